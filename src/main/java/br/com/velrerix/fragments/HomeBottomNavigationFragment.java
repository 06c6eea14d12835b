/*
 * Builds the home screen: a profile avatar, a latest-preach card, a banner and a paged two-column
 * news grid, all kept behind a loading container until they are ready. onViewCreated sets up the
 * toolbar and banner listeners, and loadContent then resets paging state and starts the news and
 * latest-preach requests. Each of the three sources reports back by setting its done flag plus
 * whether its section has content. showContentIfReady hides the loader and reveals the sections
 * only once all three flags are set. Further news pages load as the scroll view nears its end,
 * using the offset from the last response's Meta.
 */
package br.com.velrerix.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.comunfilhosdorei.R;
import br.com.elvolix.powerfulrecyclerview.PowerfulRecyclerView;
import br.com.velrerix.activities.HomeBottomNavigationActivity;
import br.com.velrerix.activities.PreachDetailActivity;
import br.com.velrerix.activities.ProfileActivity;
import br.com.velrerix.activities.SimpleWebViewActivity;
import br.com.velrerix.adapters.HomeBottomNavigationNewsAdapter;
import br.com.velrerix.api.ApiClient;
import br.com.velrerix.api.CancelAwareCallback;
import br.com.velrerix.api.VelreRixApi;
import br.com.velrerix.api.util.CallCanceller;
import br.com.velrerix.components.BannerView;
import br.com.velrerix.decoration.GridSpacingDecoration;
import br.com.velrerix.inputs.EndlessScrollListener;
import br.com.velrerix.models.BaseListResponse;
import br.com.velrerix.models.BasicUserPerson;
import br.com.velrerix.models.Meta;
import br.com.velrerix.models.News;
import br.com.velrerix.models.NewsPage;
import br.com.velrerix.models.WordsObject;
import br.com.velrerix.models.preach.Preach;
import br.com.velrerix.module.GlideApp;
import br.com.velrerix.utils.SessionManager;
import br.com.velrerix.utils.StringUtils2;

