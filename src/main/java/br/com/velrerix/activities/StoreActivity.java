/*
 * Shows a web page in a WebView, using the bonus URL of the stored sub-group as its address.
 * onCreate reads the title from the ARG_TITLE extra or a default string and reports it as a screen
 * view. It then reads the URL and loads it behind a progress dialog. The WebViewClient dismisses
 * the progress when a page finishes, and on an error it shows a Snackbar whose action reloads the
 * same URL. onDestroy destroys the WebView.
 */
package br.com.velrerix.activities;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.utils.AnalyticsHelper;
import br.com.velrerix.utils.SubGroupPreferences;

import butterknife.BindView;

import org.apache.commons.lang.StringUtils;

public class StoreActivity extends BaseActivity {
    @BindView(R.id.root_view)
    protected View mViewRoot;

    @BindView(R.id.store_web_view_wbv_main_content)
    protected WebView mWbvMainContent;

    /**
     * Read once in onCreate; reload loads the same value again.
     */
    private String url;

    /**
     * Filled by readTitle; getToolbarTitle reads it itself when blank, so the toolbar gets a title
     * whether or not onCreate has run yet.
     */
    private String title;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_store;
    }

    private void reload(View view) {
        showProgress(getString(R.string.loading));

        mWbvMainContent.loadUrl(url);
    }

    private void showError(String message) {
        if (mViewRoot != null) {
            StoreActivity self = this;

            Snackbar.make(mViewRoot, message, Snackbar.LENGTH_INDEFINITE)
                    .setAction(getString(R.string.label_try_again), view -> self.reload(view))
                    .show();
        }
    }

    private void readTitle() {
        title = getIntent().getStringExtra("ARG_TITLE");

        if (StringUtils.isBlank(title)) {
            title = getString(R.string.home_menu_option_10);
        }
    }

    private void readUrl() {
        url = SubGroupPreferences.loadSubGroup(this).getBonusUrl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title is read first because sendScreenView reports it.
        readTitle();
        AnalyticsHelper.sendScreenView(this, title);
        readUrl();

        enableHomeButton();
        setupWebView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mWbvMainContent != null) {
            mWbvMainContent.destroy();
        }
    }

    @Override
    protected String getToolbarTitle() {
        if (StringUtils.isBlank(title)) {
            readTitle();
        }

        return title;
    }

    private void setupWebView() {
        // The progress shown here and in reload is dismissed by onPageFinished or onReceivedError.
        showProgress(getString(R.string.loading));

        mWbvMainContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (!isDetached()) {
                    dismissProgress();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                if (!isDetached()) {
                    dismissProgress();

                    showError(getString(R.string.error_internet_unavailable));
                }
            }
        });

        WebSettings webSettings = mWbvMainContent.getSettings();

        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes every load, including retries, go to the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        mWbvMainContent.loadUrl(url);
    }
}
