/*
 * Walks the donation wizard of a signed-in person. pay builds the screen, taps a type and then a
 * payment option by label, checks that the pager has reached its third page and returns the
 * payment fragment. Each test then fills that fragment and finishes it, and checks the outcome
 * against the person's donation reports fetched from the server. sent finds a report by payment
 * method and, for a boleto, by its digits. The activity field is set by pay and read by tap and by
 * the tests, so pay must run first.
 */
package br.com.velrerix.payments;

import static br.com.velrerix.payments.Screens.dialog;
import static br.com.velrerix.payments.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.AppTest;
import br.com.velrerix.activities.AddCreditCardActivity;
import br.com.velrerix.activities.DonationsActivity;
import br.com.velrerix.activities.PaymentBilletSuccessActivity;
import br.com.velrerix.api.ApiClient;
import br.com.velrerix.api.VelreRixApi;
import br.com.velrerix.fragments.DonationPaymentFragment;
import br.com.velrerix.fragments.DonationTypesFragment;
import br.com.velrerix.fragments.PaymentOptionsFragment;
import br.com.velrerix.models.report.ReportDonation;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The home tile's donation wizard, from the types to the boleto screen, against the stand-in.
 */
public class DonationsTest extends AppTest {

    /**
     * Replaced on every pay call. It holds the screen whose started activities are read.
     */
    private DonationsActivity activity;

    /** Opens the screen as the home tile does, picks a type and a payment option by their labels. */
    private DonationPaymentFragment pay(String type, String option) throws Exception {
        activity = Robolectric.buildActivity(DonationsActivity.class, new Intent(RuntimeEnvironment.getApplication(), DonationsActivity.class)).setup().get();
        RecyclerView types = rows(activity, fragment(activity, DonationTypesFragment.class).getView().findViewById(R.id.donation_choice_rcv_options));
        // The types come from the server, so their rows are awaited before exactly two are
        // expected.
        waitUntil(() -> rows(activity, types).getChildCount() > 0);
        assertEquals(2, types.getChildCount());
        tap(types, type);
        tap(rows(activity, fragment(activity, PaymentOptionsFragment.class).getView().findViewById(R.id.donation_choice_rcv_options)), option);
        // Index 2 shows that both taps moved the pager on: types, then options, then payment.
        assertEquals(2, activity.<android.support.v4.view.ViewPager>findViewById(R.id.donation_vpg_pager).getCurrentItem());
        return fragment(activity, DonationPaymentFragment.class);
    }

