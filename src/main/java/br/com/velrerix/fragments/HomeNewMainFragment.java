/*
 * Builds the home screen: a grid of shortcut tiles that each open an activity, a highlight banner,
 * and a paged news list with category filter tabs. onViewCreated wires the scroll and banner
 * listeners, shows the loading group, fills the menu and requests the first news page at offset 0.
 * Each page response replaces meta, feeds the adapter and adds any missing category tabs.
 * Scrolling near the bottom takes meta's next offset and calls loadNews again. onResume asks the
 * server whether a live event exists to switch the menu's live mode, and onDestroyView cancels
 * both pending calls.
 */
package br.com.velrerix.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import br.com.velrerix.adapters.NewsAdapter;
import br.com.velrerix.api.ApiClient;
import br.com.velrerix.api.CancelAwareCallback;
import br.com.velrerix.api.VelreRixApi;
import br.com.velrerix.api.util.CallCanceller;
import br.com.velrerix.components.AutoMeasureGridView;
import br.com.velrerix.components.BannerView;
import br.com.velrerix.decoration.EdgeSpacingDecoration;
import br.com.velrerix.decoration.LastItemSpacingDecoration;
import br.com.velrerix.decoration.ListSpacingDecoration;
import br.com.velrerix.models.BaseListResponse;
import br.com.velrerix.models.CheckLiveEvent;
import br.com.velrerix.models.MenuItem;
import br.com.velrerix.models.Meta;
import br.com.velrerix.models.News;
import br.com.velrerix.models.NewsPage;
import br.com.velrerix.models.NewsPageCategory;
import br.com.velrerix.utils.ColorUtils;
import br.com.velrerix.utils.DensityUtils;

import butterknife.BindView;
import butterknife.OnClick;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Field state such as meta, nextOffset, newsLoaded and newsAdapter outlives the view, while the
 * bound views are set to null on unbind, so the callbacks and the scroll handler check views for
 * null before using them.
 */
public class HomeNewMainFragment extends BaseFragment {

    protected static final String TAG = HomeNewMainFragment.class.getName();

    @BindView(R.id.home_main_scv_main) protected NestedScrollView mScvMain;
    @BindView(R.id.home_main_hsv_category_filter) protected HorizontalScrollView mHsvScrollFilter;
    @BindView(R.id.home_main_container_category_filter) protected RelativeLayout mRlContainerCategory;
    @BindView(R.id.home_main_gdv_menu) protected AutoMeasureGridView mGridViewMenu;
    @BindView(R.id.home_main_grp_loading_group) protected Group mGrpLoading;
    @BindView(R.id.home_main_pgb_loading) protected ProgressBar mPgbLoading;
    @BindView(R.id.home_main_grp_highlight_group) protected Group mGrpHighlight;
    @BindView(R.id.home_main_bnv_highlight_banner) protected BannerView mBnvHighlight;
    @BindView(R.id.home_main_txt_news_label) protected TextView mTxtNewsLabel;
    @BindView(R.id.home_main_rcv_news) protected RecyclerView mRcvNews;
    @BindView(R.id.home_main_grp_news_group) protected Group mGrpNews;
    @BindView(R.id.home_main_fab_move_up) protected FloatingActionButton mFabMoveUp;

    /**
     * Parsed once in loadTagColors; category tab i uses tagColors[i % length], so with 4 colors
     * tab 5 reuses the second color.
     */
    protected int[] tagColors;

    private NewsAdapter newsAdapter;
    /**
     * Holds only the latest news request; each loadNews overwrites it, and onDestroyView cancels
     * whatever it holds.
     */
    private Call<BaseListResponse<News>> newsCall;
    /**
     * Paging info from the last successful news response; null until the first page arrives, and
     * handleScroll requests more only while meta.hasNext() is true.
     */
    private Meta meta;
    /**
     * Offset sent to getNews; 0 is the first page, which is also how retryLoad chooses between the
     * full loading group and the adapter's inline loader.
     */
    private long nextOffset;
    private Call<CheckLiveEvent> liveEventsCall;
    /**
     * hideLoading checks this flag and leaves the loading group visible until it is true.
     */
    private boolean newsLoaded = false;

    public static Fragment newInstance() {
        Bundle args = new Bundle();
        Fragment fragment = new HomeNewMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Colors are loaded with the fragment, not the view, so they survive view recreation;
        // loadTagColors skips parsing when tagColors is already set.
        loadTagColors();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.inflateView(inflater, container, savedInstanceState, R.layout.fragment_home_new_main);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setupNewsList starts the first request, so the loading group is shown before it and the
        // listeners are in place before any response can arrive.
        setupListeners();

        showLoading();

        setupMenu();

        setupNewsList();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancelar as chamadas de rede
        CallCanceller.cancelAll(newsCall, liveEventsCall);
    }

