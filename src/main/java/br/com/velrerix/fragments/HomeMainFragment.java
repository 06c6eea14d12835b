/*
 * Shows the app's home screen: a grid menu that opens other screens, a news list loaded page by
 * page, and a row of colored tag tabs that filter that list. onCreateView binds the views, fills
 * the menu, wires the scroll and tap listeners and starts the first news request. Each successful
 * page adds its new tags as tabs, merges the news without re-adding items already held, and
 * redraws the list through displayNews. Scrolling past the menu fades in the move-up button and
 * the tab bar, and nearing the bottom asks for the next page. Tapping a tab toggles a filter that
 * pauses paging, and onResume asks the server whether a live event is running so the menu can
 * reflect it.
 */
package br.com.velrerix.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.activities.BibleActivity;
import br.com.velrerix.activities.BusinessActivity;
import br.com.velrerix.activities.DiaryActivity;
import br.com.velrerix.activities.DonationsActivity;
import br.com.velrerix.activities.DownloadListActivity;
import br.com.velrerix.activities.EnrollmentEventListActivity;
import br.com.velrerix.activities.JobsActivity;
import br.com.velrerix.activities.LiveEventsListActivity;
import br.com.velrerix.activities.NotesActivity;
import br.com.velrerix.activities.PrayerRequestActivity;
import br.com.velrerix.activities.SimpleWebViewActivity;
import br.com.velrerix.activities.StoreActivity;
import br.com.velrerix.activities.WordsActivity;
import br.com.velrerix.adapters.MenuItemAdapter;
import br.com.velrerix.api.ApiClient;
import br.com.velrerix.api.CancelAwareCallback;
import br.com.velrerix.api.VelreRixApi;
import br.com.velrerix.api.util.CallCanceller;
import br.com.velrerix.components.AutoMeasureGridView;
import br.com.velrerix.components.BannerView;
import br.com.velrerix.components.ListenableScrollView;
import br.com.velrerix.models.CheckLiveEvent;
import br.com.velrerix.models.CommonObject;
import br.com.velrerix.models.GroupNews;
import br.com.velrerix.models.MenuItem;
import br.com.velrerix.models.NewsOld;
import br.com.velrerix.module.GlideApp;
import br.com.velrerix.tasks.NewsListTask;
import br.com.velrerix.utils.DensityUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import org.apache.commons.lang.StringUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as the click listener for every tag tab that buildTabs creates, and as the Detachable
 * handed to the live-status callback so that callback can tell whether the fragment is still
 * attached.
 */
public class HomeMainFragment extends Fragment implements View.OnClickListener, CancelAwareCallback.Detachable {
    protected static final String TAG = HomeMainFragment.class.getName();

    /**
     * Kept so onDestroy can cancel the live-status request; each onResume replaces it with a new
     * call.
     */
    Call<CheckLiveEvent> liveEventsCall;

    /**
     * Sorted by tag name, so buildTabs adds the tabs in alphabetical order. Stays null until the
     * first news request finishes; onScrollUpdate does nothing until then.
     */
    protected TreeMap<String, TabInfo> tabs;
    /**
     * Counts the tags that have been given a color so far. It is taken modulo the tabColors
     * length, so colors repeat in order once they run out: with 5 colors, the sixth new tag gets
     * tabColors[0].
     */
    protected Integer tabCounter = 0;

    /**
     * True between showLoading and hideLoading; onScrollUpdate checks it so a second page request
     * does not start while one is running.
     */
    protected boolean loading = false;
    // indicates the server told us it doesn't have more elements
    protected boolean reachedEnd = false;
    /**
     * Running sum of the sizes of all non-null pages received, counted before items already held
     * are dropped.
     */
    protected int totalLoaded = 0;