    private void tap(RecyclerView list, String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (label.equals(text(list.getChildAt(i), R.id.item_donation_txt_label))) {
                list.getChildAt(i).performClick();
                // The activity is laid out again after each click so that the next page's rows are
                // attached before the next lookup.
                Screens.layout(activity);
                return;
            }
        }
        // A label not found among the attached rows fails at once, naming the label.
        throw new AssertionError("no row " + label);
    }

    private void fill(DonationPaymentFragment payment, int id, String typed) {
        ((EditText) payment.getView().findViewById(id)).setText(typed);
    }

    /** The person's donation on the server made with this method (and these digits, for a boleto). */
    private ReportDonation sent(String method, String digits) throws Exception {
        for (ReportDonation d : ApiClient.createService(VelreRixApi.class).getReportDonations().execute().body().getReportDonations()) {
            // A null digits value matches any donation with that method, as for a card payment.
            // The first match is returned, or null if there is none.
            if (d.getMethod().equals(method) && (digits == null || digits.equals(d.getDigits()))) return d;
        }
        return null;
    }

    @Test
    public void boletoDonationOpensTheBoletoScreenWithDigitsToCopy() throws Exception {
        signIn("carla@example.com", "senha789");
        DonationPaymentFragment payment = pay("Oferta Missionária", "Boleto");
        EditText amount = payment.getView().findViewById(R.id.payment_edt_amount);
        // The boleto option shows the CPF field.
        assertEquals(View.VISIBLE, payment.getView().findViewById(R.id.payment_edt_cpf).getVisibility());

        fill(payment, R.id.payment_edt_amount, "1000");
        // Typed digits count as cents: 1000 shows as R$ 10,00 and is sent as 10.0. Any no-break
        // space after R$ is turned into a plain space before comparing.
        assertEquals("R$ 10,00", amount.getText().toString().replace('\u00a0', ' '));
        fill(payment, R.id.payment_edt_cpf, "11144477735");
        click(payment.getView().findViewById(R.id.payment_btn_finish));
        // The positive button confirms the payment dialog.
        press(AlertDialog.BUTTON_POSITIVE);

        // Peeking waits without consuming the intent, which getNextStartedActivity then takes.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent boleto = shadowOf(activity).getNextStartedActivity();
        // The report is matched by the digits carried in the boleto intent, which ties the screen
        // to the stored record.
        ReportDonation sent = sent("billet", boleto.getStringExtra("DIGITS"));
        assertEquals(10.0, sent.getValue(), 0);
        // The wizard finishes once the boleto screen has been started.
        assertTrue(activity.isFinishing());

        PaymentBilletSuccessActivity success = Robolectric.buildActivity(PaymentBilletSuccessActivity.class, boleto).setup().get();
        View screen = success.getWindow().getDecorView();
        assertEquals("R$ 10,00", text(screen, R.id.payment_billet_success_txt_amount).replace('\u00a0', ' '));
        assertEquals(sent.getDigits(), text(screen, R.id.payment_billet_success_txt_bar_code));
        // The copy button must place exactly the shown digits on the clipboard.
        click(success.findViewById(R.id.payment_billet_success_btn_copy));
        ClipboardManager clipboard = (ClipboardManager) success.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(sent.getDigits(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Back ends in finish(); a lone test activity is a task root, which back would not finish
        success.finish();
        // Instead of closing at once, finishing shows a dialog saying that the boleto was sent.
        assertEquals(success.getString(R.string.donation_payment_msg_billet_end_sent_successfully),
                shadowOf(dialog()).getMessage().toString());
    }

    @Test
    public void aWrongCpfIsRefusedBeforeAnythingIsSent() throws Exception {
        signIn("carla@example.com", "senha789");
        DonationPaymentFragment payment = pay("Dízimo", "Boleto");
        fill(payment, R.id.payment_edt_amount, "2500");
        // Keeps the first nine digits of the valid 11144477735 but changes both check digits.
        fill(payment, R.id.payment_edt_cpf, "11144477700");
        click(payment.getView().findViewById(R.id.payment_btn_finish));

        assertEquals("CPF inválido.", ShadowToast.getTextOfLatestToast());
        // No confirmation dialog appears, so the payment never reaches confirmation.
        assertNull(dialog());
    }

    @Test
    public void cardNeedsAStoredCardThenPaysInInstallments() throws Exception {
        signIn("carla@example.com", "senha789");
        DonationPaymentFragment payment = pay("Dízimo", "Cartão de crédito");
        fill(payment, R.id.payment_edt_amount, "9000");
        click(payment.getView().findViewById(R.id.payment_btn_finish));
        // With no card stored, finishing only shows a toast.
        assertEquals("Cadastre um cartão.", ShadowToast.getTextOfLatestToast());

        // "new card" returns the added card (request 2131), which is then the chosen one
        click(payment.getView().findViewById(R.id.payment_txt_new_credit_card));
        // The intent started for a result is peeked so that the same object can be passed to
        // receiveResult.
        Intent add = shadowOf(activity).peekNextStartedActivityForResult().intent;
        AddCreditCardActivity form = Robolectric.buildActivity(AddCreditCardActivity.class, add).setup().get();
        Screens.addCard(form, "4111111111111111", "CARLA DIAS");
        // The form's result intent is handed back unchanged.
        shadowOf(activity).receiveResult(add, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        Screens.layout(activity);
        // The new card is the selected one: 4111111111111111 shows as ****1111.
        assertEquals("****1111", text(payment.getView(), R.id.item_credit_card_option_txt_card_number));

        click(payment.getView().findViewById(R.id.payment_layout_pick_installments));
        // The item at index 2 of the installments dialog reads 3x.
        shadowOf(dialog()).clickOnItem(2);
        assertEquals("3x", text(payment.getView(), R.id.payment_txt_pick_installments));
        click(payment.getView().findViewById(R.id.payment_btn_finish));
        press(AlertDialog.BUTTON_POSITIVE);

        // A progress dialog shows while the payment runs; the wait ends on a shown dialog that is
        // not a progress dialog.
        waitUntil(() -> dialog().isShowing() && !(dialog() instanceof ProgressDialog));
        assertEquals("Doação enviada com sucesso.", shadowOf(dialog()).getMessage().toString());
        ReportDonation sent = sent("credit", null);
        // The typed 9000 is sent as 90.0, in three installments, and is marked as paid.
        assertEquals(90.0, sent.getValue(), 0);
        assertEquals(Integer.valueOf(3), sent.getInstallments());
        assertTrue(sent.isPayed());
    }
}
