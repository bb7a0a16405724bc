/*
 * Shows the user agreement as a web page loaded from the network client's base URL plus a fixed
 * path, inside a WebView with a close button and a progress bar. onCreate finds the views, then
 * calls initData, which starts the load and then attaches the two client objects, the script
 * bridge and the settings. The WebViewClient shows and hides the bar around each page load and
 * blocks one fixed address. The WebChromeClient feeds load progress into the bar, logs titles and
 * turns script alerts into native dialogs. The back key steps back through page history before it
 * leaves the screen.
 */
package com.yy.video.login;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.gyf.barlibrary.ImmersionBar;
import com.yy.video.R;
import com.yy.video.network.RetrofitClient;

/**
 * 用户协议界面
 */

public class AgreementActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Set to null in onDestroy, so nothing may use it after the activity is destroyed.
     */
    private WebView mWebView;
    /**
     * Driven by both clients: visibility from page start and finish, and value from
     * onProgressChanged.
     */
    private ProgressBar mProgressbar;
    private ImageView mAgreementFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        setStatusBarColor(R.color.bg_black);
        mAgreementFinish = (ImageView) findViewById(R.id.agreement_finish);
        mAgreementFinish.setOnClickListener(this);
        mWebView = (WebView) findViewById(R.id.web_view);
        mWebView.setOnClickListener(this);
        mProgressbar = (ProgressBar) findViewById(R.id.progressbar);
        mProgressbar.setOnClickListener(this);
        // initData uses mWebView, so it has to run after the views above are found.
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.agreement_finish:
                finish();
                break;
        }
    }

    /**
     * 设置状态栏
     * @param color
     */
    private void setStatusBarColor(int color) {
        // The argument is a color resource id, and init() applies the chained options to this
        // activity's window.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(color)
                .keyboardEnable(true)
                .init();
    }

    /**
     * Field initializers run before onCreate, but these callbacks read mProgressbar only when the
     * WebView calls them, which is after onCreate has assigned it.
     */
    private WebViewClient webViewClient = new WebViewClient(){

        @Override
        public void onPageFinished(WebView view, String url) {
            mProgressbar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mProgressbar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("AgreementWeb", "拦截url:" + url);
            // 拦截不让webView进行加载
            if ("http://www.google.com/".equals(url)) {
                Toast.makeText(AgreementActivity.this, "国内不能访问google,拦截该url", Toast.LENGTH_LONG)
                        .show();
                return true;
            }else{
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

    };

    private WebChromeClient webChromeClient = new WebChromeClient(){

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // The dialog can't be cancelled, so only its button closes it. result.confirm() runs
            // at once, before the user answers, so page script goes on without waiting. Returning
            // true stops the WebView from showing its own alert.
            AlertDialog.Builder b2 = new AlertDialog.Builder(view.getContext())
                    .setMessage(message)
                    .setPositiveButton("确定", null);
            b2.setCancelable(false);
            b2.create().show();
            result.confirm();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // 通过这里获取网页标题title
            Log.i("AgreementWeb","网页标题:"+title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // newProgress runs from 0 to 100, which matches the bar's range when its maximum is
            // left at 100.
            mProgressbar.setProgress(newProgress);
        }

    };

    @SuppressLint("JavascriptInterface")
    private void initData() {
        //加载url
        mWebView.loadUrl(RetrofitClient.BASE_URL+"yipai");
        //对于Js交互，addJavascriptInterface里面对象的方法必须要加@JavascriptInterface注解，
        //而addJavascriptInterface()方法第二个参数是Object类型对象，
        //这个Object类型对象对应的类被JS调用的方法，必须要加上@JavascriptInterface标识的注解。
        mWebView.addJavascriptInterface(this,"android");
        //加载webChromeClient和WebViewClient
        mWebView.setWebChromeClient(webChromeClient);
        mWebView.setWebViewClient(webViewClient);
        WebSettings settings = mWebView.getSettings();
        // The alert handler and the android bridge only matter if page script can run, which needs
        // this setting.
        settings.setJavaScriptEnabled(true);
        // 不使用缓存，只从网络获取数据
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("AgreementWeb","是否有上一个页面:"+mWebView.canGoBack());
        // With page history, the back key goes to the previous page and returns true to consume
        // the event. Without history, the default handling runs and closes the activity.
        if (mWebView.canGoBack()&&keyCode==KeyEvent.KEYCODE_BACK){
            mWebView.goBack();//返回上一页面
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 供网页JS调用的方法
     * @param appcontent 网页传来的内容
     */
    @JavascriptInterface
    public void getClient(String appcontent){
        // Only logs the text the page passes in; nothing else happens.
        Log.i("AgreementWeb","html调用客户端:"+appcontent);
    }
    /**
     * 销毁webView
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy, and the field is cleared to drop the
        // reference.
        mWebView.destroy();
        mWebView = null;
    }
}
