/*
 * Signs in, opens the advertising screen through its start helper, and follows the plan list
 * through to a boleto order. It checks the plan prices and the id of the video shown. Then it
 * picks the basic plan, chooses the boleto tab, finishes, confirms, and waits for the boleto
 * success screen. Finally the new order is read straight from the test server's JSON API to check
 * what was stored.
 */
package br.com.velrerix.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.AppTest;
import br.com.velrerix.activities.AdvertiseActivity;
import br.com.velrerix.activities.PaymentBilletSuccessActivity;
import br.com.velrerix.api.StaticMethods;
import br.com.velrerix.fragments.AdvertisePlansFragment;
import br.com.velrerix.utils.AppConstants;

import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Advertising in the guide: the plans of the person's community, and a plan paid by boleto.
 */
public class AdvertiseTest extends AppTest {

    @Test
    public void plansAreListedAndABoletoOrderOpensTheBoletoScreen() throws Exception {
        signIn("ana@example.com", "senha123");
        AdvertiseActivity.start(RuntimeEnvironment.getApplication());
        // start() is given the application context, so the started Intent is taken from the
        // application's shadow and then used to build the activity.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AdvertiseActivity activity = Robolectric.buildActivity(AdvertiseActivity.class, started).setup().get();
        // Prices are read only after the plans layout is shown.
        waitUntil(() -> activity.findViewById(R.id.advertise_plans_layout_plans).getVisibility() == View.VISIBLE);

        assertTrue(text(activity, R.id.advertise_plans_txt_description_value_basic).contains("49,90"));
        assertTrue(text(activity, R.id.advertise_plans_txt_value_full).contains("149,90"));
        Fragment plans = activity.getSupportFragmentManager().findFragmentByTag(AdvertisePlansFragment.TAG);
        // The player sits in a child fragment of the plans fragment. It is found by the fragment's
        // tag, then by the player's view id.
        YouTubePlayerSupportFragment video = (YouTubePlayerSupportFragment) plans.getChildFragmentManager().findFragmentById(R.id.advertise_ypv_youtube_player);
        assertEquals("promo000001", video.getPlayer().getVideoId());

        click(activity.findViewById(R.id.advertise_plans_layout_button_sign_basic));
        click(activity.findViewById(R.id.advertise_plan_payment_layout_tab_billet));
        click(activity.findViewById(R.id.advertise_plan_payment_btn_finish));
        // Accepts the confirmation dialog raised by the finish button, then waits for the next
        // screen to be started.
        press(AlertDialog.BUTTON_POSITIVE);
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent billet = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentBilletSuccessActivity.class.getName(), billet.getComponent().getClassName());
        // Reads the order list back from the server and takes its first object, so this assumes
        // the new order is the only one or the first listed.
        JSONObject order = StaticMethods.getJson(AppConstants.getBaseUrl() + "/api/v1/velrerix_ad_order/?format=json", false)
                .getJSONArray("objects").getJSONObject(0);
        assertEquals("/api/v1/custom_ad_plan/1/", order.getString("plan"));
        // 598.8 is twelve times the basic price shown above: 12 × 49.90 = 598.80.
        assertEquals(598.8, order.getDouble("value"), 0.001);
        assertEquals("pending", order.getString("status"));
    }
}
