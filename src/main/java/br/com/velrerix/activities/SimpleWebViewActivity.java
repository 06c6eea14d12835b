/*
 * Shows a titled page with an optional header image and either inline HTML content or a remote
 * page. When the content extra is not blank, it is wrapped in a fixed HTML shell with a
 * device-width viewport and image-fitting styles. Otherwise loadPage fetches the page_url extra
 * behind a progress dialog. The pageLoaded and pageFailed flags, set by the web client, decide
 * whether a load error shows a snackbar whose retry action reloads the same URL.
 */
package br.com.velrerix.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import br.com.comunfilhosdorei.R;
import br.com.velrerix.components.ScaleImageView;
import br.com.velrerix.utils.AnalyticsHelper;
import br.com.velrerix.utils.StringUtils2;
import br.com.velrerix.module.GlideApp;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import org.apache.commons.lang.StringUtils;

public class SimpleWebViewActivity extends BaseActivity {

    @BindView(R.id.image)
    protected ScaleImageView mImgMain;
    @BindView(R.id.root_view)
    protected View mViewRoot;
    @BindView(R.id.webview01)
    protected WebView webView;
    /**
     * Set only in loadPage and reused by reloadPage.
     */
    private String pageUrl;

    /**
     * Becomes true once a page finishes without a main-frame error; after that, later load errors
     * are ignored.
     */
    private boolean pageLoaded = false;
    /**
     * Marks a main-frame error and is cleared on each retry.
     */
    private boolean pageFailed = false;

    public static Intent createIntent(Context context, String image_url, String title, String content, String analyticsTitle) {
        Intent intent = new Intent(context, SimpleWebViewActivity.class);
        intent.putExtra("image_url", image_url);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("title_analytics", analyticsTitle);
        return intent;
    }

    @Override
    protected String getToolbarTitle() {
        return getIntent().getExtras().getString("title");
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_web_content;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        enableHomeButton();

        Bundle extras = getIntent().getExtras();
        // The analytics name falls back to the toolbar title when title_analytics is absent or
        // null.
        AnalyticsHelper.sendScreenView(this, extras.getString("title_analytics", getToolbarTitle()));

        String image_url = extras.getString("image_url");
        // When the URL is not valid, the image view is set to GONE so it takes no space in the
        // layout.
        if (StringUtils2.isValid(image_url)) {
            GlideApp.with(this)
                    .load(image_url)
                    .placeholder(R.drawable.ic_placeholder_event)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(mImgMain);
        } else {
            mImgMain.setVisibility(View.GONE);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView .setWebChromeClient(new WebChromeClient());
        // Gives the web view touch focus so its content can take input from the start.
        webView.requestFocusFromTouch();


        String content = extras.getString("content");
        if (StringUtils.isNotBlank(content)) {
            // The content is placed unescaped inside the container div, so it is rendered as HTML.
            // The null base URL means no origin is given for relative links.
            webView.loadDataWithBaseURL(null,
                    "<html><head>" +
                            "<meta charset=\"UTF-8\">" +
                            "<title>VelreRix</title>" +
                            "<meta name=\"viewport\" content=\"width=device-width, height=device-height, minimum-scale=1, maximum-scale=1, initial-scale=1, user-scalable=yes\">" +
                            "<style> " +
                            "div.container{width: 90%;margin: 0 auto;} " +
                            "h1, h2, h3, h4, h5, h6, p, pre, img, ul, ol, blockquote{} " +
                            "pre{display: inline-block;width: 100%;white-space: pre-wrap;/* css-3 */white-space: -moz-pre-wrap;  /* Mozilla, since 1999 */white-space: -pre-wrap;/* Opera 4-6 */white-space: -o-pre-wrap;/* Opera 7 */word-wrap: break-word;} " +
                            "pre span{} " +

                            "img{max-width:100% !important;height: auto;} " +
                            "</style></head>" +
                            "<body><div class=\"container\">" + content + "</div></body></html>",
                    "text/html", "UTF-8", null);
        } else {
            // Reached only when the content extra is blank.
            loadPage();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView's resources. The null check covers a view that was never bound.
        if (webView != null) {
            webView.destroy();
        }
    }

    private void loadPage() {
        // A blank or missing page_url leaves the web view empty, with no progress dialog shown.
        pageUrl = getIntent().getExtras().getString("page_url");
        if (StringUtils.isBlank(pageUrl)) {
            return;
        }
        showProgress(getString(R.string.loading));
        // This client is set only on the URL path, so inline content has no error snackbar.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Also runs after a failed load, so the progress dialog is dismissed either way.
                // pageLoaded stays false if the main frame failed.
                if (!pageFailed) pageLoaded = true;
                dismissProgress();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Subresource errors do not set pageFailed, but they still show the snackbar
                // unless a page has already loaded.
                if (request.isForMainFrame()) pageFailed = true;
                if (pageLoaded)  return;
                dismissProgress();
                showErrorSnackbar(getString(R.string.error_internet_unavailable));
            }
        });

        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        // With LOAD_NO_CACHE, every load, including retries, goes to the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.loadUrl(pageUrl);
    }

    /**
     * The signature matches View.OnClickListener so it can serve as the snackbar action. It clears
     * pageFailed but not pageLoaded, so once a page has loaded, later errors stay silent.
     */
    private void reloadPage(View view) {
        showProgress(getString(R.string.loading));
        pageFailed = false;
        webView.loadUrl(pageUrl);
    }

    private void showErrorSnackbar(String msg) {
        if (mViewRoot != null) {
            // An indefinite snackbar stays on screen until the user retries or it is dismissed.
            Snackbar.make(mViewRoot, msg, Snackbar.LENGTH_INDEFINITE)
                    .setAction(getString(R.string.label_try_again), this::reloadPage)
                    .show();
        };
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar Up arrow behaves like Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