    /**
     * Pages merged in arrival order. Stays null until the first page with a non-null list arrives,
     * and keeps every item while a tab filter narrows what is shown.
     */
    protected List<NewsOld> news; // news that came from server
    /**
     * Held as the plain adapter type, but displayNews casts it to HomeNewsView to pass items and
     * tabs.
     */
    protected RecyclerView.Adapter newsAdapter;
    /**
     * Parsed in onCreate from the tab_tag_colors array; loadNews indexes it, so it must be filled
     * before the first page arrives.
     */
    protected int[] tabColors;
    /**
     * Paging cursor from the last successful response, passed to the next NewsListTask. It is null
     * on the first request, and a blank value marks the end.
     */
    protected String cursor;

    /**
     * True while a tag tab is selected; it keeps the tab bar visible and stops scroll paging.
     */
    protected boolean filtering;

    /**
     * Each bound field below is filled by ButterKnife.bind in onCreateView, so none is usable
     * before that call.
     */
    @BindView(R.id.home_main_gdv_menu)
    protected AutoMeasureGridView mGridViewMenu;

    @BindView(R.id.loading)
    protected View loadingView;

    @BindView(R.id.banner)
    protected BannerView bannerView;

    @BindView(R.id.big_banner_placeholder)
    protected RecyclerView newsRecyclerView;

    @BindView(R.id.mainPage_fab_move_up)
    protected FloatingActionButton mFabMoveUp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View fragmentView = inflater.inflate(R.layout.fragment_home_main, container, false);

        // Must run before any bound field is touched below.
        ButterKnife.bind(this, fragmentView);

        // Fill up our grid view with the menu
        mGridViewMenu.setAdapter(createMenuAdapter());

        mGridViewMenu.setOnItemClickListener(
                (parent, view, position, id) ->
                        onMenuItemClick(parent, view, position, id));

        final ListenableScrollView scrollView = fragmentView.findViewById(R.id.mainPage_scroll);

        final ViewGroup topMenu = fragmentView.findViewById(R.id.mainPage_scroll_topMenu);

        // When the banner goes away, the news list is anchored under the menu grid instead.
        bannerView.setBannerRemovedListener(() -> {
            alignNewsBelowMenu();
        });

        // Each new view starts unfiltered.
        filtering = false;

        scrollView.setOnScrollChangeListener((v, scrollX, scrollY) -> {
            onScrollUpdate(topMenu, v, scrollX, scrollY);
        });

        mFabMoveUp.setOnClickListener(v -> {
            scrollToTop(scrollView, v);
        });

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        newsRecyclerView.setLayoutManager(mLayoutManager);

        newsAdapter = createNewsAdapter();
        newsRecyclerView.setAdapter(newsAdapter);
        newsRecyclerView.setHasFixedSize(true);
        // Nested scrolling is off so the list moves with the outer scroll view, whose scroll
        // position drives paging in onScrollUpdate.
        newsRecyclerView.setNestedScrollingEnabled(false);

        loadNews();

