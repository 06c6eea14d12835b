/*
 * Tests the home screen that appears after a login. home() signs in, starts from the splash
 * through StartAppTest, waits for 15 news items and lays out the decor view so rows exist as
 * children. Tests then click cards, banners, chips, tiles and drawer entries, and read the intent
 * each click starts with next, open or started. Several tests change the server's state (stopping
 * it, emptying the banner records, marking a notification read) and restore it in a finally block
 * so later tests see the seed data.
 */
package br.com.velrerix.home;

import static br.com.velrerix.StartAppTest.next;
import static br.com.velrerix.StartAppTest.open;
import static br.com.velrerix.StartAppTest.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.elvolix.powerfulrecyclerview.PowerfulRecyclerView;
import br.com.velrerix.AppTest;
import br.com.velrerix.StartAppTest;
import br.com.velrerix.activities.HomeActivity;
import br.com.velrerix.activities.YoutubeActivity;
import br.com.velrerix.adapters.LoadMoreRecyclerViewAdapter;
import br.com.velrerix.api.ApiClient;
import br.com.velrerix.api.VelreRixApi;
import br.com.velrerix.cache.BannerCache;
import br.com.velrerix.cache.TertiaryGroupCache;
import br.com.velrerix.fragments.HomePageGroupFragment;
import br.com.velrerix.models.BasicUserPerson;
import br.com.velrerix.models.NewsOld;
import br.com.velrerix.models.Notification;
import br.com.velrerix.tasks.NewsListTask;
import br.com.velrerix.utils.AppConstants;
import br.com.velrerix.utils.SessionManager;
import br.com.velrerix.utils.SubGroupPreferences;

import com.google.android.youtube.player.YouTubePlayerView;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The home after a login: the sync at the start, news and banners, institutional pages,
 * notifications, contact, share, the store, and where its tiles and drawer items lead.
 */
public class HomeTest extends AppTest {

    /**
     * Shared with other home tests. The wait ends once the first page of news is in the adapter,
     * and the layout at the end gives the recycler, grid and pager real children to click.
     */
    static HomeActivity home() throws Exception {
        signIn("ana@example.com", "senha123");
        HomeActivity home = (HomeActivity) StartAppTest.startFromSplash();
        RecyclerView news = home.findViewById(R.id.home_main_rcv_news);
        waitUntil(() -> news.getAdapter().getItemCount() == 15);
        layout(home.getWindow().getDecorView(), 1600);
        return home;
    }

    /** Scrolls the home to its end, as a person reaching the last news does. */
    static void scrollToEnd(HomeActivity home) {
        // The layout comes first so the content has a height to scroll to.
        NestedScrollView scroll = home.findViewById(R.id.home_main_scv_main);
        layout(home.getWindow().getDecorView(), 1600);
        // Scrolling to the top first makes the second scroll a real change even if the view was
        // already at its end, so the scroll listeners fire each time this is called.
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        // Idling runs any page load the scroll posted, so callers can check isLoading right after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String started(Activity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        // The looper is idled first so any launch posted by a click has happened. The package
        // prefix is then stripped, so "br.com.velrerix.activities.BibleActivity" becomes
        // "BibleActivity".
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName().replace("br.com.velrerix.activities.", "");
    }

    @Test
    public void startSyncsTheChurchesTheSubgroupTodaysBannersAndThePerson() throws Exception {
        signIn("ana@example.com", "senha123");
        // This holds the person saved at sign-in. The wait below compares by reference, so it ends
        // only once the sync has stored a new person object.
        BasicUserPerson stored = SessionManager.getInstance().getLoggedPerson();

        StartAppTest.startFromSplash();

        waitUntil(() -> SubGroupPreferences.loadSubGroup(RuntimeEnvironment.getApplication()) != null
                && TertiaryGroupCache.getTertiaryGroups() != null && BannerCache.loadBanners() != null
                && SessionManager.getInstance().getLoggedPerson() != stored);
        assertTrue(SubGroupPreferences.loadSubGroup(RuntimeEnvironment.getApplication()).getBonusUrl().endsWith("/static/loja.html"));
        assertEquals(3, TertiaryGroupCache.getTertiaryGroups().size());
        // Tertiary group 3 is stored as the visitor group.
        assertEquals("/api/v1/tertiary_group/3/", SessionManager.getInstance().getPreference("PREFERENCES_RESOURCE_URI_VISITOR_GROUP"));
        // The default passed is true, so reading false proves the sync wrote the flag after
        // finding three groups.
        assertFalse(SessionManager.getInstance().getBoolean("PREFERENCES_IS_JUST_ONE_GROUP", true));
        assertEquals(2, BannerCache.loadBanners().size()); // today's for the app: not the site's, not the ended one
        assertEquals("Ana Souza", SessionManager.getInstance().getLoggedPerson().getFullName());
    }

