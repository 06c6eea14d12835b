package br.com.velrerix.payments;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import br.com.comunfilhosdorei.R;

import br.com.elvolix.powerfulrecyclerview.PowerfulRecyclerView;
import br.com.velrerix.AppTest;

import org.robolectric.shadows.ShadowAlertDialog;

/** What a person sees on the payment screens: laid-out rows, the latest dialog. */
final class Screens {

    static void layout(Activity activity) {
        AppTest.layout(activity.getWindow().getDecorView(), 2400);
        // Runs the main looper's pending tasks so work posted by clicks and layout is done before
        // any check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rows on screen of a list (a RecyclerView or a PowerfulRecyclerView). */
    static RecyclerView rows(Activity activity, View list) {
        layout(activity);
        // A PowerfulRecyclerView wraps its RecyclerView; any other view must itself be a
        // RecyclerView, or the cast throws.
        return list instanceof PowerfulRecyclerView ? ((PowerfulRecyclerView) list).getRecyclerView() : (RecyclerView) list;
    }

    /** Types a card into the add-card screen, as a person would, and saves it. */
    static void addCard(Activity form, String number, String holder) {
        ((EditText) form.findViewById(R.id.credit_card_edt_number)).setText(number);
        ((EditText) form.findViewById(R.id.credit_card_edt_expiration_date)).setText("1235");
        ((EditText) form.findViewById(R.id.credit_card_edt_cvv)).setText("123");
        ((EditText) form.findViewById(R.id.credit_card_edt_name)).setText(holder);
        AppTest.click(form.findViewById(R.id.add_credit_card_btn_save));
    }

    static AlertDialog dialog() {
        // Gives null when no dialog has been shown, which the CPF test relies on.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private Screens() {
    }
}
