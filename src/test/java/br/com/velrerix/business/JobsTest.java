/*
 * Searches résumés on the jobs screen opened as the home tile opens it. Location permissions are
 * granted before launch. A search by role and city must list one résumé. Opening it shows the
 * detail panel, whose email button starts a chooser for the résumé's address. After going back,
 * the publish link must open the résumé form. The test reads fields of the activity and its
 * fragment directly.
 */
package br.com.velrerix.business;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.AppTest;
import br.com.velrerix.activities.CurriculumActivity;
import br.com.velrerix.activities.JobsActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Jobs and résumés, from the screen the home tile opens.
 */
public class JobsTest extends AppTest {

    @Test
    public void searchInACityListsResumesAndOneOpensWithItsEmailButton() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        JobsActivity activity = Robolectric.buildActivity(JobsActivity.class, new Intent(app, JobsActivity.class)).setup().get();

        // The search text goes into the activity's searchEdit field, and the city into the view
        // found by id.
        activity.searchEdit.setText("motorista");
        ((EditText) activity.findViewById(R.id.jobs_edt_city)).setText("São Paulo");
        activity.findViewById(R.id.jobs_img_search).performClick();
        // Results are read only once the fragment's isLoadingPage flag has dropped.
        waitUntil(() -> !activity.jobsFragment.isLoadingPage);
        // Runs 100 ms of posted main-thread work so the ListView has laid out its rows before
        // getChildAt is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ListView list = activity.jobsFragment.listCurriculos;
        assertEquals(1, activity.curriculos.size());
        assertEquals("Carla Dias", text(list.getChildAt(0), R.id.tvNome));

        // Calls the item listener as a tap on row 0 would, with position and id both 0.
        list.performItemClick(list.getChildAt(0), 0, 0);
        View detail = activity.jobsFragment.scrollDetail;
        assertEquals(View.VISIBLE, detail.getVisibility());
        assertEquals("Motorista", text(detail, R.id.tvCargoInteDetalhe));
        detail.findViewById(R.id.tvEnviarEmail).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the mail Intent in EXTRA_INTENT, and the scheme-specific part of that
        // Intent's data URI is the address.
        assertEquals("carla@example.com", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData().getSchemeSpecificPart());

        // The detail panel is closed before the publish link is clicked.
        detail.findViewById(R.id.imgVoltar).performClick();
        click(activity.findViewById(R.id.jobs_txt_publish));
        assertEquals(CurriculumActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
