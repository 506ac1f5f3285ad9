/*
 * Shows one note page in a WebView, chosen by the "id" extra of the launching intent.
 * initVariables copies that extra into the id field. initView inflates the layout, configures the
 * WebView and loads the page, so id must already be set when the URL is built. Page script can
 * close the screen through a bridge object named "android". That call is handed to the main thread
 * through a Handler, and finish then plays the exit animation.
 */
package com.obrinia.shengao.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.zenvifen.generalui.activity.MutualBaseActivity;

import com.youngfeng.snake.annotations.EnableDragToClose;
import com.obrinia.shengao.R;

@EnableDragToClose()
public class RightToShowDetailActivity extends MutualBaseActivity {
    @BindView(R.id.webview)
    WebView mWebView;

    /**
     * Note id from the intent extras; it stays null when the intent has no extras at all.
     */
    private String id;
    private String url;


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_website_detail);
        ButterKnife.bind(this);

        initWebView();
    }

    /**
     * Copies the "id" extra into the field and returns early, leaving id untouched, when the
     * intent carries no extras bundle.
     */
    private void getValueFromActivity() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }


        id = bundle.getString("id");


    }


    @Override
    protected void initVariables() {
        super.initVariables();
        getValueFromActivity();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        String ua = mWebView.getSettings().getUserAgentString();
        // Appends a fixed suffix directly to the default user agent string, with no separator in
        // between.
        mWebView.getSettings().setUserAgentString(ua + "app_sunon");
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Exposes JsIntegration to page script as "android"; its methods are called on a WebView
        // background thread, not the main thread.
        mWebView.addJavascriptInterface(new JsIntegration(), "android");
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }
        });
        // Loading starts only after the clients and the bridge are installed, so the first page
        // can already call the interface.
        loadWebUrl();

    }

    private void loadWebUrl() {
        // The concatenated string always has a fixed prefix, so it is never empty and the load
        // always runs.
        url = "http://h5.shop.example//#/itemNote?id=" + id;
        if (!TextUtils.isEmpty(url)) {

            mWebView.loadUrl(url);
        }
    }


    /**
     * Receives bridge messages on the main thread; code 1001 closes the activity, and any other
     * code only reaches the default handler.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1001) {

                RightToShowDetailActivity.this.finish();

            }
            super.handleMessage(msg);
        }
    };


    /**
     * Because finish is overridden, every close path, including the bridge's backTo, plays the
     * out_from_left transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.out_from_left, R.anim.out_from_left);
    }

    /**
     * backTo posts code 1001 rather than finishing directly, because it runs off the main thread.
     */
    public class JsIntegration {

        @JavascriptInterface
        public void backTo() {

            Message message = new Message();
            message.what = 1001;
            handler.sendMessage(message);
        }


    }


}
