/*
 * Tests the agenda screen. Upcoming events load first, and the year and month spinners then narrow
 * the list to a past window. The today link brings back the upcoming list, and tapping a row opens
 * either the live video or the event detail. Rows are compared as names joined by "|", and the
 * list is laid out again on every poll through the helper from LiveEventsTest.
 */
package br.com.velrerix.events;

import static br.com.velrerix.events.LiveEventsTest.laidOut;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.AppTest;
import br.com.velrerix.activities.DiaryActivity;
import br.com.velrerix.activities.EventDetailActivity;
import br.com.velrerix.activities.LiveEventDetailActivity;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class DiaryTest extends AppTest {

    /** A selection reaches the listener once, through layout, as on a device. */
    @Before
    public void realSpinnerSelection() {
        // Robolectric reads this property. It is cleared after each test so other tests keep the
        // default shadow behaviour.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void shadowSpinnerSelection() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    private static String rows(RecyclerView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // The separator goes only between rows, so one row gives its bare name and an empty
            // list gives an empty string.
            sb.append(i > 0 ? "|" : "").append(text(list.getChildAt(i), R.id.txtDairyName));
        }
        return sb.toString();
    }

    @Test
    public void monthAndYearFilterTheAgendaAndTodayResetsIt() throws Exception {
        DiaryActivity activity = Robolectric.buildActivity(DiaryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DiaryActivity.class)).setup().get();
        View root = activity.findViewById(R.id.diary_root_view);
        String upcoming = "Culto de Celebração|Ensaio do Coral|Retiro de Casais|Conferência Anual de Jovens";
        waitUntil(() -> rows(laidOut(root, R.id.recyclerView)).equals(upcoming));
        RecyclerView list = laidOut(root, R.id.recyclerView);
        // Index 0 of the month spinner is not January, so month n sits at index n. The month
        // setSelection below relies on this.
        assertEquals("Janeiro", ((Spinner) activity.findViewById(R.id.spinnerMonth)).getAdapter().getItem(1));

        // the month of a past vigil: only what the server has in that window
        LocalDate vigil = LocalDate.now().minusDays(40);
        Spinner year = activity.findViewById(R.id.spinnerYear);
        // The index is the year offset plus 1. If the date 40 days ago fell in the previous year
        // the index is 0, otherwise it is 1 for the current year.
        year.setSelection(vigil.getYear() - LocalDate.now().getYear() + 1);
        // Idles the main looper so the year selection reaches its listener before the month
        // changes.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((Spinner) activity.findViewById(R.id.spinnerMonth)).setSelection(vigil.getMonthValue());
        waitUntil(() -> rows(laidOut(root, R.id.recyclerView)).equals("Vigília de Oração"));
        String[] weekdays = {"Domingo", "Segunda", "Terça", "Quarta", "Quinta", "Sexta", "Sábado"};
        // getDayOfWeek runs from 1 for Monday to 7 for Sunday. % 7 turns Sunday into 0 and Monday
        // into 1, which matches the array starting at Domingo.
        assertEquals(weekdays[vigil.getDayOfWeek().getValue() % 7], text(list.getChildAt(0), R.id.txtDairyDay));

        // "today" goes back to what comes from today on
        activity.findViewById(R.id.txtDairyNow).performClick();
        waitUntil(() -> rows(laidOut(root, R.id.recyclerView)).equals(upcoming));

        // happening now with a broadcast: the live video; any other row: the event
        list.getChildAt(0).performClick();
        Intent live = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveEventDetailActivity.class.getName(), live.getComponent().getClassName());
        // The row list from before the filters is reused; its children are expected to show the
        // upcoming events again.
        list.getChildAt(1).performClick();
        EventDetailActivity detail = Robolectric.buildActivity(EventDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("Ensaio do Coral", text(detail, R.id.event_detail_txt_title));
        // This event is expected to offer no sign-up, so its button is GONE.
        assertEquals(View.GONE, detail.findViewById(R.id.event_detail_btn_signing_up).getVisibility());
    }
}
