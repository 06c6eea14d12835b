/*
 * Drives the business screen end to end with Robolectric. openGuide grants both location
 * permissions, enables GPS with a fixed last known fix, signs in, builds the activity and runs the
 * looper. Each test then types a search, taps a radius option and waits on AppConstants.isSynced
 * before laying out. It goes on to tap rows, stars, buttons and the coupons tab, and asserts on
 * the fragments' public views. Some tests also fetch the ad's JSON from the server to check what
 * was stored there.
 */
package br.com.velrerix.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.AppTest;
import br.com.velrerix.activities.BusinessActivity;
import br.com.velrerix.api.StaticMethods;
import br.com.velrerix.utils.AppConstants;

import java.io.IOException;
import java.net.ContentHandler;
import java.net.URLConnection;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The business guide and its coupons, from the screen the home tile opens, against the stand-in
 * server; the device stands at Praça da Sé, São Paulo.
 */
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class BusinessGuideTest extends AppTest {

    static {
        // As on Android, URL.getContent() of a picture answers its bytes (the JDK answers an AWT
        // image source); set once per test JVM.
        try {
            // setContentHandlerFactory may be set only once per JVM, and a second call throws an
            // Error, which the catch below swallows. The factory returns null for every non-image
            // type, so URLConnection keeps its default handlers for those.
            URLConnection.setContentHandlerFactory(type -> type.startsWith("image/") ? new ContentHandler() {
                @Override
                public Object getContent(URLConnection connection) throws IOException {
                    // Handing back the raw stream lets code that reads the result of getContent as
                    // an InputStream decode the picture on the JVM.
                    return connection.getInputStream();
                }
            } : null);
        } catch (Error alreadySet) {
            // another test class installed it
        }
    }

    // A new activity is built before each test, and the tests reach into its public fragments,
    // lists and ad or coupon collections.
    private BusinessActivity activity;

    @Before
    public void openGuide() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-23.5505);
        here.setLongitude(-46.6333);
        here.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        signIn("ana@example.com", "senha123");
        // setup() runs the activity through create, start, resume and visible, and layout() then
        // lets any work it posted run.
        activity = Robolectric.buildActivity(BusinessActivity.class, new Intent(app, BusinessActivity.class)).setup().get();
        layout();
    }

    @Test
    public void searchesNearbyOpensAnAdAndCommentsWithAVote() throws Exception {
        // Searching with the tv5k option must give exactly one ad, shown with the title and the
        // 250m distance label checked below.
        search("padaria", R.id.tv5k);
        ListView list = activity.adsFragment.adsList;
        assertEquals(1, activity.ads.size());
        assertEquals("Padaria Pão Quente", text(list.getChildAt(0), R.id.tvTitle));
        assertEquals("250m", text(list.getChildAt(0), R.id.tvDistancia));

        // Position 0 and id 0 make this a tap on the first row, which should show the detail
        // scroll for that ad.
        list.performItemClick(list.getChildAt(0), 0, 0);
        View detail = activity.adsFragment.scrollDetail;
        assertEquals(View.VISIBLE, detail.getVisibility());
        assertEquals("Padaria Pão Quente", text(detail, R.id.tvTitleDetalhe));
        LinearLayout comments = activity.adsFragment.commentsLayout;
        // Comments and photos arrive asynchronously after the detail opens, so the test polls
        // rather than asserting at once. It expects one existing comment and two photos.
        waitUntil(() -> comments.getChildCount() > 0 && "Carla Dias".equals(text(comments.getChildAt(0), R.id.tvNome)));
        waitUntil(() -> activity.adsFragment.photosLayout.getChildCount() == 2);

        activity.adsFragment.commentInput.setText("Atendimento excelente.");
        // A vote must be chosen before sending, because commentWithoutVoteIsNotSent shows that a
        // comment with no vote is refused.
        activity.adsFragment.bigStar4.performClick();
        activity.adsFragment.sendCommentButton.performClick();
        // The new comment is expected in first place with two comments in all, so the list is
        // rebuilt with the newest on top and the rating text follows the count.
        waitUntil(() -> comments.getChildCount() == 2 && "Ana Souza".equals(text(comments.getChildAt(0), R.id.tvNome)));
        assertEquals("Atendimento excelente.", text(comments.getChildAt(0), R.id.tvComentario));
        assertEquals("(2) Avaliações", activity.adsFragment.ratingText.getText().toString());
        // Reading ad 1 from the server shows the comment was stored there and not only added to
        // the layout.
        assertEquals(2, StaticMethods.getJson(AppConstants.getBaseUrl() + "/api/v1/ad/1/?format=json", false).getJSONArray("comments").length());
    }

    @Test
    public void anAdOpenedAgainShowsItsCommentsOnce() throws Exception {
        search("padaria", R.id.tv5k);
        ListView list = activity.adsFragment.adsList;
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The same row is tapped twice, and the layout must still hold one view per comment in the
        // ad's array, not twice as many.
        list.performItemClick(list.getChildAt(0), 0, 0);
        layout();
        assertEquals(activity.ads.get(0).getComments().length(), activity.adsFragment.commentsLayout.getChildCount());
    }

    @Test
    public void couponsTabListsNearbyCouponsAndPrintOpensTheBrowser() throws Exception {
        // Tab index 1 is the coupons tab, whose near button starts a sync that sets
        // AppConstants.isSynced.
        activity.tabHost.getTabWidget().getChildTabViewAt(1).performClick();
        activity.couponsFragment.getNearButton.performClick();
        waitUntil(() -> AppConstants.isSynced);
        layout();
        ListView list = activity.couponsFragment.discountList;
        assertEquals(1, activity.coupons.size());
        assertEquals("10% no café da manhã", text(list.getChildAt(0), R.id.tvPromocao));

        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("Padaria Pão Quente", text(activity.couponsFragment.detailScroll, R.id.tvTitleDetalhe));
        activity.couponsFragment.getCouponImage.performClick();
        Intent print = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, print.getAction());
        // The print button opens a VIEW intent on couponPrintUrl followed by the coupon id, which
        // is 1 for the only coupon.
        assertEquals(AppConstants.couponPrintUrl + "1", print.getDataString());
        activity.couponsFragment.shareButton.performClick();
        // Sharing starts a chooser, so the SEND intent is read from the chooser's EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND, ((Intent) shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        // The flag is still true from the previous sync, so without this reset the wait below
        // would return before the new request finished.
        AppConstants.isSynced = false;
        // Tapping the coupon's data text switches to tab 0 and opens that business's ad detail.
        activity.couponsFragment.couponDataText.performClick();
        waitUntil(() -> AppConstants.isSynced);
        layout();
        assertEquals(0, activity.tabHost.getCurrentTab());
        assertEquals("Padaria Pão Quente", text(activity.adsFragment.scrollDetail, R.id.tvTitleDetalhe));
    }

    @Test
    public void searchWithNoResultShowsTheMessageInsteadOfTheList() throws Exception {
        // A search that finds nothing must hide the list and show the scroll with the default
        // message instead.
        search("sorveteria", R.id.tv1k);
        assertTrue(activity.ads.isEmpty());
        assertEquals(View.GONE, activity.adsFragment.adsList.getVisibility());
        assertEquals(View.VISIBLE, activity.adsFragment.simpleAdScroll.getVisibility());
        assertEquals(View.VISIBLE, activity.adsFragment.defaultMessage.getVisibility());
    }

    @Test
    public void commentWithoutVoteIsNotSent() throws Exception {
        // The tv20k option finds the ad used here, which is ad 2 on the server.
        search("oficina", R.id.tv20k);
        ListView list = activity.adsFragment.adsList;
        list.performItemClick(list.getChildAt(0), 0, 0);
        activity.adsFragment.commentInput.setText("Sem nota.");
        activity.adsFragment.sendCommentButton.performClick();
        layout();
        assertEquals("Dê um voto ao seu comentário.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.adsFragment.commentsLayout.getChildCount());
        // The server still has zero comments for ad 2, so the refusal happens before any request
        // is made.
        assertEquals(0, StaticMethods.getJson(AppConstants.getBaseUrl() + "/api/v1/ad/2/?format=json", false).getJSONArray("comments").length());
    }

    // Waits on AppConstants.isSynced and so relies on the flag being false until the search's
    // request completes.
    private void search(String text, int option) throws Exception {
        activity.searchField.setText(text);
        activity.findViewById(option).performClick();
        waitUntil(() -> AppConstants.isSynced);
        layout();
    }

    private void layout() {
        // idleFor moves the clock forward by 100 ms, so delayed posts run as well as those already
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
