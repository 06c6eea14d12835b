/*
 * Drives the Bible reader and its book, chapter and verse filter screen under Robolectric, against
 * the test server held by the base class. The reader first offers a one-time download in a dialog.
 * The tests accept it, wait until the loading panel is gone, and then read verse rows from the
 * laid-out list. They check the filter round trip, that the last position survives a reopen with
 * the server stopped, that a failed download offers a retry, and the chapter arrows and colour
 * toggle. Tests that stop the server start it again on the same port in finally blocks.
 */
package br.com.velrerix.bible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.AppTest;
import br.com.velrerix.activities.BibleActivity;
import br.com.velrerix.activities.BibleFilterActivity;
import br.com.velrerix.cache.BibleCache;

public class BibleTest extends AppTest {

    /**
     * The first verse row as the adapter renders it: number, dot, text and a trailing space. Both
     * download tests compare the first row with it.
     */
    private static final String GN_1_1 = "1.No princípio criou Deus os céus e a terra. ";

    /** As the home tile opens it. */
    private static BibleActivity open() {
        // Built with an explicit Intent, as the home tile sends. setup() takes the activity
        // through create, start and resume.
        return Robolectric.buildActivity(BibleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BibleActivity.class)).setup().get();
    }

    private static AlertDialog dialog() {
        // Returns whatever dialog was shown last, so callers get the download offer, the error
        // dialog or whichever came most recently.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The rows a person sees in a list 480 px wide: the filter's lists in full, the verses in 150 px. */
    private static List<String> rows(Activity activity, int id) {
        // The reader's verse list is laid out 150 px tall, so only its first rows become children.
        // The filter's lists get 800 px.
        RecyclerView list = list(activity.findViewById(id), activity instanceof BibleActivity ? 150 : 800);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each child is cast straight to TextView, so a row whose root is another view type
            // fails here.
            rows.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return rows;
    }

    private static void click(Activity activity, int listId, String row) {
        RecyclerView list = activity.findViewById(listId);
        // An unknown label gives indexOf -1, and getChildAt(-1) returns null, so a misspelt row
        // hands null to click.
        click(list.getChildAt(rows(activity, listId).indexOf(row)));
    }

    private static BibleActivity downloaded() throws Exception {
        BibleActivity bible = open();
        // Accepting the offer starts the download. The wait on the loading panel is what makes the
        // verse list ready to read.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> bible.findViewById(R.id.lnLoading).getVisibility() == View.GONE);
        return bible;
    }

    @Test
    public void downloadsOnceThenReadsTheVersePickedInTheFilterEvenOffline() throws Exception {
        BibleActivity bible = open();
        assertEquals("Para ler a Bíblia é preciso baixá-la uma vez. Deseja baixar agora?",
                ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        // The offer must not be cancelable, so back or an outside tap cannot dismiss it.
        assertFalse(shadowOf(dialog()).isCancelable());
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> bible.findViewById(R.id.lnLoading).getVisibility() == View.GONE);
        assertEquals(GN_1_1, rows(bible, R.id.listVerse).get(0));

        bible.findViewById(R.id.btnBookBible).performClick();
        // The filter is built from the exact Intent the reader started, so it gets the same
        // extras.
        Intent toFilter = shadowOf(bible).getNextStartedActivity();
        BibleFilterActivity filter = Robolectric.buildActivity(BibleFilterActivity.class, toFilter).setup().get();
        assertEquals(Arrays.asList("Gênesis", "Salmos", "João"), rows(filter, R.id.listBooks));
        click(filter, R.id.listBooks, "Gênesis");
        assertEquals(Arrays.asList("1", "2"), rows(filter, R.id.listChapters));
        click(filter, R.id.listChapters, "2");
        assertEquals(7, rows(filter, R.id.listVerse).size());
        click(filter, R.id.listVerse, "5");
        // Picking a verse is expected to close the filter.
        assertTrue(filter.isFinishing());

        // The result comes back as RESULT_CANCELED with null data, so the reader cannot take the
        // picked position from the returned Intent.
        shadowOf(bible).receiveResult(toFilter, Activity.RESULT_CANCELED, null);
        List<String> seen = rows(bible, R.id.listVerse);
        assertEquals("2", text(bible, R.id.btnCapBible));
        // Verse 5 of chapter 2 must be the first visible row. The rows seen are passed as the
        // failure message.
        assertTrue(seen.toString(), seen.get(0).startsWith("5.Ainda não havia arbusto"));

        // Kept so the reopen below can prove that no new dialog appears, meaning the download
        // offer is not shown again.
        Dialog shown = ShadowDialog.getLatestDialog();
        int port = server.getPort();
        // With the server down, the reopened reader can only use what was stored by the first
        // download.
        server.stop();
        try {
            BibleActivity again = open();
            assertSame(shown, ShadowDialog.getLatestDialog());
            assertEquals("Gênesis", text(again, R.id.btnBookBible));
            assertEquals("2", text(again, R.id.btnCapBible));
            // The reopened reader keeps Genesis 2 but starts at verse 1, not at the verse picked
            // in the filter.
            assertTrue(rows(again, R.id.listVerse).get(0).startsWith("1.Assim foram acabados"));
        } finally {
            // Restarted on the same port so clients already aimed at the old base URL still reach
            // it.
            startServer(port);
        }
    }

    @Test
    public void failedDownloadShowsTheMessageAndOffersItAgain() throws Exception {
        int port = server.getPort();
        server.stop();
        // Records whether the server is already back, so the finally block does not start it a
        // second time after the retry path restarted it.
        boolean restarted = false;
        try {
            BibleActivity bible = open();
            AlertDialog offer = dialog();
            offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Waits until a different AlertDialog has replaced the offer; that dialog is the error
            // with its retry button.
            waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && dialog() != offer);
            assertEquals("Não foi possível baixar a Bíblia.",
                    ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
            Button retry = dialog().getButton(AlertDialog.BUTTON_POSITIVE);
            assertEquals("Tentar novamente", retry.getText().toString());
            // A failed attempt must leave the cache marked as not downloaded.
            assertFalse(BibleCache.hasBeenDownloaded());

            startServer(port);
            restarted = true;
            // The retry comes from the error dialog's own button; no new offer is opened first.
            retry.performClick();
            waitUntil(() -> bible.findViewById(R.id.lnLoading).getVisibility() == View.GONE);
            assertEquals(GN_1_1, rows(bible, R.id.listVerse).get(0));
        } finally {
            if (!restarted) {
                startServer(port);
            }
        }
    }

    @Test
    public void arrowsStopAtTheEndsAndTheToggleSwitchesColours() throws Exception {
        BibleActivity bible = downloaded();
        View left = bible.findViewById(R.id.imgLeft);
        View right = bible.findViewById(R.id.imgRight);
        // On chapter 1 the left arrow is INVISIBLE, not GONE, so it still takes up its space.
        assertEquals(View.INVISIBLE, left.getVisibility());

        right.performClick();
        assertEquals("2", text(bible, R.id.btnCapBible));
        assertEquals(View.VISIBLE, left.getVisibility());
        // The filter listed only chapters 1 and 2 for Genesis, so on chapter 2 the right arrow
        // hides.
        assertEquals(View.INVISIBLE, right.getVisibility());
        left.performClick();
        assertEquals("1", text(bible, R.id.btnCapBible));
        assertEquals(View.INVISIBLE, left.getVisibility());

        bible.findViewById(R.id.imgNight).performClick();
        // rows is called only to lay the list out again, so the child read next carries the new
        // text colour.
        rows(bible, R.id.listVerse);
        // Night mode draws verse text in white, and day mode below switches it back to black.
        assertEquals(Color.WHITE, ((TextView) ((RecyclerView) bible.findViewById(R.id.listVerse)).getChildAt(0)).getCurrentTextColor());
        bible.findViewById(R.id.imgDay).performClick();
        rows(bible, R.id.listVerse);
        assertEquals(Color.BLACK, ((TextView) ((RecyclerView) bible.findViewById(R.id.listVerse)).getChildAt(0)).getCurrentTextColor());
    }
}
