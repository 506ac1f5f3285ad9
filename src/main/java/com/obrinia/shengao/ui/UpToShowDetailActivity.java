/*
 * Shows a product detail page in a WebView and lets page script trigger native actions: close, add
 * the product to a wish, open a note, or share. The "id" and "type" extras build the page URL, and
 * id is also parsed as an integer. Script calls reach JsIntegration off the main thread and are
 * relayed as Handler messages 1001 to 1004. Adding a wish takes two steps. Message 1002 stores
 * product fields from page JSON and opens a bottom sheet. An AddFragmetDialogEvent from EventBus
 * then supplies the wish details, WebsitePresenter sends the request, and onAddWishProduct posts a
 * BackEvent and closes the screen.
 */
package com.obrinia.shengao.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.zenvifen.generalui.activity.MutualBaseActivity;
import cn.com.zenvifen.httpclient.network.model.request.WishForProductRequest;
import cn.com.zenvifen.httpclient.network.model.response.NormalResponse;
import cn.com.zenvifen.repository.Injection;
import cn.com.zenvifen.repository.datasource.local.UserLocalData;

import com.youngfeng.snake.annotations.EnableDragToClose;
import com.obrinia.shengao.R;
import com.obrinia.shengao.bottomdialog.AddWishBottomSheetDialog;
import com.obrinia.shengao.dialog.DialogFragmentHelper;
import com.obrinia.shengao.event.AddFragmetDialogEvent;
import com.obrinia.shengao.event.BackEvent;
import com.obrinia.shengao.tool.ToastTools;
import com.obrinia.shengao.ui.listener.WebsiteListener;
import com.obrinia.shengao.ui.presenter.WebsitePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@EnableDragToClose()
public class UpToShowDetailActivity extends MutualBaseActivity implements WebsiteListener {
    @BindView(R.id.webview)
    WebView mWebView;

    private AddWishBottomSheetDialog addWishBottomSheetDialog;

    private WebsitePresenter presenter;

    private String id;
    private String url;
    private String type;
    /**
     * Product fields filled from the page JSON in message 1002; they stay at null or 0 if an
     * AddFragmetDialogEvent arrives before any 1002 message.
     */
    private int productId;
    private int num;

