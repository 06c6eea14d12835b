/*
 * Shows one node of an institutional page menu: either a list of sub-menu options or a single page
 * rendered as HTML in a WebView below a cover image. The node comes from the arguments or the
 * saved state, and onViewCreated configures the WebView before loadContent chooses between the
 * list and the page. loadPage serves pages from an in-memory cache or fetches them, and the
 * server's answer can itself be a page or a further sub-menu. The loading, error, content and
 * option-list views are switched by showLoadingState, showError, onLoadingDone and hideStateViews,
 * and the back button returns from an opened page to the option list.
 */
package br.com.velrerix.fragments;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ScrollView;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.adapters.PagesCatalogOptionsAdapter;
import br.com.velrerix.api.ApiClient;
import br.com.velrerix.api.CancelAwareCallback;
import br.com.velrerix.api.VelreRixApi;
import br.com.velrerix.api.util.CallCanceller;
import br.com.velrerix.components.ScaleImageView;
import br.com.velrerix.models.institutionalpages.InstitutionalPage;
import br.com.velrerix.models.institutionalpages.InstitutionalPageGroupMenu;
import br.com.velrerix.module.GlideApp;
import br.com.velrerix.utils.StringUtils2;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Fragment to show detail contents for institutional pages.
 */
public class HomePageFragment extends BaseFragment
{

    /**
     * These are bound by HomePageFragment_ViewBinding after inflation and nulled on unbind, so a
     * null mMainScroll is used throughout as the sign that the view hierarchy is gone.
     */
    @BindView(R.id.home_page_scv_main_content) protected ScrollView          mMainScroll;
    @BindView(R.id.home_page_img_cover) protected ScaleImageView      mImgCover;
    @BindView(R.id.home_page_wbw_content) protected WebView             mWvbContent;
    @BindView(R.id.load_layout) protected View                mViewLoading;
    @BindView(R.id.base_error_view) protected View                mViewError;
    @BindView(R.id.home_page_rcv_pages_option) protected RecyclerView        mRcvMenuOptions;
    @BindView(R.id.home_page_fab_back) protected FloatingActionButton        mFabBack;

    /**
     * The menu node this fragment was created for, kept in the bundle under "EXTRA_PAGE_MENU" so
     * it survives recreation.
     */
    private InstitutionalPageGroupMenu pageMenu;
    /**
     * The request in flight; both callbacks set it back to null once answered, so onStop can tell
     * whether a load was cut short.
     */
    private Call<InstitutionalPageGroupMenu> pendingCall;
    private boolean reloadOnStart;

    /**
     * The resource URI of the last page requested; the WebView error handler has no URI of its own
     * and retries this one.
     */
    private String currentResourceUri;
    private PagesCatalogOptionsAdapter optionsAdapter;

    /**
     * Pages already received, keyed by resource URI, so reopening an option renders without a
     * request; it lives only as long as this instance because it is not written to the bundle.
     */
    private Map<String, InstitutionalPage> pageCache = new HashMap<>();

    /**
     * Stores the node in the arguments under the same key that onSaveInstanceState uses, so
     * restoreMenu reads either bundle the same way.
     */
    public static Fragment newInstance(InstitutionalPageGroupMenu pageGroupMenu)
    {
        Fragment            page    = new HomePageFragment();
        Bundle              args    = new Bundle();

        args.putSerializable("EXTRA_PAGE_MENU", pageGroupMenu);
        page.setArguments(args);

        return page;
    }

    private void restoreMenu(Bundle savedInstanceState)
    {
        // The caller passes the saved state if there is one, otherwise the arguments.
        pageMenu = (InstitutionalPageGroupMenu) savedInstanceState.getSerializable("EXTRA_PAGE_MENU");
    }

    private void showPage(InstitutionalPage page, String resourceUri)
    {
        // The page is cached before the view check, so a response that arrives after the view is
        // gone is still reused on the next load.
        pageCache.put(resourceUri, page);

        if (mWvbContent != null)
        {
            // Each page replaces the previous document entirely, so the history left by earlier
            // pages is dropped.
            mWvbContent.clearHistory();
            // Wraps the page's HTML fragment in a full document: a viewport fixed to the device
            // width, a centred container at 90% width, pre blocks that wrap instead of scrolling
            // sideways, and images capped at the container width. Loading it fires the client's
            // onPageStarted and onPageFinished, which drive the loading view.
            mWvbContent.loadDataWithBaseURL(null,
                    "<html><head>"
                            + "<meta charset=\"UTF-8\">"
                            + "<title>VelreRix</title>"
                            + "<meta name=\"viewport\" content=\"width=device-width, "
                            + "height=device-height, minimum-scale=1, maximum-scale=1, initial-scale=1,"
                            + " user-scalable=yes\">"
                            + "<style> div.container"
                            + "{width: 90%;"
                            + "margin: 0 auto;} h1, h2, h3, h4, h5, h6, p, pre, img, ul, ol, blockquote{} pre{"
                            + "display: inline-block;"
                            + "width: 100%;"
                            + "white-space: pre-wrap;/* css-3 */"
                            + "white-space: -moz-pre-wrap;  /* Mozilla, since 1999 */"
                            + "white-space: -pre-wrap;/* Opera 4-6 */"
                            + "white-space: -o-pre-wrap;"
                            + "/* Opera 7 */"
                            + "word-wrap: break-word;} pre span{} img{"
                            + "max-width:" + "100%" + " !important;"
                            + "height: auto;}"
                            + " </style>"
                            + "</head><body>"
                            + "<div class=\"container\">"
                            + page.getText()
                            + "</div>"
                            + "</body></html>",
                    "text/html",
                    "UTF-8",
                    null);


            if (StringUtils2.isNotEmpty(page.getImage()))
            {
                GlideApp.withFragment(this)
                        .load(page.getImage())
                        .placeholder(R.drawable.ic_placeholder_4x3_default)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .centerCrop()
                        .into(mImgCover);
            }
            else
            {
                // With no cover image the view is cleared, so the cover of the page shown before
                // does not remain.
                mImgCover.setImageDrawable(null);
            }
        }
    }