        return fragmentView;
    }

    /**
     * Runs on each scroll change: fades the move-up button and the tab bar in or out, then
     * requests the next page near the bottom. The button shows only once scrollY passes the menu
     * grid's height; for a 600px grid, scrollY 601 shows it and 600 hides it.
     */
    private void onScrollUpdate(ViewGroup topMenu, ScrollView scrollView, int scrollX, int scrollY) {
        if (tabs == null) return;

        int visibility = (scrollY > mGridViewMenu.getHeight())? View.VISIBLE : View.GONE;

        if (visibility == View.VISIBLE) {
            // Acts only when the visibility changes, so repeated scroll events do not restart the
            // fade.
            if (mFabMoveUp.getVisibility() != visibility) {
                // fade-in animation
                mFabMoveUp.setAlpha(0f);
                mFabMoveUp.setVisibility(visibility);
                mFabMoveUp.animate().alpha(1.0f).setDuration(600).setListener(null);
            }
        } else {
            if (mFabMoveUp.getVisibility() != visibility) {
                // The fade-out only animates alpha; the button is set GONE in onAnimationEnd,
                // after the 600 ms animation.
                AlphaAnimation animation1 = new AlphaAnimation(1f, 0f);
                animation1.setDuration(600);
                animation1.setRepeatCount(0);
                animation1.setRepeatMode(Animation.REVERSE);
                animation1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mFabMoveUp.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                mFabMoveUp.startAnimation(animation1);
            }
        }

        // The tab bar follows the same rule as the button, but only when there are tabs, and it
        // stays visible while filtering.
        if (tabs.keySet().size() > 0) {
            if (filtering) {
                visibility = View.VISIBLE;
            }
            if (topMenu.getVisibility() != visibility && visibility == View.VISIBLE) {
                // fade-in animation
                topMenu.setAlpha(0f);
                topMenu.setVisibility(View.VISIBLE);
                topMenu.animate().alpha(1.0f).setDuration(600).setListener(null);
            } else if (topMenu.getVisibility() != visibility && visibility == View.GONE) { // fade-out animation
                AlphaAnimation animation1 = new AlphaAnimation(1f, 0f);
                animation1.setDuration(600);
                animation1.setRepeatCount(0);
                animation1.setRepeatMode(Animation.REVERSE);
                animation1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        topMenu.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                topMenu.startAnimation(animation1);
            }
        }

        // load more news when less than 10% of the content is left below the visible area
        View view = ((ViewGroup) scrollView).getChildAt(0);
        int contentHeight = view.getHeight();
        // Distance from the viewport bottom to the content bottom. With content 2000px, viewport
        // 800px and scrollY 1050, remaining is 150, and 150/2000 = 0.075, which is below 0.1 and
        // triggers a load.
        double remaining = view.getBottom() - (scrollView.getHeight() + scrollY);
        // Skipped while a request runs, after the server reports no more pages, or while a tab
        // filter is shown.
        if (remaining / contentHeight < 0.1 && !loading && !reachedEnd && !filtering) {
            loadNews();
        }
    }

    private void onMenuItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The menu adapter holds MenuItem objects, so the item at the tapped position is cast
        // directly.
        MenuItem item = (MenuItem) parent.getItemAtPosition(position);
        openMenuItem(item);
    }

    private static void scrollToTop(ListenableScrollView scrollView, View v) {
        // fullScroll with FOCUS_UP jumps to the top of the content.
        scrollView.fullScroll(View.FOCUS_UP);
    }

    protected RecyclerView.Adapter createNewsAdapter() {
        // A click on any news view opens the detail screen for the NewsOld that bindNews stored in
        // that view's tag.
        return new HomeNewsAdapter(view -> {
            openNewsDetail(view);
        });
    }

    private void openNewsDetail(View view) {
        // bindNews stores the NewsOld as the view tag, which is what makes this cast hold.
        NewsOld obj = (NewsOld) view.getTag();
        Intent intent = SimpleWebViewActivity.createIntent(getContext(), obj.imageUrl, obj.title, obj.html, "Detalhe da Noticia");
        startActivity(intent);
    }

    /**
     * Lays the given list out with buildNewsItems and hands the items, the selected tab and the
     * tab map to the adapter before a full refresh. A null selectedTab makes each title take the
     * color of its first tag.
     */
    private void displayNews(List<NewsOld> filtered, TabInfo selectedTab) {
        final List<NewsOld> items = new LinkedList<>();
        items.addAll(filtered);
        List<CommonObject> formattedItems = buildNewsItems(items);
        HomeNewsView adapter = (HomeNewsView) newsAdapter;
        adapter.setItems(formattedItems);
        adapter.setSelectedTab(selectedTab);
        adapter.setTabs(tabs);
        newsAdapter.notifyDataSetChanged();
    }

    private void darkenView(View v, int color) {
        // A factor of -0.5 halves each channel, so red 200 becomes 100.
        shadeView(v, color, -0.5);
    }

    private void resetView(View v, int color) {
        // A factor of 0 returns the color unchanged, restoring the tab's original background.
        shadeView(v, color, 0.0d);
    }

    private void shadeView(View v, int color, double factor) {
        final int c = shadeColor(color, factor);
        v.setBackgroundColor(c);
    }

    /**
     * Scales each RGB channel by (1 + factor). Color.rgb builds an opaque color, so any alpha is
     * dropped; a zero factor returns the input as is, alpha included. For 0xFF8040C0 and -0.5: r
     * 128 becomes 64, g 64 becomes 32, b 192 becomes 96.
     */
    private int shadeColor(int targetColor, double factor) {
        int r = (targetColor >> 16) & 0xFF;
        int g = (targetColor >> 8) & 0xFF;
        int b = targetColor & 0xFF;

        if (factor != 0) {
            r = (int) (r + r * factor);
            g = (int) (g + g * factor);
            b = (int) (b + b * factor);
            return Color.rgb(r, g, b);
        }

        return targetColor;
    }

    @Override
    public void onClick(View view) {
        Object obj = view.getTag();
        // Views without a tag are ignored.
        if (obj == null) return;

        TabInfo tab = (TabInfo) obj;
        Set<String> keys = tabs.keySet();

        String tabName = tab.name;
        if (tab.selected) { // toggling off
            filtering = false;
            tab.selected = false;
            displayNews(news, null);
            resetView(view, tab.color);
        } else { // toggling on
            filtering = true;

            // unselect all tabs
            for (String key : keys) {
                TabInfo t = tabs.get(key);
                t.selected = false;
                resetView(t.tabView, t.color);
            }

            tab.selected = true;
            darkenView(view, tab.color);

            // Filters the full news list in its stored order, so the filtered layout keeps arrival
            // order.
            List<NewsOld> filteredNews = new LinkedList<>();
            for (int i = 0; i < news.size(); i++) {
                NewsOld n = news.get(i);
                if (n.containTag(tabName)) {
                    filteredNews.add(n);
                }
            }

            displayNews(filteredNews, tab);
        }
    }

    /**
     * Parses the color strings once; the null check keeps later calls from parsing them again.
     * Color.parseColor throws on a malformed entry.
     */
    private void loadTabColors() {
        if (tabColors == null) {
            String[] colors = getResources().getStringArray(R.array.tab_tag_colors);
            tabColors = new int[colors.length];

            for (int i = 0; i < colors.length; i++) {
                tabColors[i] = Color.parseColor(colors[i]);
            }
        }
    }

    /**
     * Adds a TextView to the top menu for each tab not yet added, walking the map in alphabetical
     * order. The added flag keeps tabs from earlier pages from being added twice, so tags from a
     * later page are appended after the existing ones rather than sorted among them.
     */
    private void buildTabs() {

        RelativeLayout topMenu = getView().findViewById(R.id.mainPage_topMenu);
        Set<String> keys = tabs.keySet();
        // Starting from an empty menu, tab ids run 1, 2, 3. After each add, childCount equals both
        // the child count and the last id, so getChildAt(childCount - 1) is the previous tab.
        int childCount = topMenu.getChildCount();

        // top and bottom padding is the same
        int tabVerticalPadding = DensityUtils.dpToPx(getContext(), 4);

        // left and right padding is the same
        int tabHorizontalPadding = DensityUtils.dpToPx(getContext(), 8);

        for (String key : keys) {
            TabInfo tab = tabs.get(key);

            if (tab.added) continue;

            TextView tagTextView = new TextView(getContext());

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            int tabId = childCount + 1;
            tagTextView.setId(tabId); // sum 1 to ensure id won't be 0 (which is invalid)

            tagTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            Typeface face = Typeface.createFromAsset(getResources().getAssets(), "fonts/Myriad_Pro_Regular.ttf");
            tagTextView.setTypeface(face);
            tagTextView.setText(key);
            tagTextView.setPadding(tabHorizontalPadding, tabVerticalPadding, tabHorizontalPadding, tabVerticalPadding);
            tagTextView.setBackgroundColor(tab.color);
            tagTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.home_main_text_tag));
            // onClick reads this TabInfo back from the view.
            tagTextView.setTag(tab);

            tagTextView.setOnClickListener(this);

            // The first tab gets no margin or anchor and sits at the top-left of the
            // RelativeLayout; each later one sits to the right of the one before it.
            if (childCount > 0) {
                layoutParams.setMargins(tabHorizontalPadding, 0, 0, 0);

                layoutParams.addRule(RelativeLayout.RIGHT_OF, topMenu.getChildAt(childCount - 1).getId());
            }

            tagTextView.setLayoutParams(layoutParams);
            topMenu.addView(tagTextView);
            tab.tabView = tagTextView;
            tab.added = true;

            childCount = tabId;
        }
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        // This flag gates paging in onScrollUpdate.
        loading = true;
    }

    private void hideLoading() {
        loadingView.setVisibility(View.GONE);
        loading = false;
    }

    /**
     * Starts one page request for the current cursor. Results arrive through the listener, which
     * updates the tabs and the news and redraws the list. Loading is hidden on error and on
     * success, except for a success that arrives after the view is gone.
     */
    private void loadNews() {
        showLoading();

        NewsListTask task = new NewsListTask(new NewsListTask.NewsListener() {
            @Override
            public void onError(Exception error) {
                // An empty map here lets onScrollUpdate run after a failed first request, though
                // no tabs are built.
                if (tabs == null) {
                    tabs = new TreeMap<>();
                }
                hideLoading();
                Log.d("DEBUG", "failure " + error);
            }

            @Override
            public void onSuccess(String cursor2, List<NewsOld> newsObjs) {
                // Returns early once the view is gone, since buildTabs needs getView().
                if (getView() == null) return;

                cursor = cursor2;
                // A null or blank cursor means the server has no more pages, which stops scroll
                // paging.
                if (StringUtils.isBlank(cursor)) {
                    reachedEnd = true;
                }

                if (newsObjs != null) {
                    totalLoaded += newsObjs.size();

                    // collects all tags of the loaded news
                    Set<String> uniqueTags = new HashSet<>();

                    for (NewsOld newsOld : newsObjs) {
                        // newsOld.tags must not be null, since Collections.addAll iterates the
                        // array.
                        Collections.addAll(uniqueTags, newsOld.tags);
                    }

                    if (tabs == null) {
                        tabs = new TreeMap<>();
                    }
                    for (String tag : uniqueTags) {
                        if (!tabs.containsKey(tag)) {
                            // Colors are handed out in the HashSet's iteration order, so which new
                            // tag in a page gets which color follows that order, not the
                            // alphabetical order.
                            int color = tabColors[tabCounter % tabColors.length];
                            ++tabCounter;
                            TabInfo tab = new TabInfo(tag, color);
                            tabs.put(tag, tab);
                        }
                    }

                    buildTabs();

                    if (news == null) {
                        news = new ArrayList<>(newsObjs.size());
                    }
                    for (NewsOld obj : newsObjs) {
                        // Skips items already held, as judged by NewsOld.equals; each check scans
                        // the whole list.
                        if (!news.contains(obj)) {
                            news.add(obj);
                        }
                    }

                    // Redraws with all news and no selected tab.
                    displayNews(news, null);
                }

                hideLoading();
            }
        }, cursor);
        task.execute();
    }

    public void openMenuItem(MenuItem item) {
        // Items without a target activity class do nothing; extras from params are added when
        // present.
        Class<?> activityClass = item.classActivity;
        if (activityClass != null) {
            Intent intent = new Intent(getContext(), item.classActivity);
            if (item.params != null) {
                intent.putExtras(item.params);
            }
            startActivity(intent);
        }
    }

    /**
     * Align news below menu grid view, since the banner was removed.
     */
    private void alignNewsBelowMenu() {
        // Adds the BELOW rule to the list's existing layout params; setLayoutParams applies the
        // change.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) newsRecyclerView.getLayoutParams();
        layoutParams.addRule(RelativeLayout.BELOW, mGridViewMenu.getId());
        newsRecyclerView.setLayoutParams(layoutParams);
    }

    /**
     * Builds the fixed twelve-entry menu, all in one color; the live events entry is the one
     * created with the extra true argument.
     */
    protected ArrayAdapter createMenuAdapter() {

        final int color = Color.rgb(100, 200, 255);
        final List<MenuItem> menuList = new ArrayList<>();

        menuList.add(new MenuItem(1, R.drawable.ic_bible_circle, getString(R.string.home_menu_option_1), BibleActivity.class, color));
        menuList.add(new MenuItem(2, R.drawable.ic_annotations, getString(R.string.home_menu_option_2), NotesActivity.class, color));
        menuList.add(new MenuItem(3, R.drawable.ic_words, getString(R.string.home_menu_option_3), WordsActivity.class, color));
        menuList.add(new MenuItem(4, R.drawable.ic_live, getString(R.string.home_menu_option_4), LiveEventsListActivity.class, color, true));
        menuList.add(new MenuItem(5, R.drawable.ic_agenda, getString(R.string.home_menu_option_5), DiaryActivity.class, color));
        menuList.add(new MenuItem(6, R.drawable.ic_bussiness, getString(R.string.home_menu_option_6), BusinessActivity.class, color));
        menuList.add(new MenuItem(7, R.drawable.ic_jobs, getString(R.string.home_menu_option_7), JobsActivity.class, color));
        menuList.add(new MenuItem(8, R.drawable.ic_donnations, getString(R.string.home_menu_option_8), DonationsActivity.class, color));
        menuList.add(new MenuItem(9, R.drawable.ic_prayer, getString(R.string.home_menu_option_9), PrayerRequestActivity.class, color));
        menuList.add(new MenuItem(10, R.drawable.ic_store, getString(R.string.home_menu_option_10), StoreActivity.class, color));
        menuList.add(new MenuItem(11, R.drawable.ic_ebooks, getString(R.string.home_menu_option_11), DownloadListActivity.class, color));
        menuList.add(new MenuItem(12, R.drawable.ic_inscriptions, getString(R.string.home_menu_option_12), EnrollmentEventListActivity.class, color));

        return new MenuItemAdapter(getActivity(), R.layout.item_home_main_menu, menuList);
    }

    /**
     * Layout: the first news item is shown large, then items are paired into rows. Index 5 and
     * every odd multiple of 5 are shown alone, and pairing resumes after them. For 8 items: [0],
     * (1,2), (3,4), [5], (6,7). An empty input gives an empty list.
     */
    protected List<CommonObject> buildNewsItems(List<NewsOld> filteredNews) {
        List<CommonObject> items = new LinkedList<>();
        if (filteredNews.isEmpty()) return items;
        items.add(filteredNews.get(0));
        for (int i = 1; i < filteredNews.size(); i += 2) {
            // Groups start at 1 and 3. At a multiple of 5, the single item plus i-- shifts the
            // next group start by one. For 12 items this gives: [0], (1,2), (3,4), [5], (6,7),
            // (8,9), [10], (11) with no partner.
            if (i % 5 != 0) {
                // create group news
                final GroupNews groupNews = new GroupNews();
                groupNews.news1 = filteredNews.get(i);
                if (i + 1 < filteredNews.size()) {
                    groupNews.news2 = filteredNews.get(i + 1);
                }
                items.add(groupNews);
            } else { // add a single big news
                items.add(filteredNews.get(i));
                i--; // to fix increment on the 'for' instruction
            }
        }
        return items;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Colors are parsed here, before onCreateView starts the first load whose callback indexes
        // them.
        loadTabColors();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels the pending live-status request when the fragment is destroyed.
        CallCanceller.cancelAll(liveEventsCall);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecks the live status each time the fragment returns to the foreground.
        loadLiveStatus();
    }

    /**
     * Asks the server whether a live event is on and switches the menu adapter's live mode from
     * the answer. Failures reported to onError are ignored, and exceptions while creating the call
     * are only logged.
     */
    protected void loadLiveStatus() {
        try {
            VelreRixApi apiService = ApiClient.createService(VelreRixApi.class);
            liveEventsCall = apiService.checkLiveEvents();
            // CancelAwareCallback receives this fragment as Detachable, and isGone reports
            // the detached state to it.
            liveEventsCall.enqueue(new CancelAwareCallback<>(new CancelAwareCallback.ResponseListener<CheckLiveEvent>() {
                @Override
                public void onSuccess(Call<CheckLiveEvent> call, Response<CheckLiveEvent> response) {
                    // The body is read only for a successful response. The adapter cast holds
                    // because onCreateView set a MenuItemAdapter.
                    if (response.isSuccessful()) {
                        MenuItemAdapter menuAdapter = (MenuItemAdapter) mGridViewMenu.getAdapter();
                        menuAdapter.setLiveMode(response.body().hasLive);
                        menuAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(Call<CheckLiveEvent> call, Throwable t) {

                }
            }, this));
        } catch (Exception e) {
            Log.e(TAG, "Error when retrieve live events today.");
        }
    }

    @Override
    public boolean isGone() {
        return isDetached();
    }

    /**
     * Renders the list built by buildNewsItems: a NewsOld becomes a large item, a GroupNews a row
     * of one or two items, and any other CommonObject a banner row that gets no data. Title colors
     * come from the selected tab or from the tab of the first tag.
     */
    private static class HomeNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements HomeMainFragment.HomeNewsView {
        private TabInfo selectedTab;
        /**
         * Replaced by the fragment's own map through setTabs, after which both share that
         * instance.
         */
        private TreeMap<String, TabInfo> tabs = new TreeMap<>();
        private List<CommonObject> items = new ArrayList<>(0);
        private final View.OnClickListener clickListener;

        private HomeNewsAdapter(View.OnClickListener linkClickListener) {
            this.clickListener = linkClickListener;
        }

        @Override
        public void setSelectedTab(TabInfo selectedTab) {
            this.selectedTab = selectedTab;
        }

        @Override
        public void setItems(List<CommonObject> items) {
            this.items = items;
        }

        @Override
        public void setTabs(TreeMap<String, TabInfo> tabs) {
            this.tabs = tabs;
        }

        @Override
        public int getItemCount() {
            // A null list, which setItems accepts, counts as empty.
            return this.items == null? 0 : this.items.size();
        }

        /**
         * The type is chosen by exact class, so a subclass of NewsOld or GroupNews falls into type
         * 2.
         */
        @Override
        public int getItemViewType(int position) {
            if (position < items.size()) {
                CommonObject obj = this.items.get(position);
                if (obj.getClass().equals(NewsOld.class)) {
                    return 0;
                } else if (obj.getClass().equals(GroupNews.class)) {
                    return 1;
                } else {
                    return 2;
                }
            }
            // Reached only for a position past the end of the list.
            return -1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int type = getItemViewType(position);
            switch (type) {
                case 0:
                    bindBigNews((BigNewsHolder) holder, position);
                    break;
                case 1:
                    bindNewsRow((NewsRowHolder) holder, position);
                    break;
                // Any unknown type falls through to the banner binding.
                default:
                case 2:
                    bindBanner((BannerHolder) holder, position);
                    break;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            switch (viewType) {
                default:
                    return null;
                case 0: {
                    final View v = View.inflate(viewGroup.getContext(), R.layout.component_big_news, null);

                    return new BigNewsHolder(v);
                }
                case 1: {
                    final View v = View.inflate(viewGroup.getContext(), R.layout.component_group_news, null);

                    return new NewsRowHolder(v);
                }
                case 2: {
                    final View v = View.inflate(viewGroup.getContext(), R.layout.component_banner, null);

                    return new BannerHolder(v);
                }
            }
        }

        private void bindBanner(BannerHolder bannerHolder, int position) {

        }

        /**
         * A lone item in a row is bound with its image shown. With a pair, both items hide their
         * images, and the second view and the separator are made visible.
         */
        private void bindNewsRow(NewsRowHolder newsRowHolder, int position) {
            final View view1 = newsRowHolder.news1View;
            final View view2 = newsRowHolder.news2View;
            final GroupNews newsItem = (GroupNews) items.get(position);
            bindNews(newsItem.news1, view1, newsItem.news2 == null);

            if (newsItem.news2 != null) {
                view2.setVisibility(View.VISIBLE);
                newsRowHolder.separatorView.setVisibility(View.VISIBLE);
                bindNews(newsItem.news2, view2, false);
            } else {
                view2.setVisibility(View.GONE);
                newsRowHolder.separatorView.setVisibility(View.GONE);
            }
        }

        private void bindBigNews(BigNewsHolder bigNewsHolder, int position) {
            // if it's the first news, hide separator
            if (position == 0) {
                bigNewsHolder.itemView.findViewById(R.id.big_news_separator).setVisibility(View.GONE);
            } else {
                bigNewsHolder.itemView.findViewById(R.id.big_news_separator).setVisibility(View.VISIBLE);
            }

            final View view1 = bigNewsHolder.itemView;
            final NewsOld mainNews = (NewsOld) items.get(position);
            // The image is shown only when thumbnailUrl is non-empty and starts with "http", so an
            // empty or relative path hides it; thumbnailUrl must not be null.
            bindNews(mainNews, view1,!(mainNews.thumbnailUrl.isEmpty() || !mainNews.thumbnailUrl.startsWith("http")));
        }

        /**
         * Fills one news view with its title color, optional image, title and summary. It then
         * sets the click listener and stores the NewsOld as the view tag for openNewsDetail.
         */
        private void bindNews(final NewsOld news, final View view, boolean largeBanner) {
            int bigTitleTextColor;

            TextView bigTitleTextView = view.findViewById(R.id.big_title);
            TextView smallTitleView = view.findViewById(R.id.small_title);
            ImageView bannerView = view.findViewById(R.id.big_banner_image);

            // With no selected tab, the color comes from the tab of the first tag; loadNews adds a
            // tab for every tag of a page before the list is displayed.
            if (news.tags.length > 0) {
                if (selectedTab != null) {
                    bigTitleTextColor = selectedTab.color;
                } else {
                    bigTitleTextColor = tabs.get(news.tags[0]).color;
                }
            } else {
                bigTitleTextColor = ContextCompat.getColor(view.getContext(), R.color.tab_tag_color_default);
            }

            if (!largeBanner) {
                bannerView.setVisibility(View.GONE);
            } else {
                bannerView.setVisibility(View.VISIBLE);
                // Glide caches the transformed resource on disk and loads the image without a
                // crossfade.
                GlideApp.with(view.getContext())
                        .load(news.thumbnailUrl)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .dontAnimate()
                        .into(bannerView);
            }

            String bigTitle = news.title;
            String smallTitle = news.summary;

            bigTitleTextView.setText(bigTitle);
            bigTitleTextView.setTextColor(bigTitleTextColor);
            smallTitleView.setText(smallTitle);
            view.setOnClickListener(clickListener);
            view.setTag(news);
        }

        /**
         * Holds the two slots of a row and the separator between them.
         */
        protected static class NewsRowHolder extends RecyclerView.ViewHolder {
            public View news1View;
            public View news2View;
            public View separatorView;

            public NewsRowHolder(View itemView) {
                super(itemView);

                news1View = itemView.findViewById(R.id.news_1);
                news2View = itemView.findViewById(R.id.news_2);
                separatorView = itemView.findViewById(R.id.new_separator_vertical);
            }
        }

        protected static class BigNewsHolder extends RecyclerView.ViewHolder {

            public BigNewsHolder(View itemView) {
                super(itemView);
            }
        }

        protected static class BannerHolder extends RecyclerView.ViewHolder {

            public BannerHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Lets displayNews update the adapter without depending on its concrete class.
     */
    protected interface HomeNewsView {
        public void setSelectedTab(TabInfo selectedTab);

        public void setItems(List<CommonObject> items);

        public void setTabs(TreeMap<String, TabInfo> tabs);
    }

    /**
     * Presentation of a tag, we save its view and state.
     */
    protected static class TabInfo {
        public String name;
        public int color;
        /**
         * Set once buildTabs has created the tab's view, so later pages skip it.
         */
        public boolean added;
        /**
         * Toggled by onClick, which clears every tab before selecting one, so at most one tab is
         * selected.
         */
        public boolean selected;

        /**
         * Used by onClick to reset each tab's background.
         */
        public TextView tabView;

        public TabInfo(String tabName, int tabColor) {
            this.color = tabColor;
            this.name = tabName;
            added = false;
            selected = false;
        }
    }
}