    /**
     * Wish target fields copied from the AddFragmetDialogEvent just before the request is built.
     */
    private int rebelId;
    private String rebelName;
    private int wishId;
    private String wishName;
    private String productName;
    private String productImgUrl;
    private String productPro;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_website_left);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so events are delivered only while the
        // activity exists.
        EventBus.getDefault().register(this);
        initWebView();
    }

    /**
     * Reads id and type; parseInt accepts a decimal text such as "42" giving 42, but throws
     * NumberFormatException when id is absent or non-numeric.
     */
    private void getValueFromActivity() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        id = bundle.getString("id");
        type = bundle.getString("type");
        productId = Integer.parseInt(id);


    }


    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        String ua = mWebView.getSettings().getUserAgentString();
        mWebView.getSettings().setUserAgentString(ua + "app_sunon");
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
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
        loadWebUrl();

    }

    private void loadWebUrl() {
        // type and id become query parameters after the fragment marker; for example, type "1" and
        // id "42" end the URL with "?type=1&id=42".
        url = "http://h5.shop.example//#/itemDetail?type=" + type + "&id=" + id;
        if (!TextUtils.isEmpty(url)) {

            mWebView.loadUrl(url);
        }
    }


    /**
     * Toggles the bottom sheet: it is created lazily once and reused, closed with false if
     * showing, otherwise shown with no tag. Two 1002 messages in a row therefore open it and then
     * close it.
     */
    public void openWishDialogFragment() {

        if (addWishBottomSheetDialog == null) {
            addWishBottomSheetDialog = new AddWishBottomSheetDialog();
        }
        if (addWishBottomSheetDialog.isShowing()) {
            addWishBottomSheetDialog.close(false);
        } else {
            addWishBottomSheetDialog.show(getSupportFragmentManager(), null);
        }
    }


    /**
     * Presenter success callback: shows a toast, posts BackEvent("1") to other subscribers, then
     * closes this screen.
     */
    @Override
    public void onAddWishProduct(NormalResponse response) {
        ToastTools.showToast("添加成功");
        EventBus.getDefault().post(new BackEvent("1"));

        finish();
    }

    /**
     * Presenter failure callback; the message text is shown as a toast unchanged.
     */
    @Override
    public void basicFailure(String msg) {
        ToastTools.showToast(msg);

    }

    @Override
    protected void initVariables() {
        super.initVariables();
        // The presenter reports back through this activity's WebsiteListener methods and uses the
        // user repository from Injection.
        presenter = new WebsitePresenter(this, Injection.provideUserRepository(this));
        getValueFromActivity();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Dispatches bridge codes on the main thread; the fresh Bundle is used only by code
            // 1003.
            String data;
            Bundle bundle = new Bundle();
            switch (msg.what) {
                case 1001:
                    UpToShowDetailActivity.this.finish();
                    break;
                case 1002:
                    // A missing payload becomes the text "null", which JSONObject rejects, so that
                    // case ends in the catch block.
                    data = msg.obj + "";

                    Log.e("TAG", " ---- " + data);

                    try {
                        // All four keys must be present; a missing key throws after earlier fields
                        // were already overwritten. getInt also accepts a numeric string, e.g. "3"
                        // gives 3.
                        JSONObject jsonObject = new JSONObject(data);
                        productName = jsonObject.getString("productName");
                        productImgUrl = jsonObject.getString("productImgUrl");
                        productPro = jsonObject.getString("productPro");
                        num = jsonObject.getInt("num");

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Leaving the switch here keeps the dialog closed when the JSON is bad.
                        break;
                    }


                    openWishDialogFragment();
                    break;
                case 1003:
                    // The note id becomes the "id" extra that RightToShowDetailActivity reads; an
                    // empty id from script becomes the text "null".
                    bundle.putString("id", msg.obj + "");

                    Intent intent = new Intent(UpToShowDetailActivity.this, RightToShowDetailActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    overridePendingTransition(R.anim.in_from_right, android.R.anim.fade_out);

                    break;
                case 1004:
                    // Shares the URL last built by loadWebUrl, along with fixed title and text
                    // strings.
                    DialogFragmentHelper.showShareDialog(UpToShowDetailActivity.this, url, "我要分享", "分享了");
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Every close path, including the one after a successful add, plays the out_to_down
     * transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.out_to_down, R.anim.out_to_down);
    }

    /**
     * Each method only builds a Message and sends it to handler, because these calls arrive off
     * the main thread; an empty string argument leaves obj null.
     */
    public class JsIntegration {

        @JavascriptInterface
        public void quite() {

            Message message = new Message();
            message.what = 1001;
            handler.sendMessage(message);
        }

        @JavascriptInterface
        public void addAList(String data) {
            Message message = new Message();
            if (!TextUtils.isEmpty(data)) {
                message.obj = data;
            }
            message.what = 1002;
            handler.sendMessage(message);
        }

        @JavascriptInterface
        public void toNote(String noteId) {
            Message message = new Message();
            if (!TextUtils.isEmpty(noteId)) {
                message.obj = noteId;
            }
            message.what = 1003;
            handler.sendMessage(message);
        }

        @JavascriptInterface
        public void share() {
            Message message = new Message();

            message.what = 1004;
            handler.sendMessage(message);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from keeping a reference to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AddFragmetDialogEvent info) {

        if (info != null) {
            rebelId = info.getRebelId();
            rebelName = info.getRebelName();
            wishId = info.getWishId();
            wishName = info.getWishName();

            WishForProductRequest request = new WishForProductRequest();
            request.setConsumerId(Integer.parseInt(UserLocalData.getInstance(getApplicationContext()).getUserLoginId()));
            request.setProductImgUrl(productImgUrl);
            request.setProductName(productName);
            request.setProductPro(productPro);
            request.setNum(num);
            request.setRebelId(rebelId);
            request.setRebelName(rebelName);
            request.setWishId(wishId);
            request.setWishName(wishName);

            presenter.addWishProduct(request);
        }
    }
}