import butterknife.BindView;
import butterknife.OnClick;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class HomeBottomNavigationFragment extends BaseFragment implements HomeBottomNavigationActivity.HomeFragmentCallbacks {

    @BindView(R.id.home_container_scroll) protected NestedScrollView mContainerScroll;
    @BindView(R.id.toolbar) protected Toolbar mToolbar;
    @BindView(R.id.home_img_profile) protected CircleImageView mImgProfile;
    @BindView(R.id.home_container_loading) protected View mContainerLoading;
    @BindView(R.id.home_container_last_preach) protected View mContainerPreach;
    @BindView(R.id.home_img_latest_preach_cover) protected ImageView mImgLatestPreachCover;
    @BindView(R.id.home_txt_latest_preach_title) protected TextView mTxtLatestPreachTitle;
    @BindView(R.id.home_txt_latest_preach_author) protected TextView mTxtLatestPreachAuthor;
    @BindView(R.id.home_txt_news_label) protected TextView mTxtNews;
    @BindView(R.id.home_container_banner) protected View mContainerBanner;
    @BindView(R.id.home_view_banner) protected BannerView mBannerView;
    @BindView(R.id.home_container_news) protected View mContainerNews;
    @BindView(R.id.home_rcv_news) protected PowerfulRecyclerView mRcvNews;

    private HomeBottomNavigationNewsAdapter newsAdapter;

    /**
     * Paging info from the last non-empty news response. It is null until the first page arrives,
     * and while it is null or reports no next page, onLoadMore does nothing.
     */
    private Meta meta;
    /**
     * Offset sent with the next news request. A value of 0 marks the first page, which chooses the
     * full-list error view over the retry snackbar.
     */
    private long nextOffset;

    /**
     * Passed to updateNews and reset after the first non-empty page arrives.
     */
    private boolean refreshing;

    private EndlessScrollListener scrollListener;

    /**
     * The pending requests are held here so onDestroyView can cancel them. Each new request
     * replaces the stored reference.
     */
    private Call<BaseListResponse<News>> newsCall;
    private Call<BaseListResponse<WordsObject>> latestPreachCall;

    /**
     * Completion flags for the three sources. loadContent clears them, and showContentIfReady
     * requires all of them before it shows anything.
     */
    private boolean newsDone;
    private boolean latestPreachDone;
    private boolean bannerDone;
    /**
     * Set by bindLatestPreach and passed to the detail screen when the card is tapped.
     */
    private Preach latestPreach;
    /**
     * Whether each section has something to show. Each source records this here, and the decision
     * is applied only inside showContentIfReady.
     */
    private boolean showBanner;
    private boolean hasLatestPreach;
    private boolean showNews;

    public static Fragment newInstance() {
        Bundle args = new Bundle();

        Fragment fragment = new HomeBottomNavigationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupToolbar() {
        // Setup toolbar
        AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
        appCompatActivity.setSupportActionBar(mToolbar);
        getActivity().setTitle(getTitle());
    }

    private void setupBannerListeners() {
        mBannerView.setBannerRemovedListener(this::onBannerRemoved);
        mBannerView.setBannerAddedListener(this::onBannerAdded);
    }

    private void loadContent() {
        // Resets paging and the completion flags before any request starts. bannerDone is set
        // afterward only by the banner listeners.
        nextOffset = 0;
        meta = null;
        newsDone = false;
        latestPreachDone = false;
        bannerDone = false;
        showLoading();

        setupNewsList();

        loadLatestPreach();
    }

    /**
     * Click on the preach card. It does nothing until bindLatestPreach has stored a preach.
     */
    @OnClick public void onLastPreachPressed() {
        if (latestPreach!=null) {
            PreachDetailActivity.startAutoPlay(getActivity(), latestPreach);
        }
    }

    private void loadLatestPreach() {
        latestPreachCall = ApiClient.createService(VelreRixApi.class).getLatestPreach();
        latestPreachCall.enqueue(new CancelAwareCallback<>(new CancelAwareCallback.ResponseListener<BaseListResponse<WordsObject>>() {
            @Override
            public void onSuccess(Call<BaseListResponse<WordsObject>> call, Response<BaseListResponse<WordsObject>> response) {
                // Hides the card when the response failed, had no body or contained no objects.
                // When there are objects, only the first one is shown.
                if (response.isSuccessful() && response.body()!=null) {
                    List<WordsObject> objects = response.body().getObjects();
                    if (objects!=null && !objects.isEmpty()) {
                        bindLatestPreach(objects.get(0));
                    }
                    else {
                        mContainerPreach.setVisibility(View.GONE);
                    }
                }
                else {
                    mContainerPreach.setVisibility(View.GONE);
                }

                latestPreachDone = true;
                showContentIfReady();
            }

            @Override
            public void onError(Call<BaseListResponse<WordsObject>> call, Throwable t) {
                // A failure still counts as done so the loader can go away. hasLatestPreach stays
                // false, so showContentIfReady will not reveal the card.
                latestPreachDone = true;
                showContentIfReady();
            }
        }, this));
    }

    private void bindLatestPreach(WordsObject wordsObject) {
        // Copies the response fields into a Preach, which the card click later passes to
        // PreachDetailActivity.
        latestPreach = new Preach(wordsObject.getId(), wordsObject.getUrlVideo(), wordsObject.getUrlAudio(), wordsObject.getText(), wordsObject.getTitle(), wordsObject.getAuthor(), wordsObject.getImage(), wordsObject.getDescription());

        mTxtLatestPreachTitle.setText(latestPreach.getTitle());
        mTxtLatestPreachAuthor.setText(latestPreach.getAuthor());
        GlideApp.with(getContext())
                .asBitmap()
                .load(latestPreach.getImage())
                .transition(com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions.withCrossFade())
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.ic_placeholder_transparent_4_3)
                .into(mImgLatestPreachCover);

        // The card is not shown here; showContentIfReady reveals it once all sources are done.
        hasLatestPreach = true;
    }

    private void setupNewsList() {
        newsAdapter = new HomeBottomNavigationNewsAdapter(newsPage -> openNewsPage(newsPage));
        // Two columns, matching the span count of 2 given to GridSpacingDecoration below so the
        // spacing lines up.
        mRcvNews.setLayoutManager(new GridLayoutManager(getContext(), 2));

        // Add decoration
        int spacing = (int) getResources().getDimension(R.dimen.padding_or_margin_micro);
        mRcvNews.getRecyclerView().addItemDecoration(new GridSpacingDecoration(2, spacing, true));

        mRcvNews.setAdapter(newsAdapter);
        // These callbacks fill in the empty and error views when the list inflates them. The error
        // view also retries when tapped.
        mRcvNews.setOnEmptyInflate(HomeBottomNavigationFragment::showEmptyText);
        mRcvNews.setOnErrorInflate(this::showErrorState);

        scrollListener = new EndlessScrollListener(mRcvNews.getRecyclerView().getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Fetches the next page only when the last response says one exists. The offset
                // comes from Meta; the page and totalItemsCount arguments are not used.
                if (meta !=null && meta.hasNext()) {
                    newsAdapter.showLoading();
                    nextOffset = meta.getNextOffset();
                    loadNews();
                }
            }

            @Override
            public boolean isLoading() {
                // Reports loading while the adapter shows its loading row, so further scrolling
                // does not request the same page twice.
                return newsAdapter!=null && newsAdapter.isLoading();
            }
        };

        // The listener sits on the NestedScrollView because nested scrolling is disabled on the
        // list, so the list scrolls with the page rather than on its own.
        mContainerScroll.setOnScrollChangeListener(scrollListener);
        mRcvNews.getRecyclerView().setHasFixedSize(false);
        mRcvNews.getRecyclerView().setNestedScrollingEnabled(false);
        mRcvNews.showLoading();
        loadNews();
    }

    private void loadNews() {
        newsCall = ApiClient.createService(VelreRixApi.class).getNews(nextOffset);
        newsCall.enqueue(new CancelAwareCallback<>(new CancelAwareCallback.ResponseListener<BaseListResponse<News>>() {
            @Override
            public void onSuccess(Call<BaseListResponse<News>> call, Response<BaseListResponse<News>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    List<News> objects = response.body().getObjects();

                    if (objects!=null && !objects.isEmpty()) {

                        // Meta is replaced only by non-empty pages, so an empty page keeps the
                        // previous paging info.
                        meta = response.body().getMeta();


                        newsAdapter.updateNews(objects, refreshing);
                        refreshing = false;
                        mContainerNews.setVisibility(View.VISIBLE);

                        // Stop loading
                        stopNewsLoading();

                        if (scrollListener!=null && meta!=null) {
                            // Turns endless loading off once the server reports there is no next
                            // page.
                            scrollListener.setEnabled(meta.hasNext());
                        }
                    } else {
                        // Stop loading
                        stopNewsLoading();

                        // Muda o estado para vazio
                        newsAdapter.updateNews(new ArrayList<>(), refreshing);

                        // An empty result hands the adapter an empty list and also hides the News
                        // label.
                        mTxtNews.setVisibility(View.GONE);
                    }
                }
                else if (mRcvNews != null) {
                    stopNewsLoading();
                    if (nextOffset == 0) {
                        mRcvNews.showError();
                    }
                }

                // Set on every outcome. showNews is true even for an empty or failed list, so the
                // news container is revealed showing its empty or error state.
                newsDone = true;
                showNews = true;
                // Only the initial load, while the loading container is still visible, needs the
                // readiness check; later pages skip it.
                if (mContainerLoading!=null && mContainerLoading.getVisibility()==View.VISIBLE) {
                    showContentIfReady();
                }
            }

            @Override
            public void onError(Call<BaseListResponse<News>> call, Throwable t) {
                newsDone = true;
                showNews = true;
                if (mContainerScroll!=null && mRcvNews!=null) {
                    // When the first page fails, the error view replaces the list. When a later
                    // page fails, the loaded items stay and an indefinite snackbar offers a retry.
                    if (nextOffset == 0) {
                        // Muda o estado para erro
                        mRcvNews.hideLoading();
                        mRcvNews.showError();
                    }
                    else {
                        // Exibe Snackbar com erro
                        Snackbar.make(mContainerScroll, R.string.news_msg_fetching_page_error, Snackbar.LENGTH_INDEFINITE)
                                .setAction(getString(R.string.label_try_again),
                                view -> retry())
                                .show();
                        stopNewsLoading();
                    }
                }

                if (mContainerLoading!=null && mContainerLoading.getVisibility()==View.VISIBLE) {
                    showContentIfReady();
                }
            }

            // Retries the same nextOffset. It shows the full-list loader for the first page and
            // the adapter's loading row otherwise.
            private void retry() {
                if (nextOffset==0) {
                    mRcvNews.showLoading();
                }
                else if (newsAdapter!=null){
                    newsAdapter.showLoading();
                }
                loadNews();
            }
        }, this));
    }

    @OnClick protected void onProfilePressed() {
        // Request code 10000 must match the check in onActivityResult.
        startActivityForResult(new Intent(getContext(), ProfileActivity.class), 10000);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.inflateView(inflater, container, savedInstanceState, R.layout.fragment_home_bottom_navigation);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupToolbar();
        // Banner listeners are registered before loadContent so the banner callbacks can mark
        // bannerDone for the readiness check.
        setupBannerListeners();
        loadContent();

        updateProfileImage();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancela todas requisicoes pendentes
        CallCanceller.cancelAll(newsCall, latestPreachCall);
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public String getTitle() {
        // An empty title leaves the home toolbar without text.
        return "";
    }

    @Override
    public void updateHeader() {
        updateProfileImage();
    }

    @Override
    public boolean handleBackPressed() {
        // Home never consumes back, so the activity always decides what happens.
        return false;
    }

    private void showErrorState(View view) {
        TextView txtError = view.findViewById(R.id.base_text);
        txtError.setText(R.string.news_msg_fetching_error);
        // Tapping the error view reloads from the current nextOffset through onRetryClicked.
        view.setOnClickListener(this::onRetryClicked);
    }

    private void openNewsPage(NewsPage newsPage) {
        startActivity(SimpleWebViewActivity.createIntent(getContext(), newsPage.getImage(), newsPage.getTitle(), newsPage.getText(), "Detalhe da Noticia"));
    }

    private void onRetryClicked(View view) {
        if (mRcvNews!=null) {
            mRcvNews.showLoading();
            loadNews();
        }
    }

    private static void showEmptyText(View view) {
        TextView txtError = view.findViewById(R.id.empty_text);
        txtError.setText(R.string.news_list_empty);
    }

    private void updateProfileImage() {
        BasicUserPerson person = SessionManager.getInstance().getPerson();
        // A signed-out session and a person without a photo both fall back to the placeholder
        // drawable.
        if (person==null) {
            mImgProfile.setImageDrawable(android.support.v7.content.res.AppCompatResources.getDrawable(getContext(), R.drawable.img_placeholder_profile));
            return;
        }

        if (StringUtils2.isNotEmpty(person.getPhoto())) {
            GlideApp.withFragment(this)
                    .load(person.getPhoto())
                    .placeholder(R.drawable.img_placeholder_profile)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)
                    .dontAnimate()
                    .into(mImgProfile);
        }
        else {
            mImgProfile.setImageDrawable(android.support.v7.content.res.AppCompatResources.getDrawable(getActivity(), R.drawable.img_placeholder_profile));
        }
    }

    private void showLoading() {
        mContainerLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Every caller sets its flag before calling this. Sections whose source found no content are
     * left untouched, and the null checks cover calls that arrive after the views are unbound.
     */
    private synchronized void showContentIfReady() {
        if (bannerDone && newsDone && latestPreachDone && mContainerLoading!=null) {

            mContainerLoading.setVisibility(View.GONE);

            if (mContainerPreach!=null && hasLatestPreach) {
                mContainerPreach.setVisibility(View.VISIBLE);
            }

            if (mContainerBanner!=null && showBanner) {
                mContainerBanner.setVisibility(View.VISIBLE);
            }

            if (mContainerNews!=null && showNews) {
                mContainerNews.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns early when the views or adapter are gone, for example when a response arrives after
     * unbind.
     */
    private void stopNewsLoading() {
        if (mRcvNews==null || newsAdapter==null) {
            return;
        }

        // Muda o estado para conteudo
        mRcvNews.hideLoading();

        // Remove view de carregamento
        newsAdapter.hideLoading();
    }

    /**
     * The banner view reports either this or onBannerRemoved. Either one marks the banner done,
     * but only this one shows the banner container.
     */
    private void onBannerAdded() {
        bannerDone = true;
        showBanner = true;
        showContentIfReady();
    }

    private void onBannerRemoved() {
        bannerDone = true;
        showBanner = false;
        showContentIfReady();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Refreshes the avatar only after a successful return from ProfileActivity.
        if (requestCode==10000 && resultCode==Activity.RESULT_OK) {
            updateProfileImage();
        }
    }

}