    @Test
    public void newsCardsAndBannersOpenTheirContent() throws Exception {
        HomeActivity home = home();
        RecyclerView news = home.findViewById(R.id.home_main_rcv_news);
        assertEquals("Culto de domingo", text(news.getChildAt(0), R.id.news_txt_title));

        click(news.getChildAt(0));
        // open builds the screen from the intent the card started, so its title and web content
        // can be checked.
        Activity detail = open(next(home));
        assertEquals("Culto de domingo", detail.getTitle());
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.webview01)).getLastLoadDataWithBaseURL().data
                .contains("Culto de domingo: veja os detalhes com a secretaria."));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.image).getVisibility());

        // two banners in a carousel, the most highlighted first: a link, then a video
        ViewPager banners = (ViewPager) ((ViewGroup) home.findViewById(R.id.home_main_bnv_highlight_banner)).getChildAt(0);
        // The carousel is the ViewPager inside the banner view and must hold both of today's
        // banners.
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_main_bnv_highlight_banner).getVisibility());
        assertEquals(2, banners.getAdapter().getCount());
        click(banners.getChildAt(0));
        Intent link = next(home);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.com/agasalho", link.getDataString());
        click(banners.getChildAt(1));
        // The second banner is a video, opened in YoutubeActivity with its video id.
        YoutubeActivity video = (YoutubeActivity) open(next(home));
        assertEquals("confer00001", ((YouTubePlayerView) video.findViewById(R.id.youtube_view)).getPlayer().getVideoId());

        // a channel is live: the live tile shows its mark
        GridView tiles = home.findViewById(R.id.home_main_gdv_menu);
        // Tile 3 is the live tile. Its mark appears only after an asynchronous live check, hence
        // the wait.
        waitUntil(() -> tiles.getChildAt(3).findViewById(R.id.item_live_check).getVisibility() == View.VISIBLE);
        assertEquals("Ao vivo", text(tiles.getChildAt(3), R.id.item_text));
    }

    @Test
    public void scrollingLoadsTheNextPageUntilTheLastAndChipsFilter() throws Exception {
        HomeActivity home = home();
        RecyclerView news = home.findViewById(R.id.home_main_rcv_news);
        LoadMoreRecyclerViewAdapter adapter = (LoadMoreRecyclerViewAdapter) news.getAdapter();

        scrollToEnd(home);
        // The first scroll adds one item (15 to 16) and shows the move-up button.
        waitUntil(() -> adapter.getItemCount() == 16 && !adapter.isLoading());
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_main_fab_move_up).getVisibility());
        scrollToEnd(home);
        // Scrolling again on the last page starts no load, so isLoading stays false.
        assertFalse(adapter.isLoading()); // the last page asks for nothing more

        ViewGroup chips = home.findViewById(R.id.home_main_container_category_filter);
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_main_hsv_category_filter).getVisibility());
        assertEquals("[Avisos, Jovens, Missões]", visibleTexts(chips).toString());
        // Chip index 1 filters the list down to 5 items, and tapping it a second time clears the
        // filter, back to all 16.
        click(chips.getChildAt(1));
        assertEquals(5, adapter.getItemCount());
        click(chips.getChildAt(1));
        assertEquals(16, adapter.getItemCount());
    }

    @Test
    public void theOlderNewsListHasNoNextPageAfterItsLast() throws Exception {
        List<String> next = new ArrayList<>();
        // The task is run directly, with AppConstants.newsUrl formatted with both values set to
        // 15. The listener records nextUrl, and a null there means no further page.
        new NewsListTask(new NewsListTask.NewsListener() {
            @Override
            public void onSuccess(String nextUrl, List<NewsOld> items) {
                next.add(nextUrl);
            }

            @Override
            public void onError(Exception e) {
                throw new AssertionError(e);
            }
        }, String.format(AppConstants.newsUrl, 15, 15)).execute();
        waitUntil(() -> !next.isEmpty());
        assertNull(next.get(0));
    }

    @Test
    public void aFailedLaterPageDropsItsLoadingRowAndTheRetryLoadsIt() throws Exception {
        HomeActivity home = home();
        LoadMoreRecyclerViewAdapter adapter = (LoadMoreRecyclerViewAdapter) ((RecyclerView) home.findViewById(R.id.home_main_rcv_news)).getAdapter();
        // The port is kept so the server comes back where the app's base URL points, and the
        // restart sits in finally so later tests have a server even if an assert fails.
        int port = server.getPort();
        server.stop();
        try {
            scrollToEnd(home);
            // With the server down the page load fails, and a snackbar with an action appears. The
            // loading row must be gone, leaving the count at 15.
            waitUntil(() -> home.findViewById(android.support.design.R.id.snackbar_action) != null);
            assertFalse(adapter.isLoading());
            assertEquals(15, adapter.getItemCount());
        } finally {
            startServer(port);
        }
        // The snackbar action retries the same page, which now loads the 16th item.
        click(home.findViewById(android.support.design.R.id.snackbar_action));
        waitUntil(() -> adapter.getItemCount() == 16 && !adapter.isLoading());
    }

    @Test
    public void withoutBannersTheHighlightStaysHidden() throws Exception {
        // records returns the server's own list for the table, so clearing it empties the banners.
        // The copy puts them back in finally.
        List<JsonObject> banners = server.records("velrerix_banner");
        List<JsonObject> seed = new ArrayList<>(banners);
        banners.clear();
        try {
            HomeActivity home = home();
            // With no banners the banner view is taken out of the hierarchy, the highlight group
            // is hidden and nothing is cached.
            waitUntil(() -> home.findViewById(R.id.home_main_bnv_highlight_banner) == null);
            assertEquals(View.GONE, home.findViewById(R.id.home_main_grp_highlight_group).getVisibility());
            assertNull(BannerCache.loadBanners());
        } finally {
            banners.addAll(seed);
        }
    }

    @Test
    public void pageGroupsBecomeTabsAndTheirOptionsShowTheirPages() throws Exception {
        HomeActivity home = home();
        TabLayout tabs = home.findViewById(R.id.tabs);
        // The page groups become three tabs, read here by index.
        assertEquals(3, tabs.getTabCount());
        assertEquals("Sua decisão", tabs.getTabAt(2).getText().toString());

        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        HomePageGroupFragment group = fragment(home, HomePageGroupFragment.class);
        assertEquals("Sobre nós", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        TabLayout options = group.getView().findViewById(R.id.home_page_group_tbl_sub_menu);
        assertEquals("Nossa história", options.getTabAt(0).getText().toString());
        options.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        // Child fragment index 1 is the page for option tab 1 just selected.
        View page = group.getChildFragmentManager().getFragments().get(1).getView();
        WebView content = page.findViewById(R.id.home_page_wbw_content);
        waitUntil(() -> shadowOf(content).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("Praça da Sé, 100 - São Paulo."));
        // onPageFinished is called by hand because the shadow WebView does not load content; the
        // page's scroll is only shown after it.
        shadowOf(content).getWebViewClient().onPageFinished(content, null);
        assertEquals(View.VISIBLE, page.findViewById(R.id.home_page_scv_main_content).getVisibility());
    }

    @Test
    public void badgeCountsUnreadAndOpeningOneMarksItRead() throws Exception {
        HomeActivity home = home();
        TextView badge = home.findViewById(R.id.badge_notification);
        // The badge shows the unread count, which is 2 for this user.
        waitUntil(() -> "2".equals(badge.getText().toString()));

        click(badge);
        Activity list = open(next(home));
        RecyclerView rows = ((PowerfulRecyclerView) list.findViewById(R.id.notification_list_rcv_notifications)).getRecyclerView();
        waitUntil(() -> rows.getAdapter().getItemCount() == 3);
        assertTrue(visibleTexts(rows).containsAll(Arrays.asList("Culto especial", "Inscrições abertas", "Bem-vinda")));

        VelreRixApi api = ApiClient.createService(VelreRixApi.class);
        try {
            click(rows.getChildAt(0));
            // Opening the first row marks it read on the server, dropping the unread total to 1,
            // and AppConstants.unreadNotifications follows it. Whatever the asserts do, the
            // finally block then sends an update for notification 1 with a new Notification body.
            waitUntil(() -> api.getTotalUnreadNotifications().execute().body().getMeta().getTotalCount() == 1);
            assertEquals(1, AppConstants.unreadNotifications);
        } finally {
            api.updateReadNotification(1L, new Notification()).execute();
        }
    }

    @Test
    public void contactWritesToTheChurchShareSendsTheLinkAndTheStoreShowsTheSubgroupsPage() throws Exception {
        HomeActivity home = home();
        Menu drawer = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();

        // performIdentifierAction runs the drawer's item listener, as a tap on that entry would.
        drawer.performIdentifierAction(R.id.nav_contact, 0);
        Activity contact = open(next(home));
        StartAppTest.type(contact, R.id.contact_txt_subject, "Visita");
        click(contact.findViewById(R.id.contact_btn_send));
        // The contact screen starts a chooser, and the mailto URI inside it carries the typed
        // subject.
        Intent mail = next(contact).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:central@example.com?subject=Visita", mail.getDataString());

        drawer.performIdentifierAction(R.id.nav_addfriends, 0);
        Intent share = next(home).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.example.app"));

        GridView tiles = home.findViewById(R.id.home_main_gdv_menu);
        // Tile 9 is the store, matching its place in the tile order checked in the last test.
        tiles.performItemClick(tiles.getChildAt(9), 9, 9);
        Activity store = open(next(home));
        WebView page = store.findViewById(R.id.store_web_view_wbv_main_content);
        // The store loads the subgroup's bonus URL, which the sync test shows ends in
        // /static/loja.html.
        assertEquals(server.getBaseUrl() + "/static/loja.html", shadowOf(page).getLastLoadedUrl());

        // offline: the page fails and the retry message shows
        shadowOf(page).getWebViewClient().onReceivedError(page, new WebResourceRequest() {
            // The request reports the last loaded URL and the main frame, as a failed page load
            // would.
            public Uri getUrl() { return Uri.parse(shadowOf(page).getLastLoadedUrl()); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        }, new WebResourceError() {
            // A host lookup error is what the WebView gives when there is no network.
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(visibleTexts(store.getWindow().getDecorView()).containsAll(Arrays.asList("Sem conexão com a internet.", "Tentar novamente")));
    }

    @Test
    public void tilesAndDrawerItemsOpenTheirScreensAndPersonalOnesAskForALoginWhenSignedOut() throws Exception {
        HomeActivity home = home();
        GridView tiles = home.findViewById(R.id.home_main_gdv_menu);
        List<String> opened = new ArrayList<>();
        // Each tile is tapped in turn, and started pops the intent it launched, so the list
        // records tile order.
        for (int i = 0; i < tiles.getCount(); i++) {
            tiles.performItemClick(tiles.getChildAt(i), i, i);
            opened.add(started(home));
        }
        assertEquals("[BibleActivity, NotesActivity, WordsActivity, LiveEventsListActivity, DiaryActivity, BusinessActivity, "
                + "JobsActivity, DonationsActivity, PrayerRequestActivity, StoreActivity, DownloadListActivity, EnrollmentEventListActivity]",
                opened.toString());
        // The first five entries are the personal items that are checked again below with no
        // session.
        int[] items = {R.id.nav_data, R.id.nav_membership_cards, R.id.nav_my_groups, R.id.nav_reports, R.id.nav_payment,
                R.id.nav_business, R.id.nav_downloads, R.id.nav_jobs, R.id.nav_contact};
        Menu drawer = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        opened.clear();
        for (int item : items) {
            drawer.performIdentifierAction(item, 0);
            opened.add(started(home));
        }
        assertEquals("[PersonalDataActivity, MembershipCardListActivity, SmallGroupsActivity, ReportsActivity, AddCreditCardActivity, "
                + "BusinessActivity, DownloadListActivity, JobsActivity, ContactActivity]", opened.toString());

        // With the session cleared, a new home is built. Each personal entry then opens a dialog
        // whose positive button leads to LoginActivity.
        SessionManager.getInstance().clearSession();
        HomeActivity signedOut = Robolectric.buildActivity(HomeActivity.class).setup().get();
        drawer = ((NavigationView) signedOut.findViewById(R.id.nav_view)).getMenu();
        for (int i = 0; i < 5; i++) {
            drawer.performIdentifierAction(items[i], 0);
            shadowOf(Looper.getMainLooper()).idle();
            press(DialogInterface.BUTTON_POSITIVE);
            assertEquals("LoginActivity", started(signedOut));
        }
    }
}