    private void retryLoad(String resourceUri, View view)
    {
        loadPage(resourceUri);
    }

    /**
     * Both the node's own sub-menu and a sub-menu returned by the server end up here; tapping a
     * row passes that option to openMenuItem.
     */
    private void showMenuOptions(List<InstitutionalPageGroupMenu> menu)
    {
        // Runs before hideStateViews so the loading view is switched off; onLoadingDone briefly
        // shows the scroll content, and hideStateViews then hides it again.
        onLoadingDone();

        optionsAdapter = new PagesCatalogOptionsAdapter(menu, this::openMenuItem);

        mRcvMenuOptions.setLayoutManager(new LinearLayoutManager(getContext()));
        mRcvMenuOptions.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mRcvMenuOptions.setAdapter(optionsAdapter);

        hideStateViews();
        // This is set after hideStateViews because that method never changes the list's
        // visibility.
        mRcvMenuOptions.setVisibility(View.VISIBLE);
    }

    private void setupWebView()
    {
        if (mWvbContent != null)
        {
            mWvbContent.getSettings().setJavaScriptEnabled(true);
            mWvbContent.setHorizontalScrollBarEnabled(false);
            mWvbContent.setWebChromeClient(new WebChromeClient());

            // From Lollipop on, compatibility mode lets the WebView load some insecure resources
            // inside secure pages, as a browser would.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                mWvbContent.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

            mWvbContent.setWebViewClient(new WebViewClient()
            {
                @Override
                public void onPageFinished(WebView view, String url)
                {
                    super.onPageFinished(view, url);

                    // onLoadingDone only acts while the loading view is visible, so a finish after
                    // an error has been shown leaves the error in place.
                    onLoadingDone();
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon)
                {
                    super.onPageStarted(view, url, favicon);

                    showLoadingState();
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
                {
                    super.onReceivedError(view, request, error);

                    // Only a failure of the document itself switches to the error view; a failed
                    // sub-resource such as one image leaves the page showing. The platform calls
                    // this overload on API 23 and later.
                    if (request.isForMainFrame())
                    {
                        showError(currentResourceUri);
                    }
                }
            });
        }
    }

    /**
     * Called by the option list adapter; the back button is shown first so the user can return to
     * the list once the page is loaded.
     */
    private void openMenuItem(InstitutionalPageGroupMenu groupMenu)
    {
        showBackButton();

        loadPage(groupMenu.getResourceUri());

        mRcvMenuOptions.setVisibility(View.GONE);
    }

    private void loadContent()
    {
        // A node with a sub-menu lists its options without any request; a leaf node loads its own
        // page.
        if (pageMenu.hasSubMenu())
        {
            showMenuOptions(pageMenu.getSubMenu());
        }
        else
        {
            loadPage(pageMenu.getResourceUri());
        }
    }

    private void loadPage(final String resourceUri)
    {
        // Recorded before the cache check, so the WebView error handler retries this URI even when
        // the page came from the cache.
        currentResourceUri = resourceUri;

        showLoadingState();
        // Cancels the request for an option opened earlier, so its late answer cannot replace this
        // page.
        cancelRequest();

        InstitutionalPage cachedPage = pageCache.get(resourceUri);

        if (cachedPage != null)
        {
            showPage(cachedPage, resourceUri);
        }
        else
        {
            // The endpoint answers with a menu node, not a page: a node without a sub-menu carries
            // the page to render, and any other node has its options listed.
            pendingCall = ApiClient.createService(VelreRixApi.class).getInstitutionalPage(resourceUri);
            pendingCall.enqueue(
                    new CancelAwareCallback<>(new CancelAwareCallback.ResponseListener<InstitutionalPageGroupMenu>()
                    {
                        @Override
                        public void onError(Call<InstitutionalPageGroupMenu> call, Throwable t)
                        {
                            showError(resourceUri);
                            pendingCall = null;
                        }

                        @Override
                        public void onSuccess(Call<InstitutionalPageGroupMenu> call, Response<InstitutionalPageGroupMenu> response)
                        {
                            if (response.isSuccessful())
                            {
                                InstitutionalPageGroupMenu pageGroupMenu = response.body();

                                // A successful status with an empty body is treated as an error,
                                // with a retry for the same URI.
                                if (pageGroupMenu == null)
                                {
                                    showError(resourceUri);
                                }
                                else if (pageGroupMenu.getSubMenu() == null)
                                {
                                    // Only leaf answers reach showPage, so only they enter the
                                    // cache; sub-menu answers are fetched again each time.
                                    showPage(pageGroupMenu.getPage(), resourceUri);
                                }
                                else
                                {
                                    showMenuOptions(pageGroupMenu.getSubMenu());
                                }
                            }
                            else
                            {
                                showError(resourceUri);
                            }
                            pendingCall = null;
                        }
                    }, this));
        }
    }

    /**
     * Hides the content, loading and error views but never the option list, which each caller
     * shows or hides itself; the scroll view check stands for all bound views.
     */
    private void hideStateViews()
    {
        if (mMainScroll != null)
        {
            mMainScroll.setVisibility(View.GONE);
            mViewLoading.setVisibility(View.GONE);
            mViewError.setVisibility(View.GONE);
        }
    }

    private void showBackButton()
    {
        mFabBack.setVisibility(View.VISIBLE);
        mFabBack.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fab_in));
    }

    private void hideBackButton()
    {
        mFabBack.setVisibility(View.GONE);
        mFabBack.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fab_out));
    }

    /**
     * Only the request held in pendingCall is cancelled, and the field is left as it is.
     */
    private void cancelRequest()
    {
        if (pendingCall != null)
        {
            CallCanceller.cancelAll(pendingCall);
        }
    }

    /**
     * Shows loading content state.
     */
    public void showLoadingState()
    {
        // If the view has been destroyed while fetching data, we will ignore this
        if (mMainScroll != null)
        {
            mMainScroll.setVisibility(View.GONE);
            mViewLoading.setVisibility(View.VISIBLE);
            mViewError.setVisibility(View.GONE);
            mRcvMenuOptions.setVisibility(View.GONE);
        }
    }

    /**
     * Shows error content state.
     */
    public void showError(final String resourceUri)
    {
        if (mMainScroll == null)
        {
            return;
        }
        // The retry listener is replaced on every error, so a click reloads the URI that failed
        // through loadPage, which checks the cache again.
        mViewError.setOnClickListener(view -> retryLoad(resourceUri, view));

        // onLoadingDone followed by hideStateViews leaves every state view hidden, whatever was
        // showing before, so the error view alone is visible after the next line.
        onLoadingDone();
        hideStateViews();
        mViewError.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the loading view and shows the content, if loading is being shown.
     */
    public void onLoadingDone()
    {
        // Returns early unless the loading view is showing, so later calls such as onPageFinished
        // do not hide an error or an option list shown in the meantime.
        if (mMainScroll == null || mViewLoading == null || mViewLoading.getVisibility() != View.VISIBLE)
        {
            return;
        }

        mViewLoading.setVisibility(View.GONE);
        mMainScroll.setVisibility(View.VISIBLE);
        mViewError.setVisibility(View.GONE);
        mRcvMenuOptions.setVisibility(View.GONE);
    }

    /**
     * The binding class wires this to the FAB click; the adapter built by showMenuOptions is kept,
     * so the list comes back as it was.
     */
    @OnClick(R.id.home_page_fab_back) public void onBackPressed()
    {
        hideBackButton();
        hideStateViews();

        mRcvMenuOptions.setVisibility(View.VISIBLE);
    }

    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Saved state takes priority over the arguments; both hold the node under the same key.
        restoreMenu((savedInstanceState != null) ? savedInstanceState : getArguments());
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return super.inflateView(inflater, container, savedInstanceState, R.layout.fragment_home_page);
    }

    @Override public void onDestroy()
    {
        super.onDestroy();

        if (mWvbContent != null)
        {
            mWvbContent.destroy();
        }
    }

    @Override public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        outState.putSerializable("EXTRA_PAGE_MENU", pageMenu);
    }

    @Override public void onStart()
    {
        super.onStart();

        // onStop sets this flag when a request was cut short; the reload goes through loadPage, so
        // a page cached in the meantime is shown without a request.
        if (reloadOnStart)
        {
            reloadOnStart = false;
            loadPage(currentResourceUri);
        }
    }

    @Override public void onStop()
    {
        super.onStop();

        // Stopping cancels the request but leaves the loading view up; the page reloads on the
        // next start.
        reloadOnStart = pendingCall != null;
        cancelRequest();
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // The WebView client must be installed before loadContent can render a cached page;
        // otherwise the page-finished callback that hides the loading view would never arrive.
        setupWebView();
        loadContent();
    }

}