    /**
     * Runs on each scroll change of mScvMain, with y as the new vertical offset. It toggles the
     * move-up button and the category strip depending on whether the news list has been reached,
     * then requests the next page near the bottom. Example: content bottom 5000, height 5000,
     * viewport 1000, y 3500 gives diff 500 and 500 / 5000 = 0.10, below 0.12, so the next page is
     * loaded.
     */
    private void handleScroll(NestedScrollView scrollView, int x, int y, int oldX, int oldY) {
        final RecyclerView rcvNews = mRcvNews;

        if(rcvNews == null || mFabMoveUp == null || mHsvScrollFilter == null || newsAdapter == null) {
            return;
        }

        int[] loc = new int[2];
        rcvNews.getLocationOnScreen(loc);
        // The list counts as reached when the scroll offset is at or past the list's current
        // on-screen y position.
        boolean isTabVisible = y >= loc[1];

        if(isTabVisible) {
            // Animates only on the GONE-to-visible change, so repeated scroll events do not
            // restart it; the button starts 600 px lower and transparent, then slides back to its
            // original offset.
            if(mFabMoveUp.getVisibility() == View.GONE) {
                float initial = mFabMoveUp.getTranslationY();

                // Coloca o FloatingActionButton abaixo da tela, torna-o visível e inicia a animação para posiciona-lo no destino
                mFabMoveUp.setTranslationY(initial + 600);
                mFabMoveUp.setVisibility(View.VISIBLE);
                mFabMoveUp.setAlpha(0);

                // setListener(null) clears any listener left on the view's animator.
                mFabMoveUp.animate().translationY(initial).alpha(1).setListener(null);
            }

            // The strip appears only when the adapter has categories, and then gets tabs for
            // categories that arrived since the last call.
            if(mHsvScrollFilter.getVisibility() == View.GONE && newsAdapter.hasCategories()) {
                mHsvScrollFilter.setVisibility(View.VISIBLE);
                addCategoryTabs();
            }
        } else {
            if(mFabMoveUp.getVisibility() == View.VISIBLE) {
                mFabMoveUp.setVisibility(View.GONE);
            }

            // An active filter keeps the strip visible even above the list, so the user can still
            // clear it.
            if(mHsvScrollFilter.getVisibility() == View.VISIBLE && !newsAdapter.hasFilter()) {
                mHsvScrollFilter.setVisibility(View.GONE);
            }
        }

        // Se o RecyclerView estiver fora da visão do usuário não faz nada
        if(!isTabVisible) {
            return;
        }

        // The scroll view's single child holds all content; its bottom minus the viewport bottom
        // (height plus y) is the distance still left to scroll.
        View view = scrollView.getChildAt(0);

        int diff = view.getBottom() - (scrollView.getHeight() + y);

        // Paging is skipped while the adapter reports loading or a category filter is active.
        if(diff / (double) view.getHeight() < 0.12 && newsAdapter != null && !newsAdapter.isLoading() && !newsAdapter.hasFilter()) {
            if(meta != null && meta.hasNext()) {
                newsAdapter.showLoading();

                // nextOffset is set before loadNews because loadNews reads it for the request.
                nextOffset = meta.getNextOffset();
                loadNews();
            }
        }
    }

    /**
     * Gets the tapped tile from the adapter view at pos and opens its activity.
     */
    private void onMenuItemClick(AdapterView parent, View v, int pos, long id) {
        MenuItem menuItem = (MenuItem)parent.getItemAtPosition(pos);
        openMenuItem(menuItem);
    }

    /**
     * Toggles the category filter: tapping the selected tab clears it, tapping another filters by
     * that category. All tabs are first reset to their base color so only the new selection stays
     * darkened. Example: id 2 with 4 colors darkens tagColors[2] through ColorUtils.lighten with
     * -0.65.
     */
    private void onCategoryClick(TextView tag, NewsPageCategory category, View v) {
        // Reaplicar as cores a todos os elementos da tab das categorias
        for(int i=0; i < mRlContainerCategory.getChildCount(); i++) {
            mRlContainerCategory.getChildAt(i).setBackgroundColor(tagColors[i % tagColors.length]);
        }

        // The tag holds the tab index i set in addCategoryTabs, the same index passed to
        // filterByCategory and compared with getSelectedIndex.
        int id = (int)v.getTag();

        if(newsAdapter.getSelectedIndex() == id) {
            newsAdapter.clearFilter();
        } else {
            tag.setBackgroundColor(ColorUtils.lighten(tagColors[id % tagColors.length], -0.65));
            newsAdapter.filterByCategory(category, id);
        }

        // The selected state flips both when selecting and when clearing.
        v.setSelected(!v.isSelected());
    }

