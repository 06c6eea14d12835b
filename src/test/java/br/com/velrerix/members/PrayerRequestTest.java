/*
 * Fills and sends the prayer request form, then reads the person's requests directly from the
 * server over HTTP to check what was stored. The direct read reuses the Authorization value that
 * the session keeps after sign-in. A missing area must show its warning at once, and the read must
 * then show that the text never arrived.
 */
package br.com.velrerix.members;

import br.com.velrerix.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.activities.PrayerRequestActivity;
import br.com.velrerix.utils.SessionManager;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Prayer request: an area is required; a request goes out with its area and the form clears.
 */
public class PrayerRequestTest extends AppTest {

    private PrayerRequestActivity open() throws Exception {
        signIn("ana@example.com", "senha123");
        return Robolectric.buildActivity(PrayerRequestActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PrayerRequestActivity.class)).setup().get();
    }

    /** The person's prayer requests as the server keeps them. */
    private static String myRequests() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + "/api/v1/velrerix_prayer_request/").openConnection();
        // Reuses the session's stored Authorization value so that the server answers for the
        // signed-in person.
        c.setRequestProperty("Authorization", SessionManager.getInstance().getPreference("PREFERENCES_AUTHORIZATION_KEY"));
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body as one string; on an empty body next() throws.
            return s.useDelimiter("\\A").next();
        }
    }

    @Test
    public void requestIsSentWithItsAreaAndTheFormClears() throws Exception {
        PrayerRequestActivity activity = open();
        Spinner area = activity.findViewById(R.id.prayer_request_spn_area);
        EditText message = activity.findViewById(R.id.prayer_request_edt_message);

        // Position 4 is the Saúde area. Position 0 is the no-area state, which the form must
        // return to after sending and which the second test leaves in place.
        area.setSelection(4);
        assertEquals("Saúde", area.getSelectedItem());
        message.setText("Pela recuperação da minha mãe");
        activity.findViewById(R.id.prayer_request_btn_send).performClick();

        waitUntil(() -> activity.getString(R.string.prayer_success_message).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", message.getText().toString());
        assertEquals(0, area.getSelectedItemPosition());
        String sent = myRequests();
        // The area is kept as the code health, not the label shown, so the JSON is searched for
        // that pair together with the message.
        assertTrue(sent, sent.contains("\"area\":\"health\"") && sent.contains("Pela recuperação da minha mãe"));
    }

    @Test
    public void noAreaGivesItsMessageAndSendsNothing() throws Exception {
        PrayerRequestActivity activity = open();
        ((EditText) activity.findViewById(R.id.prayer_request_edt_message)).setText("Sem área");
        activity.findViewById(R.id.prayer_request_btn_send).performClick();

        // Checked without waiting: the warning toast appears at once, and the later server read
        // must lack the text.
        assertEquals(activity.getString(R.string.prayer_warn_area_required), ShadowToast.getTextOfLatestToast());
        assertTrue(!myRequests().contains("Sem área"));
    }
}
