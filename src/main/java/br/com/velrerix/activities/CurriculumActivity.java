package br.com.velrerix.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import br.com.comunfilhosdorei.R;

public class CurriculumActivity extends AppCompatActivity {

    WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_content);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbar.setTitle(R.string.jobs_text_curriculum_publish);
        setSupportActionBar(toolbar);
        // Shows the toolbar's up indicator. The returned action bar exists because
        // setSupportActionBar was called just before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        webView = (WebView) findViewById(R.id.webview01);

        webView.setWebViewClient(new CurriculumWebClient());
        // JavaScript is enabled because the résumé page loaded below runs inside this WebView.
        webView.getSettings().setJavaScriptEnabled(true);

        webView.loadUrl(br.com.velrerix.api.ApiClient.baseUrl + "/User/MyResume");

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        // If it wasn't the Back key or there's no web page history, bubble up to the default
        // system behavior (probably exit the activity)
        return super.onKeyDown(keyCode, event);

    }

    public class CurriculumWebClient extends WebViewClient {
        // Keeps navigation inside this WebView
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading every link in the same WebView and returning true keeps navigation inside
            // the app instead of opening an external browser.
            view.loadUrl(url);
            return true;

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }


    }
}