    /**
     * Opens a web view page with the news image, title and text under a fixed screen title string.
     */
    private void openNewsPage(NewsPage news) {
        startActivity(SimpleWebViewActivity.createIntent(getContext(), news.getImage(), news.getTitle(), news.getText(), "Detalhe da Noticia"));
    }

    private void setupListeners() {
        // The cast picks the NestedScrollView listener type for the method reference, whose
        // parameters match handleScroll.
        mScvMain.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener)this::handleScroll);

        // Adding or removing a banner shows or hides the highlight group.
        mBnvHighlight.setBannerAddedListener( () -> showHighlight() );
        mBnvHighlight.setBannerRemovedListener( () -> hideHighlight() );
    }

    private void showLoading() {
        if(mGrpLoading != null) {
            mGrpLoading.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the loading group only once newsLoaded is set; earlier calls leave it visible.
     */
    private synchronized void hideLoading() {
        if (newsLoaded && mGrpLoading != null) {
            mGrpLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Appends tabs only for categories beyond those already shown, so it can run after each page;
     * example: 3 tabs shown and 5 categories creates tabs 3 and 4. Does nothing while the strip is
     * hidden.
     */
    private void addCategoryTabs() {
        if(mHsvScrollFilter.getVisibility() == View.GONE || mRlContainerCategory.getChildCount() >= newsAdapter.getCategories().size()) {
            return;
        }

        // Loops over a copy of the adapter's category list.
        List<NewsPageCategory> categories = new ArrayList<>(newsAdapter.getCategories());

        // 4 dp vertical padding and 8 dp horizontal padding and gap between tabs, converted to
        // pixels.
        int basePadding = DensityUtils.toPx(getContext(), 4),
                baseMargin = DensityUtils.toPx(getContext(), 8);

        // Criar as Tags das categorias que ainda faltam
        for(int i = mRlContainerCategory.getChildCount(); i < categories.size(); i++) {
            NewsPageCategory category = categories.get(i);

            TextView tag = new TextView(getContext());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            // Ids start at 1 because a RIGHT_OF rule with 0 counts as no rule; tab i gets id i +
            // 1.
            tag.setId(i + 1);

            tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tag.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/Myriad_Pro_Regular.ttf"));
            tag.setText(category.getName());
            tag.setPadding(baseMargin, basePadding, baseMargin, basePadding);
            tag.setBackgroundColor(tagColors[i % tagColors.length]);
            tag.setTextColor(ContextCompat.getColor(getContext(), R.color.home_main_text_tag));

            // onCategoryClick reads this index back.
            tag.setTag(i);

            tag.setOnClickListener((v) -> onCategoryClick(tag, category, v));

            // The first tab sits at the left edge; each later tab gets a left margin and is placed
            // right of tab i - 1.
            if(i > 0) {
                params.setMargins(baseMargin, 0, 0, 0);
                params.addRule(RelativeLayout.RIGHT_OF, mRlContainerCategory.getChildAt(i - 1).getId());
            }

            tag.setLayoutParams(params);

            // Adicionar a lista de Tags
            mRlContainerCategory.addView(tag);
        }
    }

    /**
     * Each array entry goes through Color.parseColor, which throws IllegalArgumentException on a
     * string it cannot parse.
     */
    private void loadTagColors() {
        if(tagColors == null) {
            String[] colors = getResources().getStringArray(R.array.tab_tag_colors);

            tagColors = new int[colors.length];

            for(int i = 0; i < colors.length; i++) {
                tagColors[i] = Color.parseColor(colors[i]);
            }
        }
    }

    /**
     * Resets paging to the first page before the first request. Nested scrolling is off so the
     * list scrolls with the outer NestedScrollView, whose scroll events drive paging.
     */
    private void setupNewsList() {
        newsAdapter = new NewsAdapter(this::openNewsPage);

        mRcvNews.setAdapter(newsAdapter);
        mRcvNews.setLayoutManager(new LinearLayoutManager(getContext()));
        mRcvNews.setNestedScrollingEnabled(false);

        addItemDecorations();

        nextOffset = 0;
        meta = null;
        loadNews();
    }

    private void loadNews() {
        // Offset 0 requests the first page; the call replaces any earlier one in newsCall.
        newsCall = ApiClient.createService(VelreRixApi.class).getNews(nextOffset);
        newsCall.enqueue(new CancelAwareCallback<>(new CancelAwareCallback.ResponseListener<BaseListResponse<News>>() {
            @Override
            public void onSuccess(Call<BaseListResponse<News>> call, Response<BaseListResponse<News>> response) {
                // Set before the view check so hideLoading can clear the loading group even if
                // that check returns early.
                newsLoaded = true;
                hideLoading();

                if(newsAdapter == null || mGrpNews == null || mRcvNews == null) {
                    return;
                }

                mGrpNews.setVisibility(View.VISIBLE);

                // An HTTP error or empty body only removes the inline loading row through
                // onRequestFailed; this path shows no Snackbar.
                if(response.isSuccessful() && response.body() != null) {
                    List<News> news = response.body().getObjects();
                    // Replaced by each page, so hasNext and getNextOffset describe the latest
                    // page.
                    meta = response.body().getMeta();

                    newsAdapter.addNews(news);

                    // Create category tabs
                    addCategoryTabs();
                } else {
                    onRequestFailed();
                }

                // The group shown above is hidden again when the adapter still has no news, for
                // example when the first page is empty.
                if(!newsAdapter.hasNews()) {
                    mGrpNews.setVisibility(View.GONE);
                }
            }

            // Retries with the same nextOffset: at 0 no page has loaded yet, so the full loading
            // group returns; otherwise the adapter's inline loading row is shown.
            private void retryLoad(View v) {
                if(nextOffset == 0) {
                    showLoading();
                } else if(newsAdapter != null) {
                    newsAdapter.showLoading();
                }

                loadNews();
            }

            @Override
            public void onError(Call<BaseListResponse<News>> call, Throwable t) {
                // Set on error as well so hideLoading clears the loading group before the Snackbar
                // appears.
                newsLoaded = true;

                if(mScvMain != null) {
                    // UnknownHostException is shown as no internet; any other failure gets the
                    // generic news loading message.
                    String error = t instanceof UnknownHostException ? getString(R.string.error_internet_unavailable) : getString(R.string.home_main_news_loading_error);

                    hideLoading();
                    // The Snackbar stays until dismissed or used; its action calls retryLoad.
                    Snackbar.make(mScvMain, error, Snackbar.LENGTH_INDEFINITE).setAction(getString(R.string.label_try_again), this::retryLoad).show();
                }

                onRequestFailed();
            }
        }, this));
    }

    /**
     * After a failed page the list's inline loading row goes away; the Snackbar's retry shows it
     * again.
     */
    private void onRequestFailed() {
        if(newsAdapter != null) {
            newsAdapter.hideLoading();
        }
    }


    private void hideHighlight() {
        if(mGrpHighlight != null) {
            mGrpHighlight.setVisibility(View.GONE);
        }
    }

    /**
     * Re-anchors the news label, and the progress bar while loading is visible, under the banner
     * before showing the highlight group.
     */
    private void showHighlight() {
        if(mGrpLoading == null || mTxtNewsLabel == null || mBnvHighlight == null || mPgbLoading == null) {
            return;
        }

        // If the loading indicator is still visible, anchor it to the highlight banner
        if(mGrpLoading.getVisibility() == View.VISIBLE) {
            ConstraintLayout.LayoutParams pgbLoadingParams = (ConstraintLayout.LayoutParams)mPgbLoading.getLayoutParams();

            pgbLoadingParams.topToBottom = mBnvHighlight.getId();

            mPgbLoading.requestLayout();
        }

        ConstraintLayout.LayoutParams lblNewsLabelParams = (ConstraintLayout.LayoutParams)mTxtNewsLabel.getLayoutParams();

        lblNewsLabelParams.topToBottom = mBnvHighlight.getId();

        mTxtNewsLabel.requestLayout();
        mBnvHighlight.requestLayout();

        mGrpHighlight.setVisibility(View.VISIBLE);
    }

    protected void setupMenu() {
        mGridViewMenu.setAdapter(createMenuAdapter());
        mGridViewMenu.setOnItemClickListener((parent, v, pos, id) -> onMenuItemClick(parent, v, pos, id));
    }

    /**
     * Items without an activity class do nothing; extras in params are copied into the intent.
     */
    protected void openMenuItem(MenuItem menuItem) {
        if(menuItem.classActivity == null) {
            return;
        }

        Intent intent = new Intent(getContext(), menuItem.classActivity);

        if(menuItem.params != null) {
            intent.putExtras(menuItem.params);
        }

        startActivity(intent);
    }

    protected ArrayAdapter createMenuAdapter() {
        // One shared tint for all tiles.
        final int MENU_ITEMS_COLOR = Color.rgb(100, 200, 255);

        List<MenuItem> menuItems = new ArrayList<>();

        menuItems.add(new MenuItem(1, R.drawable.ic_bible_circle, getString(R.string.home_menu_option_1), BibleActivity.class, MENU_ITEMS_COLOR));
        menuItems.add(new MenuItem(2, R.drawable.ic_annotations, getString(R.string.home_menu_option_2), NotesActivity.class, MENU_ITEMS_COLOR));
        menuItems.add(new MenuItem(3, R.drawable.ic_words, getString(R.string.home_menu_option_3), WordsActivity.class, MENU_ITEMS_COLOR));
        // The extra true flag marks the live entry. The live state is refreshed in
        // checkLiveEvents.
        menuItems.add(new MenuItem(4, R.drawable.ic_live, getString(R.string.home_menu_option_4), LiveEventsListActivity.class, MENU_ITEMS_COLOR, true));
        menuItems.add(new MenuItem(5, R.drawable.ic_agenda, getString(R.string.home_menu_option_5), DiaryActivity.class, MENU_ITEMS_COLOR));
        menuItems.add(new MenuItem(6, R.drawable.ic_bussiness, getString(R.string.home_menu_option_6), BusinessActivity.class, MENU_ITEMS_COLOR));
        menuItems.add(new MenuItem(7, R.drawable.ic_jobs, getString(R.string.home_menu_option_7), JobsActivity.class, MENU_ITEMS_COLOR));
        menuItems.add(new MenuItem(8, R.drawable.ic_donnations, getString(R.string.home_menu_option_8), DonationsActivity.class, MENU_ITEMS_COLOR));
        menuItems.add(new MenuItem(9, R.drawable.ic_prayer, getString(R.string.home_menu_option_9), PrayerRequestActivity.class, MENU_ITEMS_COLOR));
        menuItems.add(new MenuItem(10, R.drawable.ic_store, getString(R.string.home_menu_option_10), StoreActivity.class, MENU_ITEMS_COLOR));
        menuItems.add(new MenuItem(11, R.drawable.ic_ebooks, getString(R.string.home_menu_option_11), DownloadListActivity.class, MENU_ITEMS_COLOR));
        menuItems.add(new MenuItem(12, R.drawable.ic_inscriptions, getString(R.string.home_menu_option_12), EnrollmentEventListActivity.class, MENU_ITEMS_COLOR));

        // The adapter receives the 12 tiles in the order added, with ids 1 to 12.
        return new MenuItemAdapter(getActivity(), R.layout.item_home_main_menu, menuItems);
    }

    /**
     * Called once from setupNewsList; each call adds three more decorations to the list.
     */
    protected void addItemDecorations() {
        mRcvNews.addItemDecoration(new LastItemSpacingDecoration((int)getResources().getDimension(R.dimen.padding_or_margin_micro), 0));
        mRcvNews.addItemDecoration(new ListSpacingDecoration((int)getResources().getDimension(R.dimen.padding_or_margin_micro)));
        mRcvNews.addItemDecoration(new EdgeSpacingDecoration((int)getResources().getDimension(R.dimen.padding_or_margin_small), true));
    }

    /**
     * Runs on every resume, so the live tile follows the server whenever the screen returns. A
     * successful body sets live mode from hasLive and redraws the grid; errors leave the menu
     * unchanged. The catch logs exceptions thrown while creating or enqueuing the call.
     */
    protected void checkLiveEvents() {
        try {
            liveEventsCall = ApiClient.createService(VelreRixApi.class).checkLiveEvents();
            liveEventsCall.enqueue(new CancelAwareCallback<>(new CancelAwareCallback.ResponseListener<CheckLiveEvent>() {
                @Override
                public void onSuccess(Call<CheckLiveEvent> call, Response<CheckLiveEvent> response) {
                    if(mGridViewMenu != null && response.isSuccessful() && response.body() != null) {
                        // The cast relies on setupMenu having installed the adapter from
                        // createMenuAdapter, which returns a MenuItemAdapter.
                        MenuItemAdapter adapter = (MenuItemAdapter)mGridViewMenu.getAdapter();

                        adapter.setLiveMode(response.body().hasLive);
                        adapter.notifyDataSetChanged();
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
    public void onResume() {
        super.onResume();

        checkLiveEvents();
    }

    @OnClick(R.id.home_main_fab_move_up)
    protected void onMoveUpPressed() {
        // Jumps to the top without animation.
        mScvMain.scrollTo(0, 0);
    }
}
