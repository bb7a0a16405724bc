/*
 * Loads one address into a WebView with JavaScript and DOM storage turned on, and mirrors the
 * page's loading progress and title in the screen's own progress bar and title text. onCreate
 * finds the views and reads the address once through getUrl. It closes the screen with a toast
 * when the address is empty. The same WebView is then used by onBackPressed for page history and
 * released in onDestroy.
 */
package com.yy.video.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yy.video.R;
import com.yy.video.base.BaseActivity;

/**
 * Shows the web page given in the extra "web_url" (banners, H5 ads). Links open in the page;
 * Back goes back in the page's history first.
 */
public class WebActivity extends BaseActivity {

    private WebView mWebView;
    private ProgressBar mProgressBar;
    private TextView mTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        setStatusBarColor(R.color.bg_black);
        mWebView = findViewById(R.id.web_view);
        mProgressBar = findViewById(R.id.progress_bar);
        mTitleView = findViewById(R.id.text_title);
        // The back image closes the screen at once, unlike the system Back key, which first steps
        // back through the page history.
        findViewById(R.id.image_back).setOnClickListener(v -> finish());

        String url = getUrl();
        // A null or empty extra ends the screen before any WebView setup. mWebView is already
        // found above, so onDestroy can still release it.
        if (TextUtils.isEmpty(url)) {
            toast("地址为空");
            finish();
            return;
        }
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Setting any WebViewClient makes the WebView load followed links itself instead of
        // handing them to another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // For example, progress 60 shows the bar at 60. At 100 the bar is removed from the
                // layout until a new load reports less than 100.
                mProgressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                mTitleView.setText(title);
            }
        });
        mWebView.loadUrl(url);
    }

    /**
     * The address to show, from the extra this screen is started with.
     */
    protected String getUrl() {
        // onCreate reads this once, so a subclass can override it to supply the address another
        // way.
        return getIntent().getStringExtra("web_url");
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView cannot be used after this call.
        mWebView.destroy();
    }
}
