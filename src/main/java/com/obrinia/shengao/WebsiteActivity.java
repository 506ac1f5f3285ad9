/*
 * Shows an H5 page in a WebView and lets that page's JavaScript drive native actions through a
 * bridge registered under the name "android". getValueFromActivity reads the launch extras, and
 * loadWebUrl builds the URL from them, so initVariables must run before initWebView. Bridge calls
 * arrive off the main thread and are forwarded as numbered Messages to one Handler. That Handler
 * opens other screens, reloads the WebView, shares, or opens bottom WebView dialogs that use the
 * same bridge. The add-to-wish flow chains server callbacks: product JSON, then history and wish
 * list, then the wish dialog, labels, the label dialog, and finally addProductToWish.
 */
package com.obrinia.shengao;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.zenvifen.generalui.activity.MutualBaseActivity;
import cn.com.zenvifen.httpclient.network.model.LabelListResponse;
import cn.com.zenvifen.httpclient.network.model.TopTalentApartResponse;
import cn.com.zenvifen.httpclient.network.model.WishHistoryResponse;
import cn.com.zenvifen.httpclient.network.model.WishIndexResponse;
import cn.com.zenvifen.httpclient.network.model.request.AddNewWishLabelRequest;
import cn.com.zenvifen.httpclient.network.model.request.AddWishListRequest;
import cn.com.zenvifen.httpclient.network.model.request.LabelListRequest;
import cn.com.zenvifen.httpclient.network.model.request.PageRequest;
import cn.com.zenvifen.httpclient.network.model.request.WishForProductRequest;
import cn.com.zenvifen.httpclient.network.model.response.NormalResponse;
import cn.com.zenvifen.repository.Injection;
import cn.com.zenvifen.repository.datasource.local.UserLocalData;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvishew.xlog.XLog;
import com.youngfeng.snake.annotations.EnableDragToClose;
import com.obrinia.common.util.DtLog;
import com.obrinia.common.util.SpEditor;
import com.obrinia.shengao.bottomdialog.AddWishBottomSheetDialog;
import com.obrinia.shengao.dialog.DialogFragmentHelper;
import com.obrinia.shengao.dialog.IDialogResultListener;
import com.obrinia.shengao.event.BackEvent;
import com.obrinia.shengao.tool.ConstractValue;
import com.obrinia.shengao.tool.ToastTools;
import com.obrinia.shengao.ui.adapter.AddWishLabelListAdapter;
import com.obrinia.shengao.ui.adapter.AddWishListDialogAdapter;
import com.obrinia.shengao.ui.listener.AddWishListFragmentListener;
import com.obrinia.shengao.ui.listener.WebsiteListener;
import com.obrinia.shengao.ui.login.LoginActivity;
import com.obrinia.shengao.ui.presenter.AddWishListFragmentPresenter;
import com.obrinia.shengao.ui.presenter.WebsitePresenter;
import com.obrinia.shengao.ui.space.SpaceSecondActivity;
import com.obrinia.shengao.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@EnableDragToClose
public class WebsiteActivity extends MutualBaseActivity implements WebsiteListener, AddWishListFragmentListener {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.rl_01)
    RelativeLayout rl01;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_share)
    RelativeLayout rlShare;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.webview)
    WebView mWebView;
    /**
     * Product id; loadWebUrl puts it in most URLs, 1009 uses it for the item detail page, and
     * addProductToWish sends it as the product id.
     */
    private String seriesId;
    private String type;
    private String title;
    private String shareUrl;
    /**
     * Chooses the URL branch in loadWebUrl; it is set to -1 whenever a dialog WebView opens and to
     * 2 by message 1009.
     */
    private int flag;
    /**
     * Last URL built; messages 1004, 1007 and 1009 overwrite it, and the page's share call (1005)
     * shares whatever it currently holds.
     */
    private String url;
    private String id;
    private String previousSeriesId;
    /**
     * The value "home" hides the header row and divider in initView.
     */
    private String fromFlag;
    /**
     * Direct link from the "LINK_URL" extra; when non-empty it is loaded after any flag-based URL,
     * so it decides what the main WebView finally shows.
     */
    private String linkH5;

    /**
     * Extras are wrapped in a nested Bundle under the key "bundle", because getValueFromActivity
     * only reads that nested Bundle; extras put straight on the intent would be ignored.
     */
    public static void open(Context context, Bundle bundle) {
        Intent intent = new Intent(context, WebsiteActivity.class);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_website);
        // Binding has to follow setContentView so the bound views exist before initWebView and the
        // title code use them.
        ButterKnife.bind(this);
        //初始化EventBus
        EventBus.getDefault().register(this);
        // This also loads the first page right away, through loadWebUrl.
        initWebView(mWebView);

        if (title != null) {
            // Titles longer than 12 characters are cut to their first 11 plus "...", so a
            // 15-character title shows as 14 characters; a title of exactly 12 is shown whole.
            if (title.length() > 12) {
                tvTitle.setText(title.substring(0, 11) + "...");
            } else {
                tvTitle.setText(title);
            }

        }

        if (TextUtils.equals(fromFlag, "home")) {
            rl01.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        }

    }

    @Override
    protected void loadData() {
        super.loadData();


    }

    /**
     * historyList and localDataLists are filled in the same loop and the same order, so a tag
     * position in the flow layout indexes historyList directly.
     */
    private List<WishHistoryResponse.DataBean> historyList = new ArrayList<>();
    /**
     * The wish dialog's adapter wraps this very list, so updateWishList refreshes the dialog by
     * refilling it.
     */
    private List<WishIndexResponse.DataBeanX.DataBean> wishIndexList = new ArrayList<>();
    private List<LabelListResponse.DataBeanX.DataBean> dataBeanList = new ArrayList<>();
    private AddWishListFragmentPresenter addWishListFragmentPresenter;
    private Dialog addWishListDialog;
    private Dialog addLabelDialog;
    /**
     * wishId, labelId, wishName and labelName hold the current selection, set either by a history
     * tag or by the two dialogs, and addProductToWish reads all four.
     */
    private int wishId = 0;
    private int labelId = 0;
    private String wishName;

    private String labelName;
    private Dialog productDialog;
    private Dialog noteDialog;
    private List<TopTalentApartResponse> localDataLists = new ArrayList<>();
    private AddWishListDialogAdapter adapter;
    private RecyclerView recyclerViewWish;
    private RelativeLayout rlNoDataView;
    private AddWishLabelListAdapter addWishLabelListAdapter;
    private AddWishBottomSheetDialog addWishBottomSheetDialog;
    private WebsitePresenter websitePresenter;
    /**
     * productImgUrl, productName, num and productPro come from the page's JSON in message 1002 and
     * keep their previous values if that JSON fails to parse.
     */
    private String productImgUrl;
    private String productName;
    private int num;
    private String productPro;

    /**
     * The WebView calls these methods on a background thread, so each one only posts a Message
     * with a code from 1002 to 1009 to the main-thread Handler, which touches the views.
     */
    public class JsIntegration {

        @JavascriptInterface
        public void addAList(String json) {
            // If the page passes an empty or null string, obj stays null, the handler parses the
            // text "null", and the JSONException is caught.
            Message message = new Message();
            if (!TextUtils.isEmpty(json)) {
                message.obj = json;
            }
            message.what = 1002;
            handler.sendMessage(message);
        }

        @JavascriptInterface
        public void getSeriesDetail(String json) {
            Message message = new Message();
            if (!TextUtils.isEmpty(json)) {
                message.obj = json;
            }
            message.what = 1004;
            handler.sendMessage(message);
        }

        @JavascriptInterface
        public void share() {

            Message message = new Message();
            message.what = 1005;
            handler.sendMessage(message);

        }

        @JavascriptInterface
        public void quite() {
            Message message = new Message();
            message.what = 1006;
            handler.sendMessage(message);
        }

        @JavascriptInterface
        public void toNote(String data) {
            Message message = new Message();
            if (!TextUtils.isEmpty(data)) {
                message.obj = data;
            }
            message.what = 1007;
            handler.sendMessage(message);
        }

        @JavascriptInterface
        public void backTo() {
            Message message = new Message();
            message.what = 1008;
            handler.sendMessage(message);
        }

        @JavascriptInterface
        public void toItemDetail() {
            Message message = new Message();
            message.what = 1009;
            handler.sendMessage(message);
        }


    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            String data = "";
            // A fresh Bundle per message, so extras from one case never leak into a screen opened
            // by another.
            Bundle bundle = new Bundle();
            switch (msg.what) {
                case 1002: {
                    data = msg.obj + "";
                    Log.e("TAG", " ---- " + data);
                    try {
                        // Missing keys throw JSONException; fields read before the failing key
                        // keep their new values, and the later ones keep their old ones.
                        JSONObject jsonobject = new JSONObject(data);
                        num = jsonobject.getInt("num");
                        productName = jsonobject.getString("productName");
                        productImgUrl = jsonobject.getString("productImgUrl");
                        productPro = jsonobject.getString("productPro");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // A stored token gates the flow: the history and the first page of 20 wishes
                    // are requested together, otherwise login opens. The history reply opens the
                    // dialog, and the wish reply fills it or is already in the list when the
                    // dialog is built.
                    if (!TextUtils.isEmpty(SpEditor.getInstance(getBaseContext()).loadStringInfo("token"))) {
                        addWishListFragmentPresenter.getHistory();
                        PageRequest pageRequest = new PageRequest();
                        pageRequest.setPageNum(1);
                        pageRequest.setPageSize(20);
                        addWishListFragmentPresenter.getWishList(pageRequest);
                    } else {
                        LoginActivity.openActivity(WebsiteActivity.this, new Bundle());
                    }

                }
                break;

                case 1003: {
                    data = msg.obj + "";
                    try {
                        JSONObject jsonobject = new JSONObject(data);
                        String itemId = jsonobject.getString("id");
                        bundle.putString("title", jsonobject.getString("name"));
                        bundle.putString("id", itemId);
                        // open_num "2" is the only extra besides title and id that this case
                        // passes to SpaceSecondActivity.
                        bundle.putString("open_num", "2");
                        SpaceSecondActivity.open(WebsiteActivity.this, bundle);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;

                case 1004: {
                    data = msg.obj + "";
                    try {
                        JSONObject jsonobject = new JSONObject(data);
                        String itemId = jsonobject.getString("id");
                        String itemTitle = jsonobject.getString("title");
                        // This local type shadows the field type. Values 1 to 3 open
                        // SpaceSecondActivity, 0, 4 and 5 reload the main WebView, and any other
                        // value does nothing beyond the toast.
                        int type = jsonobject.getInt("type");
                        ToastTools.showToast(type + "");
                        switch (type) {
                            case 0:
                                url = "http://h5.shop.example//#/pushDetail?id=" + itemId;
                                // The Runnable reads the url field when it runs, one second later,
                                // not when it is posted, so another message that sets url in that
                                // second changes what loads.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mWebView.loadUrl(url);
                                    }
                                }, 1000);

                                break;
                            case 1:
                                bundle.putString("title", itemTitle);
                                bundle.putString("seriesId", itemId);

                                SpaceSecondActivity.open(WebsiteActivity.this, bundle);
                                break;
                            case 2:
                                bundle.putString("title", itemTitle);
                                bundle.putString("seriesId", itemId);
                                SpaceSecondActivity.open(WebsiteActivity.this, bundle);
                                break;
                            case 3:
                                bundle.putString("title", itemTitle);
                                bundle.putString("seriesId", itemId);
                                SpaceSecondActivity.open(WebsiteActivity.this, bundle);
                                break;
                            case 4:
                                //加载h5
                                url = "http://h5.shop.example//#/seriesDetail?id=" + itemId + "&isDesign=" + type;
                                mWebView.loadUrl(url);

                                break;
                            case 5:
                                url = "http://h5.shop.example//#/itemDetail?type=" + type + "&id=" + itemId;
                                mWebView.loadUrl(url);


                                break;

                            default:
                                break;
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;

                case 1005: {

                    //分享
                    DialogFragmentHelper.showShareDialog(WebsiteActivity.this, url, title, title);
                }
                break;

                case 1006:
                    // The first quite() from a product dialog closes that dialog, and a quite()
                    // with no product dialog showing closes the whole activity.
                    if (productDialog != null && productDialog.isShowing()) {
                        productDialog.dismiss();
                    } else {
                        if (productDialog == null || !productDialog.isShowing()) {
                            finish();
                        }

                    }
                    break;

                case 1007: {
                    data = msg.obj + "";

                    // The raw string from the page becomes the id, so an empty call from the page
                    // produces the id "null". Because of the fixed prefix, url is never empty
                    // here.
                    url = "http://h5.shop.example//#/itemNote?id=" + data;
                    if (!TextUtils.isEmpty(url)) {
                        showNoteWebView(url);
                    }

                }
                break;

                case 1008:
                    // Closes only the note dialog; the main page and any product dialog stay as
                    // they are.
                    if (noteDialog != null && noteDialog.isShowing()) {
                        noteDialog.dismiss();
                    }
                    break;

                case 1009:
                    //商品详情
                    flag = 2;
                    url = "http://h5.shop.example//#/itemDetail?type=0&id=" + seriesId;
                    showWebView(url);
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }

    };

    /**
     * Builds a second WebView with the same settings and bridge as the main one, so the page
     * inside can send the same messages; its quite() then closes this dialog through case 1006.
     */
    private void showWebView(String url) {
        View layout = getLayoutInflater().inflate(R.layout.dialog_webview, null);
        WebView webView = layout.findViewById(R.id.web_view);

        // -1 matches no branch in loadWebUrl and is also what loadWebUrl skips loading for.
        flag = -1;
        String userAgent = webView.getSettings().getUserAgentString();
        // The same fixed marker is appended to the user agent as in initWebView, so pages see one
        // agent string in every WebView this screen creates.
        webView.getSettings().setUserAgentString(userAgent + "app_sunon");

        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsIntegration(), "android");

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });
        webView.setVerticalScrollBarEnabled(false);
        webView.loadUrl(url);
        productDialog = showProductDetailsDialog(this, layout);
    }

    /**
     * Identical to showWebView except that the dialog is stored in noteDialog, which lets backTo()
     * (1008) close the note without touching a product dialog.
     */
    private void showNoteWebView(String url) {
        View layout = getLayoutInflater().inflate(R.layout.dialog_webview, null);
        WebView webView = layout.findViewById(R.id.web_view);

        flag = -1;
        String userAgent = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(userAgent + "app_sunon");

        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsIntegration(), "android");

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });
        webView.setVerticalScrollBarEnabled(false);
        webView.loadUrl(url);
        noteDialog = showProductDetailsDialog(this, layout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariables() {
        super.initVariables();

        // Must run before initWebView, because loadWebUrl builds the URL from the fields set here.
        getValueFromActivity();

        // Both presenters get the same repository and report back to this activity through its
        // listener methods.
        addWishListFragmentPresenter = new AddWishListFragmentPresenter(Injection.provideUserRepository(this), this);
        websitePresenter = new WebsitePresenter(this, Injection.provideUserRepository(this));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the main WebView is destroyed here; dialog WebViews are not kept in fields.
        mWebView.destroy();
        //销毁EventBus
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BackEvent event) {
        // Only the value "1" closes the screen, with the exit animation turned off; other values
        // are ignored.
        if ("1".equals(event.getBack())) {
            overridePendingTransition(0, 0);
            finish();
        }
    }

    private void getValueFromActivity() {
        Intent intent = getIntent();
        // With no intent or no nested Bundle every field stays null and flag stays 0, which
        // selects the series-detail branch in loadWebUrl.
        if (intent == null) return;

        Bundle extras = intent.getBundleExtra("bundle");
        if (extras == null) return;

        seriesId = extras.getString("seriesId");
        type = extras.getString("type");
        title = extras.getString("title");
        // getInt returns 0 when the key is missing, so a caller that omits "flag" gets the
        // series-detail URL.
        flag = extras.getInt("flag");
        fromFlag = extras.getString("fromFlag");

        // id and previousSeriesId are read only for flag 0, the only branch that puts them into
        // the URL.
        if (flag == 0) {
            id = extras.getString("id");
            previousSeriesId = extras.getString("previousSeriesId");
        }
        linkH5 = extras.getString("LINK_URL");
        XLog.e(linkH5 + "linkh5");
    }

    @OnClick({R.id.rl_back, R.id.tv_back, R.id.rl_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
            case R.id.tv_back:
                finish();

                break;
            case R.id.rl_share:
                // Shares shareUrl, which loadWebUrl sets to the URL it loaded, not the url field
                // that later bridge messages change.
                DialogFragmentHelper.showShareDialog(WebsiteActivity.this, shareUrl, title, title);
                break;
            default:
                break;
        }
    }


    /**
     * 初始化负责网页的WebView.
     *
     * @param webView 待配置的WebView.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(WebView webView) {
        String userAgent = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(userAgent + "app_sunon");

        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsIntegration(), "android");

        webView.setWebViewClient(new WebViewClient() {
            /**
             * 在页面加载开始的时候调用
             */
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            /**
             * 在页面加载结束时调用。
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);


            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);

            }
        });


        webView.setWebChromeClient(
                new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                    }
                });
        loadWebUrl(flag);
    }

    /**
     * Maps flag to a page, for example flag 1 with seriesId "42" builds the pushDetail URL ending
     * in id=42. Flags 4 and 5 both take linkH5, and other values leave url at its prior value,
     * null on first load.
     */
    private void loadWebUrl(int flag) {

        if (flag == 0) {
            url = "http://h5.shop.example/#/seriesDetail?id=" + id + "&isDesign=" + type + "&previousSeriesId=" + previousSeriesId + "&seriesId=" + seriesId;
        } else if (flag == 1) {
            url = "http://h5.shop.example/#/pushDetail?id=" + seriesId;
        } else if (flag == 2) {
            url = "http://h5.shop.example/#/itemDetail?type=" + type + "&id=" + seriesId;
        } else if (flag == 3) {
            url = "http://h5.shop.example/#/itemNote?id=" + seriesId;
        } else if (flag == 4) {
            url = linkH5;
        } else if (flag == 5) {
            url = linkH5;
        }

        // Loads the flag URL and remembers it for the header share button.
        if (!TextUtils.isEmpty(url)) {
            if (flag != -1) {
                mWebView.loadUrl(url);
                shareUrl = url;
            }

        }
        // Runs after the flag branch, so when LINK_URL is set it replaces the earlier load and
        // shareUrl. The title here is set in full, without the 12-character cut.
        if (!TextUtils.isEmpty(linkH5)) {
            mWebView.loadUrl(linkH5);
            tvTitle.setText(title);
            shareUrl = linkH5;
        }
        DtLog.d("Web 连接地址", url);

    }

    @Override
    public void onAddWishProduct(NormalResponse listResponse) {
        // A successful add ends the whole screen, not just the dialogs.
        ToastTools.showToast("添加成功");
        finish();
    }

    @Override
    public void basicFailure(String failed) {
        // Every presenter failure shows its message as a toast and leaves the dialogs and
        // selection as they were.
        ToastTools.showToast(failed);
    }

    /**
     * 展示产品详情 dailog
     */
    public Dialog showProductDetailsDialog(Context act, View layout) {

        Dialog productDialog = new Dialog(act, R.style.DialogTheme);
        View view = View.inflate(act, R.layout.dialog_product_detail, null);
        productDialog.setContentView(view);

        Window window = productDialog.getWindow();

        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialogBottomAnimation);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            RelativeLayout rl_content = view.findViewById(R.id.rl_content);
            rl_content.addView(layout);

            productDialog.show();

            if (!productDialog.isShowing()) {
                productDialog.show();
            }
        }
        return productDialog;
    }

    @Override
    public void updateWishHistory(WishHistoryResponse historyResponse) {
        // Both lists are cleared and rebuilt in one loop so their indexes stay aligned.
        localDataLists.clear();
        historyList.clear();
        if (historyResponse.getData() != null) {
            for (int i = 0; i < historyResponse.getData().size(); i++) {
                historyList.add(historyResponse.getData().get(i));
                // Each tag uses the label id and reads "wish-label", so wish "Kitchen" with label
                // "Sink" shows "Kitchen-Sink".
                localDataLists.add(new TopTalentApartResponse(historyResponse.getData().get(i).getRebelId(), historyResponse.getData().get(i).getWishName() + "-" + historyResponse.getData().get(i).getRebelName(), false));
            }
        }

        // Every history reply builds and shows a new wish dialog, so each add request from the
        // page opens a fresh one.
        showAddWishListDialog();

    }

    @Override
    public void updateWishList(WishIndexResponse wishIndexResponse) {
        wishIndexList.clear();
        // Only a non-empty page is copied; an empty reply leaves the list cleared.
        if (wishIndexResponse.getData() != null && wishIndexResponse.getData().getData().size() > 0) {
            wishIndexList.addAll(wishIndexResponse.getData().getData());

        }

        // With no dialog open the data just waits in wishIndexList, which showAddWishListDialog
        // picks up. An empty reply does not switch an open dialog back to the no-data view.
        if (addWishListDialog != null && addWishListDialog.isShowing()) {
            adapter.setNewData(wishIndexList);
            adapter.notifyDataSetChanged();
            if (wishIndexList.size() > 0) {
                if (rlNoDataView != null) {
                    rlNoDataView.setVisibility(View.GONE);
                    recyclerViewWish.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void addWishSuccess(NormalResponse listResponse) {
        // Reloads the first page of 20 so the new wish shows up; updateWishList then refreshes the
        // open dialog.
        PageRequest pageRequest = new PageRequest();
        pageRequest.setPageNum(1);
        pageRequest.setPageSize(20);
        addWishListFragmentPresenter.getWishList(pageRequest);


    }

    @Override
    public void addWishTagSuccess(NormalResponse listResponse) {
        LabelListRequest labelListRequest = new LabelListRequest();
        // Labels are reloaded for the wish that was current when the label was added; because the
        // label dialog is open, updateLabelList refreshes it instead of opening another.
        labelListRequest.setId(wishId);
        labelListRequest.setPageNum(1);
        labelListRequest.setPageSize(20);
        addWishListFragmentPresenter.getLabelList(labelListRequest);
    }

    @Override
    public void updateLabelList(LabelListResponse listResponse) {

        dataBeanList.clear();
        // getData() is expected to be non-null here, unlike in updateWishList.
        if (listResponse.getData().getData() != null && listResponse.getData().getData().size() > 0) {
            dataBeanList.addAll(listResponse.getData().getData());
        }
        // The first label reply after picking a wish opens the label dialog, and later replies
        // only refresh it while it is showing.
        if (addLabelDialog != null && addLabelDialog.isShowing()) {
            if (addLabelDialog != null && addLabelDialog.isShowing()) {
                addWishLabelListAdapter.setNewData(dataBeanList);
                addWishLabelListAdapter.notifyDataSetChanged();

            }
        } else {
            showLabelDialog();

        }
    }

    private void showAddWishListDialog() {

        // Each call builds a new dialog and overwrites the field, so updateWishList only refreshes
        // the newest one.
        addWishListDialog = new Dialog(this, R.style.DialogTheme);
        View view = View.inflate(this, R.layout.fragment_wish_dialog, null);
        addWishListDialog.setContentView(view);

        Window window = addWishListDialog.getWindow();

        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialogBottomAnimation);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            RelativeLayout rlBackView = view.findViewById(R.id.rl_back);
            TextView tvTagTitle = view.findViewById(R.id.tv_wish_tag_title);
            tvTagTitle.setText(title);

            LinearLayout llHistoryTag = view.findViewById(R.id.ll_history_tag);
            //历史条目
            FlowLayout searchHistoryFlowLayout = view.findViewById(R.id.search_history_flow_layout);
            ImageView imgAddWish = view.findViewById(R.id.img_add_wish);

            recyclerViewWish = view.findViewById(R.id.recyclerView_wish);
            rlNoDataView = view.findViewById(R.id.rl_no_data_view);
            Button btnAddWish = view.findViewById(R.id.btn_add_wish);

            rlBackView.setOnClickListener(v -> {
                if (addWishListDialog.isShowing()) {
                    addWishListDialog.dismiss();
                }
            });
            if (localDataLists.size() > 0) {
                // A history tag skips the label dialog and submits right away with that entry's
                // wish and label; getId() must hold an integer string or parseInt throws.
                searchHistoryFlowLayout.showTag(localDataLists, (topTalentApartResponse, position) -> {
                    labelId = Integer.parseInt(topTalentApartResponse.getId());
                    labelName = topTalentApartResponse.getTitle();
                    wishName = historyList.get(position).getWishName();
                    wishId = Integer.valueOf(historyList.get(position).getWishId());
                    addProductToWish();
                });
            } else {
                llHistoryTag.setVisibility(View.GONE);
            }

            /************************添加心愿单子******************************/

            adapter = new AddWishListDialogAdapter(wishIndexList);
            recyclerViewWish.setLayoutManager(new LinearLayoutManager(getBaseContext()));
            recyclerViewWish.setHasFixedSize(true);
            recyclerViewWish.setNestedScrollingEnabled(false);
            recyclerViewWish.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Picking a wish also stores its id and name in shared static fields, then
                    // requests its labels, and the reply opens the label dialog.
                    wishId = wishIndexList.get(position).getId();
                    wishName = wishIndexList.get(position).getName();
                    ConstractValue.ADD_DIALOG_WISH_ID = wishId + "";
                    ConstractValue.ADD_DIALOG_WISH_NAME = wishName;

                    LabelListRequest labelListRequest = new LabelListRequest();
                    labelListRequest.setId(wishId);
                    labelListRequest.setPageNum(1);
                    labelListRequest.setPageSize(20);
                    addWishListFragmentPresenter.getLabelList(labelListRequest);

                }
            });

            // Chooses the list or the empty view from whatever wishIndexList holds when the dialog
            // is built.
            if (wishIndexList.size() > 0) {
                rlNoDataView.setVisibility(View.GONE);
                recyclerViewWish.setVisibility(View.VISIBLE);
            } else {
                rlNoDataView.setVisibility(View.VISIBLE);
                recyclerViewWish.setVisibility(View.GONE);
            }
            btnAddWish.setOnClickListener(v -> {
                showInputWishList();
            });

            imgAddWish.setOnClickListener(v -> showInputWishList());


            if (!addWishListDialog.isShowing()) {
                addWishListDialog.show();
            }
        }
    }


    private void showInputWishList() {
        // The result must be a List with the wish name at index 0 and a label at index 1; any
        // other result type is ignored. The reply comes back through addWishSuccess.
        DialogFragmentHelper.buildNewWishDialog(this, new IDialogResultListener() {
            @Override
            public void onDataResult(Object result) {
                if (result instanceof List) {
                    AddWishListRequest addWishListRequest = new AddWishListRequest();
                    addWishListRequest.setWishName(((List) result).get(0).toString());
                    addWishListRequest.setWishLabel(((List) result).get(1).toString());
                    addWishListFragmentPresenter.addWish(addWishListRequest);
                }

            }
        });
    }

    /*
     *添加空间标签弹窗
     * */
    private void showLabelDialog() {

        // Like the wish dialog, a new label dialog is built per call and replaces the field that
        // updateLabelList checks.
        addLabelDialog = new Dialog(this, R.style.DialogTheme);
        View view = View.inflate(this, R.layout.layout_add_label_dailog, null);
        addLabelDialog.setContentView(view);

        Window window = addLabelDialog.getWindow();

        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialogBottomAnimation);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            RelativeLayout rlBackView = view.findViewById(R.id.rl_back);
            rlBackView.setOnClickListener(v -> {
                if (addLabelDialog.isShowing()) {
                    addLabelDialog.dismiss();
                }
            });
            RecyclerView recyclerViewTag = view.findViewById(R.id.recyclerView_tag);
            ImageView imgAddTag = view.findViewById(R.id.img_add_tag);
            TextView tvTagTitle = view.findViewById(R.id.tv_wish_tag_title);
            tvTagTitle.setText(title);


            addWishLabelListAdapter = new AddWishLabelListAdapter(dataBeanList);
            recyclerViewTag.setLayoutManager(new LinearLayoutManager(getBaseContext()));
            recyclerViewTag.setHasFixedSize(true);
            recyclerViewTag.setNestedScrollingEnabled(false);
            recyclerViewTag.setAdapter(addWishLabelListAdapter);
            addWishLabelListAdapter.setOnItemClickListener((adapter, v, position) -> {
                // Single selection: every label is cleared before the tapped one is marked, and
                // only a tap sets labelId and labelName.
                for (LabelListResponse.DataBeanX.DataBean bean : dataBeanList) {
                    bean.setSelected(false);
                }
                dataBeanList.get(position).setSelected(true);
                addWishLabelListAdapter.setNewData(dataBeanList);
                addWishLabelListAdapter.notifyDataSetChanged();
                labelId = dataBeanList.get(position).getId();
                labelName = dataBeanList.get(position).getName();
            });

            RelativeLayout rl_add_wish = view.findViewById(R.id.rl_add_wish_dialog);
            rl_add_wish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Submits with whatever labelId and labelName hold, so confirming without a
                    // tap uses 0 and null at first, or the last label chosen.
                    addProductToWish();
                }
            });
            imgAddTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogFragmentHelper.editWishDialog(WebsiteActivity.this, "", "新增空间标签",
                            "请输入空间标签名称", new IDialogResultListener() {
                                @Override
                                public void onDataResult(Object result) {
                                    if (result instanceof String) {
                                        AddNewWishLabelRequest addNewWishLabelRequest = new AddNewWishLabelRequest();
                                        // The new label goes to the currently selected wish, and
                                        // the refresh follows in addWishTagSuccess.
                                        addNewWishLabelRequest.setId(wishId);
                                        addNewWishLabelRequest.setWishLabel(result.toString());
                                        addWishListFragmentPresenter.addWishTag(addNewWishLabelRequest);

                                    }
                                }
                            });
                }
            });

            if (!addLabelDialog.isShowing()) {
                addLabelDialog.show();
            }
        }
    }


    private void addProductToWish() {
        WishForProductRequest wishForProducRequest = new WishForProductRequest();
        // The stored login id must be numeric; parseInt throws NumberFormatException otherwise and
        // no request is sent.
        wishForProducRequest.setConsumerId(Integer.parseInt(UserLocalData.getInstance(WebsiteActivity.this.getApplicationContext()).getUserLoginId()));
        wishForProducRequest.setProductId(seriesId);
        wishForProducRequest.setProductImgUrl(productImgUrl);
        wishForProducRequest.setProductName(productName);
        wishForProducRequest.setProductPro(productPro);
        wishForProducRequest.setNum(num);
        wishForProducRequest.setRebelId(labelId);
        wishForProducRequest.setRebelName(labelName);
        wishForProducRequest.setWishId(wishId);
        wishForProducRequest.setWishName(wishName);
        // Success finishes the screen through onAddWishProduct, and failure arrives in
        // basicFailure as a toast.
        websitePresenter.addWishProduct(wishForProducRequest);

    }
}
