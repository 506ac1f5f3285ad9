/*
 * Shows a web page in a WebView and lets that page drive native navigation. Launch extras are read
 * into fields, and loadWebUrl builds the page address from flag and the id fields; a LINK_URL
 * extra is loaded after it. Page scripts call JsIntegration methods, which pack their JSON
 * argument into a Message. The handler parses it on the main thread and then opens WebsiteActivity
 * or SpaceSecondActivity, shows the share dialog, or closes the page. A BackEvent whose back is
 * "1" also closes the page, and the close text posts such an event before finishing.
 */
package com.obrinia.shengao.ui.space;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.zenvifen.generalui.activity.MutualBaseActivity;

import com.youngfeng.snake.annotations.EnableDragToClose;
import com.obrinia.common.util.DtLog;
import com.obrinia.shengao.R;
import com.obrinia.shengao.WebsiteActivity;
import com.obrinia.shengao.dialog.DialogFragmentHelper;
import com.obrinia.shengao.event.BackEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@EnableDragToClose
public class SpaceDetailWebActivity extends MutualBaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_share)
    RelativeLayout rlShare;
    @BindView(R.id.rl_01)
    RelativeLayout rl01;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_close)
    TextView tvClose;
    /**
     * Picks the address pattern in loadWebUrl: 0 is series detail, 1 is push detail and 2 is item
     * detail. Any other value builds no address, which leaves only LINK_URL to load.
     */
    private int flag;
    private String previousSeriesId;
    private String seriesId;
    private String id;
    private String type;
    private String title;
    private String fromFlag;
    /**
     * Only "2" makes the close text visible in onCreate.
     */
    private String openNum;

    /**
     * Holds the last address built; both loadWebUrl and several handler branches overwrite it.
     */
    private String url;
    private String linkH5;
    private String orderId;

    /**
     * Address handed to the share dialog; it ends as whichever page loadWebUrl loaded last.
     */
    private String shareUrl;

    /**
     * Starts the activity with the bundle as its extras; the keys read in getValueFromActivity
     * decide which page loads.
     */
    public static void open(Context context, Bundle bundle) {
        Intent intent = new Intent(context, SpaceDetailWebActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_space_detail_web);
        ButterKnife.bind(this);

        // Registered here and unregistered in onDestroy, so BackEvent posts reach
        // onEventMainThread only while the activity is alive.
        EventBus.getDefault().register(this);
        // initWebView ends by loading the page, so the launch extras must already be in the fields
        // by this point.
        initWebView(webview);
        tvTitle.setText(title);
        rlBack.setOnClickListener(v -> {
            finish();
        });
        tvBack.setOnClickListener(v -> {
            finish();
        });
        rlShare.setOnClickListener(v -> {
            DialogFragmentHelper.showShareDialog(this, shareUrl, title, title);
        });

        // An open_num of "2" is what the 1003 branch passes when it opens the next page.
        if (TextUtils.equals(openNum, "2")) {
            tvClose.setVisibility(View.VISIBLE);
        }

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every registered subscriber receives the event, this activity's
                // onEventMainThread included, so other pages listening for back "1" close as well.
                // The delayed finish runs 300 ms later.
                EventBus.getDefault().post(new BackEvent("1"));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 300);


            }
        });

        /**
         * 首頁
         */

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Pages opened from home show only the close icon; every other page shows the rl01 toolbar
        // row instead.
        if (TextUtils.equals(fromFlag, "home")) {
            rl01.setVisibility(View.GONE);
            ivClose.setVisibility(View.VISIBLE);
        } else {
            rl01.setVisibility(View.VISIBLE);
            ivClose.setVisibility(View.GONE);
        }


    }


    @Override
    protected void initVariables() {
        super.initVariables();
        getValueFromActivity();
    }

    /**
     * When the bundle is missing, every field keeps its default and flag stays 0.
     */
    private void getValueFromActivity() {
        Bundle bundle = getIntent().getExtras();
        if (null == bundle) {
            return;
        }
        seriesId = bundle.getString("seriesId");
        type = bundle.getString("type");
        title = bundle.getString("title");
        // getInt returns 0 when the key is absent, and 0 selects the series detail address.
        flag = bundle.getInt("flag");
        fromFlag = bundle.getString("fromFlag");
        openNum = bundle.getString("open_num");
        // id and previousSeriesId are read only for flag 0, because only that branch of loadWebUrl
        // uses them.
        if (flag == 0) {
            id = bundle.getString("id");
            previousSeriesId = bundle.getString("previousSeriesId");
        }
        linkH5 = bundle.getString("LINK_URL");


    }


    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(WebView webView) {
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        // Appends a fixed marker to the default user agent, which the loaded page can then read.
        String userAgent = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(userAgent + "app_sunon");

        // 开启DOM storage
        webView.getSettings().setDomStorageEnabled(true);
        //设置WebView js可用  JavaScript
        webView.getSettings().setJavaScriptEnabled(true);
        // Exposes JsIntegration to page scripts as the global object android. The WebView calls
        // its methods on a background thread, not the main thread.
        webView.addJavascriptInterface(new JsIntegration(), "android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override

            public void onProgressChanged(WebView view, int newProgress) {

            }
        });
        // The page loads only after the clients and the script bridge are set, so its first script
        // calls can already reach android.
        loadWebUrl(flag);
    }


    /**
     * 收到 back 为 "1" 的事件时关闭当前页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BackEvent event) {
        if ("1".equals(event.getBack())) {
            finish();
        }
    }


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {

            Bundle bundle;
            String data;
            JSONObject json;
            switch (msg.what) {
                case 1001: // seriesId
                    bundle = new Bundle();
                    // If the page passed null or an empty string, obj stays null and data becomes
                    // "null". JSONObject rejects that, the catch prints the trace, and nothing
                    // opens.
                    data = msg.obj + "";
                    try {
                        json = new JSONObject(data);
                        orderId = json.getString("id");
                        String name = json.getString("name");
                        // Here type is the "0" that getSeriesId set just before sending. The
                        // bundle carries the parsed id as seriesId, with flag 3, rather than this
                        // url.
                        url = "http://h5.portal.example//#/itemDetail?type=" + type + "&id=" + orderId;
                        bundle.putString("type", "0");
                        bundle.putString("seriesId", orderId);
                        bundle.putString("title", name);
                        bundle.putInt("flag", 3);
                        WebsiteActivity.open(SpaceDetailWebActivity.this, bundle);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case 1003:
                    bundle = new Bundle();
                    data = msg.obj + "";
                    try {
                        json = new JSONObject(data);
                        String spaceId = json.getString("id");
                        String spaceName = json.getString("name");
                        bundle.putString("title", spaceName);
                        bundle.putString("seriesId", spaceId);
                        // "2" is the same open_num value that, in this activity's onCreate, shows
                        // the close text.
                        bundle.putString("open_num", "2");
                        SpaceSecondActivity.open(SpaceDetailWebActivity.this, bundle);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 1004:
                    /**
                     * 根据 type 跳转详情
                     */
                    bundle = new Bundle();
                    String seriesDetail = msg.obj + "";

                    try {
                        JSONObject detail = new JSONObject(seriesDetail);
                        String id = detail.getString("id");
                        String title = detail.getString("title");
                        // These locals shadow the fields of the same names, so the branches below
                        // use the page's values rather than the launch extras.
                        int type = detail.getInt("type");

                        // Types 0 to 2 open SpaceSecondActivity with title and seriesId. Type 3
                        // opens WebsiteActivity with flag 0 and id and previousSeriesId set to
                        // "-1". Types 4 and 5 give WebsiteActivity a ready LINK_URL. Any other
                        // type opens nothing.
                        switch (type) {
                            case 0:
                                url = "http://h5.portal.example//#/pushDetail?id=" + id;
                                bundle.putString("title", title);
                                bundle.putString("seriesId", id);
                                SpaceSecondActivity.open(SpaceDetailWebActivity.this, bundle);
                                break;
                            case 1:
                                bundle.putString("title", title);
                                bundle.putString("seriesId", id);
                                SpaceSecondActivity.open(SpaceDetailWebActivity.this, bundle);
                                break;
                            case 2:
                                bundle.putString("title", title);
                                bundle.putString("seriesId", id);
                                SpaceSecondActivity.open(SpaceDetailWebActivity.this, bundle);
                                break;
                            case 3:
                                bundle.putString("title", title);
                                bundle.putString("id", "-1");
                                bundle.putInt("flag", 0);
                                bundle.putString("type", "0");
                                bundle.putString("previousSeriesId", "-1");
                                bundle.putString("seriesId", id);
                                WebsiteActivity.open(SpaceDetailWebActivity.this, bundle);
                                break;
                            case 4:
                                url = "http://h5.portal.example//#/itemNote?id=" + id;
                                bundle.putInt("flag", 0);
                                bundle.putString("LINK_URL", url);
                                bundle.putString("title", title);
                                bundle.putString("seriesId", id);

                                WebsiteActivity.open(SpaceDetailWebActivity.this, bundle);
                                break;
                            case 5:
                                // Here type is the int 5, so for id "7" the address ends in
                                // itemDetail?type=5&id=7.
                                url = "http://h5.portal.example//#/itemDetail?type=" + type + "&id=" + id;
                                bundle.putInt("flag", 5);
                                bundle.putString("LINK_URL", url);

                                WebsiteActivity.open(SpaceDetailWebActivity.this, bundle);
                                break;
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 1005:
                    // Uses the same shareUrl and title as the toolbar share button.
                    DialogFragmentHelper.showShareDialog(SpaceDetailWebActivity.this, shareUrl, title, title);
                    break;
                case 1006:
                    finish();
                    break;
            }
            super.handleMessage(msg);
        }

    };

    /**
     * Each method only fills a Message and sends it to the handler, because the WebView calls
     * these methods off the main thread. A non-empty data string travels as msg.obj for the
     * handler to parse.
     */
    public class JsIntegration {

        @JavascriptInterface
        public void getSeriesId(String data) {
            Message message = new Message();
            if (!TextUtils.isEmpty(data)) {
                message.obj = data;
            }
            // Written before the message is sent, so the 1001 branch reads "0" when it builds its
            // address.
            type = "0";
            message.what = 1001;
            handler.sendMessage(message);
        }

        @JavascriptInterface
        public void getSpaceId(String data) {
            Message message = new Message();
            if (!TextUtils.isEmpty(data)) {
                message.obj = data;
            }
            message.what = 1003;
            handler.sendMessage(message);
        }

        /**
         * 分享
         */
        @JavascriptInterface
        public void share() {
            Message message = new Message();
            message.what = 1005;
            handler.sendMessage(message);

        }

        /**
         * 退出
         */
        @JavascriptInterface
        public void quite() {
            Message message = new Message();
            message.what = 1006;
            handler.sendMessage(message);
        }

        @JavascriptInterface
        public void getSeriesDetail(String data) {
            Message message = new Message();
            if (!TextUtils.isEmpty(data)) {
                message.obj = data;
            }
            message.what = 1004;
            handler.sendMessage(message);
        }
    }

    /**
     * For flag 1 and seriesId "42", the address is the pushDetail route with id=42. For flags
     * outside 0 to 2, url is normally still null, so nothing loads from it.
     */
    private void loadWebUrl(int flag) {
        if (flag == 0) {
            url = "http://h5.portal.example/#/seriesDetail?id=" + id + "&isDesign=" + type + "&previousSeriesId=" + previousSeriesId + "&seriesId=" + seriesId;
        } else if (flag == 1) {
            url = "http://h5.portal.example/#/pushDetail?id=" + seriesId;
        } else if (flag == 2) {
            url = "http://h5.portal.example/#/itemDetail?type=" + type + "&id=" + seriesId;
        }
        if (!TextUtils.isEmpty(url)) {
            webview.loadUrl(url);
            shareUrl = url;
        }

        // LINK_URL is loaded after the built address, so when both exist the WebView ends on
        // LINK_URL and shareUrl points to it.
        if (!TextUtils.isEmpty(linkH5)) {
            webview.loadUrl(linkH5);
            tvTitle.setText(title);
            shareUrl = linkH5;
        }

        DtLog.d("Web 连接地址", url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after the base class teardown, and unregistering stops further
        // BackEvent deliveries.
        webview.destroy();
        EventBus.getDefault().unregister(this);
    }

}
