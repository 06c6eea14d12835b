/*
 * Opens the reports screen of a signed-in person and goes into two of its entries. open clicks an
 * entry row, takes the fragment of the given class and waits until that fragment's tabs are
 * visible before anything reads it. items then reads that fragment's rows. The donations entry is
 * checked on both tabs, and a pending boleto's dialog must copy its digits. Back then returns to
 * the list, and the tickets entry opens a ticket with its name, short code and QR image.
 */
package br.com.velrerix.payments;

import static br.com.velrerix.payments.Screens.dialog;
import static br.com.velrerix.payments.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.AppTest;
import br.com.velrerix.activities.ReportsActivity;
import br.com.velrerix.fragments.DonationReportsFragment;
import br.com.velrerix.fragments.ReportSigningUpEventDetailFragment;
import br.com.velrerix.fragments.ReportSigningUpEventFragment;
import br.com.velrerix.fragments.ReportsDetailFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The person's donations (approved and pending tabs) and event tickets.
 */
public class ReportsTest extends AppTest {

    /**
     * Set by the test before open or items is called.
     */
    private ReportsActivity reports;

    /** Opens an entry of the reports list and waits for its rows from the server. */
    private View open(int entry, Class<? extends ReportsDetailFragment> type) throws Exception {
        click(rows(reports, reports.findViewById(R.id.reports_rcv_reports_items)).getChildAt(entry));
        View screen = fragment(reports, type).getView();
        // Tab visibility is taken as the sign that the rows are in, so the rows are read only
        // after it.
        waitUntil(() -> screen.findViewById(R.id.reports_detail_layout_tabs).getVisibility() == View.VISIBLE);
        return screen;
    }

    private RecyclerView items(View screen) {
        return rows(reports, screen.findViewById(R.id.reports_detail_rcv_items));
    }

    @Test
    public void donationsSplitByPaymentAndTicketsOpenWithTheirQrCode() throws Exception {
        signIn("ana@example.com", "senha123");
        reports = Robolectric.buildActivity(ReportsActivity.class, new Intent(RuntimeEnvironment.getApplication(), ReportsActivity.class)).setup().get();

        View donations = open(0, DonationReportsFragment.class);
        // Two rows on the tab shown first, then one after switching to pending.
        assertEquals(2, items(donations).getChildCount());
        click(donations.findViewById(R.id.reports_detail_layout_tab_pending));
        RecyclerView pending = items(donations);
        assertEquals(1, pending.getChildCount());
        assertEquals("Oferta Missionária", text(pending.getChildAt(0), R.id.item_report_detail_txt_title));
        assertEquals("Boleto", text(pending.getChildAt(0), R.id.item_report_detail_txt_payment_type));
        // A pending boleto offers its digits to copy
        click(pending.getChildAt(0));
        String digits = "23790.00001 00000.000001 00000.000000 1 00000000003000";
        assertEquals(digits, shadowOf(dialog()).getMessage().toString());
        press(AlertDialog.BUTTON_POSITIVE);
        ClipboardManager clipboard = (ClipboardManager) reports.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(digits, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Back leaves the donation detail, so the reports list is shown again for entry 1.
        reports.onBackPressed();
        View tickets = open(1, ReportSigningUpEventFragment.class);
        RecyclerView approved = items(tickets);
        // Clicks every row with that title, not only the first.
        for (int i = 0; i < approved.getChildCount(); i++) {
            if ("Retiro de Casais".equals(text(approved.getChildAt(i), R.id.item_report_detail_txt_title))) {
                click(approved.getChildAt(i));
            }
        }
        View ticket = fragment(reports, ReportSigningUpEventDetailFragment.class).getView();
        assertEquals("Retiro de Casais", text(ticket, R.id.report_signing_up_event_detail_txt_event_name));
        assertEquals("Ana Souza", text(ticket, R.id.report_signing_up_event_detail_txt_user_name));
        // The short code is shown after a *Cód. prefix.
        assertEquals("*Cód. A1B2C3", text(ticket, R.id.report_signing_up_event_detail_txt_ticket_short_code));
        ImageView qr = ticket.findViewById(R.id.report_signing_up_event_detail_img_ticket_qr_code);
        // The QR code is drawn as a bitmap 512 pixels wide.
        assertEquals(512, ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth());
    }
}
