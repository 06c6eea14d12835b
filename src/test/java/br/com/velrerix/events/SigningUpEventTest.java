/*
 * Walks event sign-up from the event detail through ticket choice, per-ticket forms and payment.
 * Results are checked against the tickets the test server holds for the signed-in account. The
 * sign-up screen is reached either from the Intent the enrollment list started, or by fetching
 * current events through the app's API and matching a name. Ticket counts are raised by tapping
 * plus on type rows, and views that appear between steps are awaited before they are clicked.
 * Ticket totals read before and after an action show whether an order was created.
 */
package br.com.velrerix.events;

import static br.com.velrerix.events.LiveEventsTest.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.AppTest;
import br.com.velrerix.activities.EnrollmentEventListActivity;
import br.com.velrerix.activities.EventDetailActivity;
import br.com.velrerix.activities.PaymentBilletSuccessActivity;
import br.com.velrerix.activities.ReportsActivity;
import br.com.velrerix.activities.SigningUpEventActivity;
import br.com.velrerix.api.ApiClient;
import br.com.velrerix.api.VelreRixApi;
import br.com.velrerix.models.BasicUserPerson;
import br.com.velrerix.models.event.EventsObject;
import br.com.velrerix.utils.SessionManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Request;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class SigningUpEventTest extends AppTest {

    private static ActivityController<SigningUpEventActivity> signingUp(Intent detailIntent) {
        // Clicking the sign-up button starts SigningUpEventActivity, which is then built from the
        // started Intent.
        EventDetailActivity detail = Robolectric.buildActivity(EventDetailActivity.class, detailIntent).setup().get();
        detail.findViewById(R.id.event_detail_btn_signing_up).performClick();
        // Returns the controller rather than the activity, so a test can recreate it.
        return Robolectric.buildActivity(SigningUpEventActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
    }

    private static ActivityController<SigningUpEventActivity> signingUp(String eventName) throws Exception {
        // Current local time in the pattern the events call receives here. The second argument is
        // passed as 0.
        String now = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
        // Runs synchronously on the test thread and scans the returned events for an exact name
        // match.
        for (EventsObject event : ApiClient.createService(VelreRixApi.class).getEvents(now, 0).execute().body().getObjects()) {
            if (event.getName().equals(eventName)) {
                return signingUp(EventDetailActivity.createIntent(RuntimeEnvironment.getApplication(), event));
            }
        }
        // If no event has that name, the test fails with the name it was looking for.
        throw new AssertionError(eventName);
    }

    /** Taps + on a ticket type's row (row 0 is the header). */
    private static void pick(SigningUpEventActivity activity, int row, int times) {
        // The list is laid out on each call, so the type rows exist as children before they are
        // tapped.
        RecyclerView types = laidOut(activity.findViewById(R.id.signing_up_event_layout_root), R.id.signing_up_event_pick_type_ticket_rcv_types);
        for (int i = 0; i < times; i++) {
            // Each tap raises that type's count by one, so pick(activity, 1, 2) orders two tickets
            // of the type on row 1.
            types.getChildAt(row).findViewById(R.id.component_pick_amount_imb_plus).performClick();
        }
    }

    private static void click(SigningUpEventActivity activity, int id) throws Exception {
        // A step's views exist only after the previous step's button was pressed, and findViewById
        // returns null until then.
        waitUntil(() -> activity.findViewById(id) != null);
        click(activity.findViewById(id));
    }

    /** A field of the first ticket's form, by its tag ("type__fieldId"). */
    private static EditText field(SigningUpEventActivity activity, String tag) {
        // For example, "mobile__5" is the mobile field whose id is 5.
        return activity.findViewById(R.id.signing_up_event_fill_form_layout_forms).findViewWithTag(tag);
    }

    /** The tickets the signed-in person holds, as the server keeps them. */
    private static JsonArray myTickets() throws Exception {
        // Goes through the app client's call factory, so the request carries the same session
        // headers the app adds, but it skips the API interface.
        String json = ApiClient.getRetrofit().callFactory().newCall(new Request.Builder()
                .url(server.getBaseUrl() + "/api/v1/ticket/?limit=0").build()).execute().body().string();
        return new JsonParser().parse(json).getAsJsonObject().getAsJsonArray("objects");
    }

    @Test
    public void signUpFromTheListWithFormsAndBoleto() throws Exception {
        signIn("ana@example.com", "senha123");
        EnrollmentEventListActivity list = Robolectric.buildActivity(EnrollmentEventListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EnrollmentEventListActivity.class)).setup().get();
        View root = list.findViewById(R.id.enrollment_event_list_view_root);
        // Both lists are awaited together: two category chips and two events before any filter is
        // applied.
        waitUntil(() -> laidOut(root, R.id.enrollment_event_list_rcv_categories).getChildCount() == 2
                && laidOut(root, R.id.enrollment_event_list_rcv_events).getChildCount() == 2);
        RecyclerView categories = laidOut(root, R.id.enrollment_event_list_rcv_categories);
        assertEquals("Jovens", text(categories.getChildAt(0), R.id.item_enrollment_event_category_txt_title));

        // the "Jovens" chip filters the list
        categories.getChildAt(0).performClick();
        waitUntil(() -> laidOut(root, R.id.enrollment_event_list_rcv_events).getChildCount() == 1);
        RecyclerView events = laidOut(root, R.id.enrollment_event_list_rcv_events);
        assertEquals("Conferência Anual de Jovens", text(events.getChildAt(0), R.id.item_enrollment_event_txt_title));
        // With a category filter on, the clear-filter link is shown.
        assertEquals(View.VISIBLE, list.findViewById(R.id.enrollment_event_list_txt_clear_filter).getVisibility());

        events.getChildAt(0).performClick();
        SigningUpEventActivity activity = signingUp(shadowOf(list).getNextStartedActivity()).get();
        pick(activity, 1, 1);
        // One ticket on row 1 totals 50,00. The character after R$ is a no-break space.
        assertEquals("R$\u00a050,00", text(activity, R.id.signing_up_event_pick_type_ticket_txt_total));
        click(activity, R.id.signing_up_event_pick_type_ticket_btn_continue);

        // one form: the ticket's fields, then the buyer's, filled from the profile
        click(activity, R.id.item_signing_up_event_form_ticket_layout_copy_data);
        BasicUserPerson ana = SessionManager.getInstance().getLoggedPerson();
        assertEquals(ana.getFullName(), field(activity, "name__1").getText().toString());
        assertEquals(ana.getMobilePhone(), field(activity, "mobile__5").getText().toString());
        click(activity, R.id.signing_up_event_fill_form_btn_continue);

        // payment options, then boleto: the total is fixed, and the stored CPF is used
        RecyclerView options = laidOut(activity.findViewById(R.id.signing_up_event_layout_root), R.id.donation_choice_rcv_options);
        // Row 1 of the payment options is boleto.
        assertEquals("Boleto", text(options.getChildAt(1), R.id.item_donation_txt_label));
        click(options.getChildAt(1));
        assertEquals("R$\u00a050,00", text(activity, R.id.payment_edt_amount));
        click(activity, R.id.payment_btn_finish);
        // Accepts the confirmation dialog that finishing raises.
        press(AlertDialog.BUTTON_POSITIVE);

        // Polls until the sign-up screen closes, after it has started the boleto screen.
        waitUntil(activity::isFinishing);
        Intent billet = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentBilletSuccessActivity.class.getName(), billet.getComponent().getClassName());
        // The single ticket picked gives an amount of exactly 50.0.
        assertEquals(50.0, billet.getDoubleExtra("AMOUNT", 0), 0);
        // Only the start of the digit line is compared.
        assertTrue(billet.getStringExtra("DIGITS").startsWith("23790."));
        JsonArray tickets = myTickets();
        // The newest ticket is taken to be the last element, which assumes the server lists
        // tickets in creation order.
        JsonObject ticket = tickets.get(tickets.size() - 1).getAsJsonObject();
        assertEquals("Inteira", ticket.get("ticket_type").getAsString());
        // Form answers are stored on the ticket under the field's label, here "Nome".
        assertEquals(ana.getFullName(), ticket.get("Nome").getAsString());
    }

    @Test
    public void freeEventIsSentAtOnce() throws Exception {
        signIn("ana@example.com", "senha123");
        // Counted first, so the checks below hold however many tickets earlier tests left on the
        // server.
        int before = myTickets().size();
        SigningUpEventActivity activity = signingUp("Retiro de Casais").get();
        pick(activity, 1, 2);
        // For a free event the total is hidden and the button reads Concluir, so the order is sent
        // without form or payment steps.
        assertEquals(View.GONE, activity.findViewById(R.id.signing_up_event_pick_type_ticket_total_container).getVisibility());
        assertEquals("Concluir", text(activity, R.id.signing_up_event_pick_type_ticket_btn_continue));
        click(activity, R.id.signing_up_event_pick_type_ticket_btn_continue);

        // ProgressDialog is itself an AlertDialog, so the wait skips it and stops at the result
        // dialog.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals(before + 2, myTickets().size());
        // With two picks and, say, before = 3, the new tickets sit at indexes 3 and 4. The one at
        // before + 1 is the second, expected to be a Casal ticket.
        assertEquals("Casal", myTickets().get(before + 1).getAsJsonObject().get("ticket_type").getAsString());
        // The negative button leads to the reports screen with the sign-up report flag set.
        press(AlertDialog.BUTTON_NEGATIVE);
        Intent reports = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportsActivity.class.getName(), reports.getComponent().getClassName());
        assertTrue(reports.getBooleanExtra("SHOW_REPORT_SIGNING_UP_EVENTS", false));
    }

    @Test
    public void aPaidOrderRecreatedOnItsFormsStillGoesToPayment() throws Exception {
        signIn("ana@example.com", "senha123");
        int before = myTickets().size();
        ActivityController<SigningUpEventActivity> controller = signingUp("Conferência Anual de Jovens");
        pick(controller.get(), 1, 1);
        click(controller.get(), R.id.signing_up_event_pick_type_ticket_btn_continue);
        waitUntil(() -> controller.get().findViewById(R.id.signing_up_event_fill_form_layout_forms) != null);

        // Recreates the activity while it is on the forms step, as a configuration change would.
        // The forms must come back so the flow can continue.
        SigningUpEventActivity activity = controller.recreate().get();
        click(activity, R.id.item_signing_up_event_form_ticket_layout_copy_data);
        click(activity, R.id.signing_up_event_fill_form_btn_continue);

        // Reaching the payment options shows the paid order survived the recreation.
        waitUntil(() -> activity.findViewById(R.id.donation_choice_rcv_options) != null);
        // The count is unchanged, so no ticket is created before payment, even with the activity
        // recreated.
        assertEquals(before, myTickets().size());
    }

    @Test
    public void twoTicketTypesAskForTheBuyerOnTheFirstFormAlone() throws Exception {
        signIn("ana@example.com", "senha123");
        SigningUpEventActivity activity = signingUp("Conferência Anual de Jovens").get();
        pick(activity, 1, 1);
        // One ticket on each of two type rows gives two forms.
        pick(activity, 2, 1);
        click(activity, R.id.signing_up_event_pick_type_ticket_btn_continue);

        waitUntil(() -> activity.findViewById(R.id.signing_up_event_fill_form_layout_forms) != null);
        ViewGroup forms = activity.findViewById(R.id.signing_up_event_fill_form_layout_forms);
        // There is one child per ticket form.
        assertEquals(2, forms.getChildCount());
        assertNotNull(forms.getChildAt(0).findViewWithTag("mobile__5"));
        // Only the first form asks for the buyer's mobile, while the second still has its own
        // fields, such as cpf__3.
        assertNull(forms.getChildAt(1).findViewWithTag("mobile__5"));
        assertNotNull(forms.getChildAt(1).findViewWithTag("cpf__3"));
    }
}
