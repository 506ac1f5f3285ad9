/*
 * Hosts a Flutter view as the screen's content and connects it to native Android features. Flutter
 * calls named methods on a method channel to open native pages, take or pick photos, place calls
 * and start QQ, WeChat or Weibo sign-in, and a separate channel forwards Flutter log calls to
 * XLog. Results go back to Flutter as JSON strings built from FlutterMessageEvent: on the basic
 * message channel (uploaded image URL, bind success) or on the event channel (the stored
 * authorization when Flutter starts listening). Sign-in data collects in shared fields (loginType,
 * nickName, headUrl, the uids) and reaches GetThirdLoginDataPresenter.bindThirdParty through the
 * Handler, the RxBus subscription or the EventBus subscriber. Photo upload relies on
 * getStsTokenSuccess having initialised OssServiceUtil, and Weibo sign-in relies on thirdUrl
 * having created the SsoHandler.
 */
package com.obrinia.shengao.flutter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.zenvifen.common.model.Event;
import cn.com.zenvifen.common.util.CommonConstant;
import cn.com.zenvifen.common.util.RxBusUtil;
import cn.com.zenvifen.generalui.activity.MutualBaseActivity;
import cn.com.zenvifen.httpclient.network.model.UrlResponse;
import cn.com.zenvifen.httpclient.network.model.request.ThirdLoginRequest;
import cn.com.zenvifen.httpclient.network.model.response.GetStsTokenResponse;
import cn.com.zenvifen.httpclient.network.model.response.LoginResponse;
import cn.com.zenvifen.httpclient.network.model.response.ThirdLoginResponse;
import cn.com.zenvifen.repository.BuildConfig;
import cn.com.zenvifen.repository.Injection;
import cn.com.zenvifen.repository.datasource.local.UserLocalData;

import com.elvishew.xlog.XLog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.obrinia.common.util.DtLog;
import com.obrinia.common.util.SpEditor;
import com.obrinia.shengao.MainApplication;
import com.obrinia.shengao.WebsiteActivity;
import com.obrinia.shengao.event.FlutterMessageEvent;
import com.obrinia.shengao.manager.PhotoManager;
import com.obrinia.shengao.tool.AppTool;
import com.obrinia.shengao.tool.ConsJson;
import com.obrinia.shengao.tool.OssServiceUtil;
import com.obrinia.shengao.tool.ToastTools;
import com.obrinia.shengao.ui.listener.GetStsTokenListener;
import com.obrinia.shengao.ui.listener.GetThirdLoginDataListener;
import com.obrinia.shengao.ui.listener.LoginListener;
import com.obrinia.shengao.ui.login.BindingActivity;
import com.obrinia.shengao.ui.login.LoginActivity;
import com.obrinia.shengao.ui.presenter.GetStsTokenPresenter;
import com.obrinia.shengao.ui.presenter.GetThirdLoginDataPresenter;
import com.obrinia.shengao.ui.presenter.LoginPresenter;
import com.obrinia.shengao.ui.product.ProductSecondActivity;
import com.obrinia.shengao.ui.space.SpaceSecondActivity;

import io.flutter.Log;
import io.flutter.facade.Flutter;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugin.common.StringCodec;
import io.flutter.view.FlutterView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;

/**
 * The activity is itself the listener for GetStsTokenPresenter, GetThirdLoginDataPresenter and
 * LoginPresenter, so their results arrive in the callback methods below; it also implements
 * PluginRegistry.
 */
public class MyFlutterActivity extends MutualBaseActivity implements OssServiceUtil.UpLoadImageSuccessListener,
        GetStsTokenListener, PluginRegistry, GetThirdLoginDataListener, LoginListener {
    //x_log
    private static final String CHANNEL_NATIVE_LOG = "x_log";
    //Flutter与Native通信，Flutter调用Native方法
    private static final String CHANNEL_NATIVE = "com.example.flutter/native";

    //Flutter与Native基本消息通信，双向传递
    private static final String CHANNEL_BASIC_MESSAGE_CHANNEL = "flutter_message_plugin";


    //java调用flutter
    private static final String CONNECTION_CHANNEL_INVOKE_FLUTTER = "com.whitehorse.flutter.connection";
    /**
     * Each channel name here has to match the name the Dart side uses for the same channel, or
     * messages on it are not delivered to these handlers.
     */
    private static final String CHANNEL_EVENT_CHANNEL = "com.example.flutter/event";
    FlutterView flutterView;
    /**
     * Carries plain strings both ways; outgoing ones are FlutterMessageEvent JSON with a SEND_URL
     * or BIND_SUCCESS flag.
     */
    BasicMessageChannel messageChannel;
    /**
     * Set by onListen and cleared by onCancel; null whenever Flutter is not listening on the event
     * channel.
     */
    EventChannel.EventSink mEventSink;
    EventChannel eventChannel;
    /**
     * Cropped path of the first picked image, kept from onActivityResult for the OSS upload.
     */
    private String mLocalHeadPath;
    //accessKeyId
    String accessKeyId;
    //accessKeySecret
    String accessKeySecret;
    /**
     * The three STS values are filled by getStsTokenSuccess and passed straight to
     * OssServiceUtil.init.
     */
    String securityToken;
    /**
     * Read once in initVariables; it decides whether an STS token is requested and is what
     * onListen sends to Flutter. getThirdLoginDataSuccess writes a new token to UserLocalData
     * only.
     */
    String authorization;
    private IWXAPI api;
    private Subscription rxSubscription;
    private BaseUiListener mIUiListener;
    private GetStsTokenPresenter getStsTokenPresenter;
    private Tencent mTencent;
    private UserInfo mUserInfo;
    private GetThirdLoginDataPresenter getThirdLoginDataPresenter;
    private LoginPresenter loginPresenter;
    /**
     * nickName and headUrl are shared by the QQ and Weibo flows; whichever profile callback ran
     * last supplies them to the handler's bind request.
     */
    private String nickName;
    private String qqOpenid;
    private String headUrl;
    //第三方登录类型：1微信，2QQ，3微博
    private int loginType = 0;

    /**
     * accessToken and strWeiBoUid come from the Weibo OAuth token and are used only to query the
     * Weibo user profile.
     */
    private String accessToken;
    /**
     * Profile id read from "idstr" in the Weibo user-info response and sent as the uid in the bind
     * request; separate from strWeiBoUid.
     */
    private String weiBoUid;
    /**
     * Once created, it is also offered every activity result in onActivityResult.
     */
    private SsoHandler mSsoHandler;
    private String strWeiBoUid;

    /**
     * Wraps the caller's bundle under the "bundle" extra of the launch intent.
     */
    public static void openActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, MyFlutterActivity.class);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        // The presenters below receive this activity as their listener, so their answers come back
        // to getStsTokenSuccess, thirdUrl and the bind callbacks.
        authorization = UserLocalData.getInstance(this).getAuthorization();
        getStsTokenPresenter = new GetStsTokenPresenter(this, Injection.provideUserRepository(this));
        getThirdLoginDataPresenter = new GetThirdLoginDataPresenter(this, Injection.provideUserRepository(this));
        loginPresenter = new LoginPresenter(this, Injection.provideUserRepository(this));
        // The STS request is made only for a stored, non-empty authorization; otherwise
        // OssServiceUtil.init is not reached from this class.
        if (!TextUtils.isEmpty(authorization)) {
            getStsTokenPresenter.uploadToken();
        }
        //创建一个QQAPI对象
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        // The WeChat API object is registered with the same app id it was created with, before
        // TAKE_WEI_CHAT can send a SendAuth request through it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // Requests the third-party callback URLs; the answer arrives in thirdUrl, which is what
        // sets up Weibo sign-in.
        loginPresenter.thirdUrl();
        // The subscription is kept in rxSubscription and released in onDestroy.
        receiveEvent();
    }

    private void receiveEvent() {
        // No scheduler is set on this subscription, so the bind-success branch moves to the UI
        // thread itself before touching the channel.
        rxSubscription = RxBusUtil.getDefault()
                .toObservable(Event.class)
                .subscribe(new Action1<Event>() {
                    @Override
                    public void call(Event event) {
                        switch (event.getFlag()) {
                            //微信授权返回code
                            case CommonConstant.EventFlag.WEI_XIN_CODE_FROM_FLUTTER:
                                // count goes from 0 to 1 and back to 0 within one event, and
                                // basicFailure and bindPercentThirdLoginDataSuccess also reset it;
                                // the bind request is sent only when it reads 1 after the
                                // increment.
                                XLog.e(count + "次数");
                                count++;
                                if (count == 1) {
                                    String code = event.data;
                                    ThirdLoginRequest thirdLoginRequest = new ThirdLoginRequest();  //获取登录参数
                                    thirdLoginRequest.setCode(code);
                                    // loginType is whatever the last TAKE_* call set; after
                                    // TAKE_WEI_CHAT it is 1.
                                    thirdLoginRequest.setType(loginType);
                                    getThirdLoginDataPresenter.bindThirdParty(thirdLoginRequest);
                                    count = 0;
                                }
                                break;

                            //绑定成功
                            case 10003:
                                // Flag 1003 with "BIND_SUCCESS" is the same message
                                // bindPercentThirdLoginDataSuccess sends. Here it is forced onto
                                // the UI thread before going through messageChannel.
                                FlutterMessageEvent flutterMessageEven = new FlutterMessageEvent<>();
                                flutterMessageEven.setData("BIND_SUCCESS");
                                flutterMessageEven.setFlag(CommonConstant.FlutterMessageFlag.BIND_SUCCESS);
                                String message = ConsJson.getInstance().Object2Json(flutterMessageEven);
                                runOnUiThread(() -> messageChannel.send(message, reply -> {
                                }));
                                break;
                        }

                    }
                });
    }

    /**
     * Touched only by the RxBus WeChat branch and by the two callbacks that reset it to 0.
     */
    int count = 0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The view is tied to this activity's lifecycle, starts at the given route and then fills
        // the whole content area.
        flutterView = Flutter.createView(this, getLifecycle(), "route1");
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addContentView(flutterView, lp);

        // createNativeChannel, createNativeChannelLog and initNativeInvokeFlutter take the view as
        // an argument. initNativeChannel reads the flutterView field instead, so it must run after
        // the assignment above. messageChannel, which later sends results to Flutter, only exists
        // once initBasicMessageChannel has run.
        createNativeChannel(flutterView);
        createNativeChannelLog(flutterView);
        initNativeChannel();
        initNativeInvokeFlutter(flutterView);
        initBasicMessageChannel(flutterView);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        // EventBus delivers here on the main thread. This path sends the same bind request as the
        // RxBus branch but without the count check; a null event is ignored.
        if (event == null) return;

        switch (event.getFlag()) {
            //微信授权返回code
            case CommonConstant.EventFlag.WEI_XIN_CODE_FROM_FLUTTER:
                String code = event.data;
                ThirdLoginRequest thirdLoginRequest = new ThirdLoginRequest();  //获取登录参数
                thirdLoginRequest.setCode(code);
                thirdLoginRequest.setType(loginType);
                getThirdLoginDataPresenter.bindThirdParty(thirdLoginRequest);
                break;
        }
    }


    /**
     * java调用flutter代码
     *
     * @param flutterView
     */
    private void initNativeInvokeFlutter(FlutterView flutterView) {
        //与flutter交互主要借助MethodChannel去调用不同方法。
        final MethodChannel methodChannel =
                new MethodChannel(flutterView,
                        CONNECTION_CHANNEL_INVOKE_FLUTTER);
        // Calls from Flutter on this channel are accepted but never answered; the channel is used
        // for native-to-Flutter calls.
        methodChannel.setMethodCallHandler((methodCall, result) -> {
        });
        //java给flutter传递数据
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs one second after setup through a Handler on the thread that ran initView;
                // no callback is passed, so Flutter's reply is not read.
                methodChannel.invokeMethod("TEST", "DATA");
            }
        }, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 初始化 基本消息通道 设置一个用来处理消息并实现异步回复的handler
     *
     * @param flutterView
     */
    private void initBasicMessageChannel(FlutterView flutterView) {
        // With StringCodec both directions carry plain strings, so outgoing data is turned into
        // JSON by ConsJson first.
        messageChannel = new BasicMessageChannel<>(flutterView, CHANNEL_BASIC_MESSAGE_CHANNEL, StringCodec.INSTANCE);
        // Incoming messages are only logged; reply is never called.
        messageChannel.setMessageHandler((s, reply) -> {
            //消息处理
            Log.i("BasicMessageChannel", "接收到Flutter的消息:" + s);
        });
    }

    /**
     * 初始化 flutter事件通道。
     * 监听开始时向Flutter推送授权信息
     */
    void initNativeChannel() {
        eventChannel = new EventChannel(flutterView, CHANNEL_EVENT_CHANNEL);
        // One stream handler per channel; it decides what each new listener receives.
        eventChannel.setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object o, EventChannel.EventSink eventSink) {
                // The sink is kept until Flutter cancels the stream, so a new listen gets its own
                // sink. Every onListen pushes the authorization through it.
                if (mEventSink == null) {
                    mEventSink = eventSink;
                }
                FlutterMessageEvent flutterMessageEven = new FlutterMessageEvent();
                // The payload is the authorization field read in initVariables, tagged with the
                // AUTHTOKEN_DATA flag.
                flutterMessageEven.setData(authorization);
                flutterMessageEven.setFlag(CommonConstant.FlutterMessageFlag.AUTHTOKEN_DATA);
                String message = ConsJson.getInstance().Object2Json(flutterMessageEven);
                mEventSink.success(message);
            }

            @Override
            public void onCancel(Object o) {
                // mEventSink is used only inside onListen, so clearing it here lets the next
                // listen store its fresh sink.
                mEventSink = null;
            }
        });
    }

    private void createNativeChannelLog(FlutterView flutterView) {
        MethodChannel logMethodChannel = new MethodChannel(flutterView, CHANNEL_NATIVE_LOG);
        // Every call on the log channel goes to logPrint, and no result is sent back to Flutter.
        logMethodChannel.setMethodCallHandler((methodCall, result) -> {
            //打印log
            logPrint(methodCall);
        });
    }

    /**
     * 1.接收Flutter所传递过来的数据
     * 2.native处理后并返回结果给Flutter
     * 3.对Flutter侧需要拦截的方法返回自定义处理的结果，达到拦截的目的
     *
     * @param flutterView
     */
    private void createNativeChannel(FlutterView flutterView) {
        // One RxPermissions instance serves every permission request made by the handler below.
        RxPermissions rxPermissions = new RxPermissions(this);
        MethodChannel nativeMethodChannel = new MethodChannel(flutterView, CHANNEL_NATIVE);
        nativeMethodChannel.setMethodCallHandler((methodCall, result) -> {
            // A fresh bundle per call, filled only by the branches that open BindingActivity or a
            // second-level page.
            Bundle bundle = new Bundle();
            switch (methodCall.method) {
                case "JUMP_TO_NATIVE":
                    String name = methodCall.argument("NAME");
                    Bundle nameBundle = new Bundle();
                    nameBundle.putString("NAME", name);
                    // Closing this activity returns to whatever native screen is below it on the
                    // back stack.
                    finish();
                    break;
                case "JUMP_TO_LOGIN_ACTIVITY":
                    String loginName = methodCall.argument("NAME");
                    // Stored user info is cleared before the login screen opens, and this activity
                    // then closes so back does not return to Flutter.
                    UserLocalData.getInstance(MyFlutterActivity.this).clearUserInfo();
                    Bundle loginBundle = new Bundle();
                    loginBundle.putString("NAME", loginName);
                    LoginActivity.openActivity(MyFlutterActivity.this, loginBundle);
                    finish();
                    break;
                case "TAKE_PHOTO":
                    rxPermissions.requestEach(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                            .subscribe(permission -> {
                                if (permission.granted) {
                                    // The camera opens only from the subscriber, once a permission
                                    // result arrives; the shot comes back through
                                    // onActivityResult.
                                    PhotoManager.openWithCamera(MyFlutterActivity.this);
                                }
                            });
                    break;
                case "OPEN_GALLERY":
                    rxPermissions.requestEach(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                            .subscribe(permission -> {
                                if (permission.granted) {
                                    List<LocalMedia> selectList = new ArrayList<>();
                                    // Gallery picks start with an empty preselected list; the
                                    // chosen image returns through onActivityResult like a camera
                                    // shot.
                                    PhotoManager.openWithPhotoLib(MyFlutterActivity.this, selectList, true, true);
                                }
                            });
                    break;
                case "TAKE_QQ":
                    // loginType has to be set before login starts, because the bind request built
                    // later in the handler reads it.
                    loginType = 2;
                    // A new listener for each attempt; onActivityResult passes this same instance
                    // to Tencent so the login result reaches it.
                    mIUiListener = new BaseUiListener();
                    mTencent.login(MyFlutterActivity.this, "all", mIUiListener);
                    break;
                case "TAKE_WEI_BO":
                    loginType = 3;
                    // mSsoHandler is assigned only in thirdUrl, and only when the callback URL
                    // response has data. Until then a tap does nothing.
                    if (mSsoHandler != null) {
                        // On success the flow continues in SelfWbAuthListener, then handler
                        // message 3, requestWeiBoUserInfo and handler message 1.
                        mSsoHandler.authorize(new SelfWbAuthListener());
                    }
                    break;
                case "TAKE_WEI_CHAT":
                    loginType = 1;
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_微信登录";
                    // The authorisation code does not come back here; it arrives later as a
                    // WEI_XIN_CODE_FROM_FLUTTER Event.
                    api.sendReq(req);
                    MainApplication.messageFromWhichActivity = 1;
                    break;
                case "BIND_EMAIL":
                    String msg = methodCall.argument("BIND_EMAIL_FROM_FLUTTER");
                    bundle.putString("BIND_EMAIL_FROM_FLUTTER", msg);
                    // Flutter's argument is forwarded under the same key name, and this activity
                    // stays open underneath.
                    BindingActivity.openActivity(this, bundle);
                    break;
                case "BIND_PHONE":
                    String bindPhone = methodCall.argument("BIND_PHONE_FROM_FLUTTER");
                    bundle.putString("BIND_PHONE_FROM_FLUTTER", bindPhone);
                    BindingActivity.openActivity(this, bundle);
                    break;
                //打电话
                case "CALL_PHONE":
                    // The number is captured before the permission request and dialled only if
                    // CALL_PHONE is granted.
                    String callMobile = methodCall.argument("CALL_PHONE");
                    rxPermissions.requestEach(Manifest.permission.CALL_PHONE)
                            .subscribe(permission -> {
                                if (permission.granted) {
                                    AppTool.call(MyFlutterActivity.this, callMobile);
                                }
                            });
                    break;
                //进入原生的二级页面
                case "JUMP_TO_NATIVE_TYPE":

                    // type arrives as an int from Flutter: 0 opens the space page, 1 and 2 the
                    // product page with type "0" or "1", 3 and 4 a web page with only URL and
                    // title, and any other value opens nothing.
                    int type = methodCall.argument("type");
                    String linkUrl = methodCall.argument("value");
                    String title = methodCall.argument("title");
                    String seriesId = methodCall.argument("seriesId");
                    XLog.e(type + "type" + title);
                    switch (type) {
                        case 0:
                            bundle.putString("LINK_URL", linkUrl);
                            bundle.putString("title", title);
                            bundle.putString("seriesId", seriesId);
                            bundle.putString("type", type + "");
                            SpaceSecondActivity.open(MyFlutterActivity.this, bundle);
                            break;
                        case 1:
                            bundle.putString("LINK_URL", linkUrl);
                            bundle.putString("title", title);
                            // Product pages get the id under "id" while the space page gets it as
                            // "seriesId"; for example type 2 with seriesId "7" gives id "7" and
                            // type "1".
                            bundle.putString("id", seriesId);
                            bundle.putString("type", "0");
                            ProductSecondActivity.open(MyFlutterActivity.this, bundle);
                            break;
                        case 2:
                            bundle.putString("LINK_URL", linkUrl);
                            bundle.putString("title", title);
                            bundle.putString("id", seriesId);
                            bundle.putString("type", "1");
                            ProductSecondActivity.open(MyFlutterActivity.this, bundle);
                            break;
                        case 3:
                        case 4:
                            bundle.putString("LINK_URL", linkUrl);
                            bundle.putString("title", title);
                            //打开网页页面
                            WebsiteActivity.open(this, bundle);
                            break;
                    }
                    break;
                default:
                    // Unknown method names are answered with notImplemented.
                    result.notImplemented();
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        UserLocalData.getInstance(MyFlutterActivity.this).getAuthorization();
    }

    private void logPrint(MethodCall methodCall) {
        // tag and msg are read from the arguments for every method; the method name only chooses
        // the log level.
        String tag = methodCall.argument("tag");
        String msg = methodCall.argument("msg");
        switch (methodCall.method) {
            case "logD":
                XLog.tag(tag).d(msg);
                break;
            case "logW":
                XLog.tag(tag).w(msg);
                break;
            case "logI":
                XLog.tag(tag).i(msg);
                break;
            case "logE":
                XLog.tag(tag).e(msg);
                break;
            case "logJson":
                try {
                    XLog.tag(tag).json(msg);
                } catch (Exception e) {
                    // If XLog cannot log msg as JSON, the same text is logged at debug level
                    // instead.
                    XLog.tag(tag).d(msg);
                }
                break;
            default:
                // Unrecognised method names still log, at verbose level.
                XLog.tag(tag).v(msg);

        }
    }

    @Override
    public void onBackPressed() {
        // While the Flutter view exists, back pops a Flutter route instead of closing the
        // activity; back closes it only when flutterView is null.
        if (flutterView != null) {
            flutterView.popRoute();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops RxBus events reaching this activity; it needs rxSubscription from initVariables to
        // have been set.
        rxSubscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result, sign-in results included, is first read as a picture selection; a null or
        // empty list skips the upload.
        if (resultCode == RESULT_OK) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null && selectList.size() > 0) {
                // Only the first item's cropped path is uploaded.
                mLocalHeadPath = selectList.get(0).getCutPath();
                // The upload uses whatever credentials getStsTokenSuccess gave OssServiceUtil; on
                // success the URL goes to Flutter with the SEND_URL flag.
                OssServiceUtil.getInstance(this).upLoadImage("userId", mLocalHeadPath, new OssServiceUtil.UpLoadImageSuccessListener() {
                    @Override
                    public void upLoadImageSuccess(String imageUrl) {
                        XLog.e(imageUrl);
                        FlutterMessageEvent flutterMessageEven = new FlutterMessageEvent<String>();
                        flutterMessageEven.setData(imageUrl);
                        flutterMessageEven.setFlag(CommonConstant.FlutterMessageFlag.SEND_URL);
                        String message = ConsJson.getInstance().Object2Json(flutterMessageEven);
                        // The channel send is posted to the UI thread whichever thread the upload
                        // callback runs on.
                        runOnUiThread(() -> messageChannel.send(message, reply -> {
                        }));
                    }
                });
            }

        }
        //QQ登录回调
        if (requestCode == 11101) {
            // mIUiListener is the instance created by the most recent TAKE_QQ call.
            Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
        }
        //微博登录回调
        if (mSsoHandler != null) {
            // Every activity result is offered to the SsoHandler once it exists, whatever the
            // request code.
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

    }

    public boolean isMainThread() {
        // True only when the caller runs on the thread that owns the main Looper.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }


    @Override
    public void getStsTokenSuccess(GetStsTokenResponse getStsTokenResponse) {
        accessKeyId = getStsTokenResponse.getData().getAccessKeyId();
        accessKeySecret = getStsTokenResponse.getData().getAccessKeySecret();
        securityToken = getStsTokenResponse.getData().getSecurityToken();
        // OSS is set up from the three values of the same response, so all later uploads use this
        // token set.
        OssServiceUtil.getInstance(this).init(accessKeyId, accessKeySecret, securityToken);
        DtLog.e("getStsTokenSuccess", "getStsTokenSuccess");
    }

    @Override
    public void upLoadImageSuccess(String imageUrl) {
    }

    @Override
    public boolean hasPlugin(String pluginKey) {
        return false;
    }

    @Override
    public PluginRegistry.Registrar registrarFor(String pluginKey) {
        return null;
    }

    @Override
    public <T> T valuePublishedByPlugin(String pluginKey) {
        return null;
    }

    /**
     * QQ登录实现回调
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            Toast.makeText(MyFlutterActivity.this, "授权成功", Toast.LENGTH_SHORT).show();
            try {
                // Tencent hands a JSONObject with openid, access_token and expires_in; these are
                // set on mTencent before the profile request so that request is authorised.
                JSONObject obj = (JSONObject) response;
                String openID = obj.getString("openid");
                //获取TOKEN值
                String access_token = obj.getString("access_token");
                String expires_in = obj.getString("expires_in");
                mTencent.setOpenId(openID);
                mTencent.setAccessToken(access_token, expires_in);
                qqOpenid = obj.getString("openid");

                QQToken qqToken = mTencent.getQQToken();
                mUserInfo = new UserInfo(MyFlutterActivity.this, qqToken);
                // The profile arrives in UserInfoListener, which continues the QQ bind through
                // handler message 2.
                mUserInfo.getUserInfo(new UserInfoListener());

            } catch (JSONException e) {
                // A missing key ends the QQ flow here with only a stack trace; no bind request is
                // made.
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError uiError) {
            // After an error or cancel no bind is attempted; only a toast is shown.
            ToastTools.showToast("授权失败");

        }

        @Override
        public void onCancel() {
            ToastTools.showToast("授权取消");
        }


    }

    /**
     * 获取QQ用户信息
     */
    private class UserInfoListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            // A null profile stops the QQ flow without any message.
            if (response == null) {
                return;
            }
            try {
                JSONObject jsonObj = (JSONObject) response;
                nickName = jsonObj.getString("nickname");
                headUrl = jsonObj.getString("figureurl_qq_2");
                Message message = Message.obtain();
                message.what = 2;
                // Message 2 makes the handler build the QQ bind request from nickName, headUrl and
                // qqOpenid.
                handler.sendMessage(message);


            } catch (Exception e) {
            }

        }

        /**
         * Profile errors and cancels are ignored, so the bind is simply never sent.
         */
        @Override
        public void onError(UiError uiError) {

        }

        @Override
        public void onCancel() {

        }
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // For example a Weibo profile with idstr "123" and name "a" becomes a request
                    // with uid "123", name "a" and type 3.
                    ThirdLoginRequest weiBoLoginRequest = new ThirdLoginRequest();  //获取登录参数
                    weiBoLoginRequest.setName(nickName);
                    weiBoLoginRequest.setType(loginType);
                    weiBoLoginRequest.setUrl(headUrl);
                    weiBoLoginRequest.setUid(weiBoUid);
                    getThirdLoginDataPresenter.bindThirdParty(weiBoLoginRequest);

                    break;
                case 2:
                    ThirdLoginRequest qqLoginRequest = new ThirdLoginRequest();  //获取登录参数
                    qqLoginRequest.setName(nickName);
                    qqLoginRequest.setType(loginType);
                    qqLoginRequest.setUrl(headUrl);
                    qqLoginRequest.setUid(qqOpenid);
                    getThirdLoginDataPresenter.bindThirdParty(qqLoginRequest);

                    break;
                case 3:
                    // Uses the token and uid that SelfWbAuthListener.onSuccess saved just before
                    // sending this message.
                    requestWeiBoUserInfo(accessToken, strWeiBoUid);
                    break;
            }
        }
    };

    @Override
    public void basicFailure(String error) {
        // A presenter failure also resets the RxBus counter to 0, so the next WeChat code is
        // processed.
        count = 0;
        DtLog.showMessageShort(this, error);
    }

    @Override
    public void finish() {
        super.finish();
    }


    @Override
    public void getThirdLoginDataSuccess(ThirdLoginResponse thirdLoginResponse) {
        // The token is written to two stores, SpEditor under "token" and UserLocalData as the
        // authorization, and the numeric id is stored as a string by concatenation.
        SpEditor.getInstance(this).saveStringInfo("token", thirdLoginResponse.getData().getToken());
        UserLocalData.getInstance(MyFlutterActivity.this).setAuthorization(thirdLoginResponse.getData().getToken());
        UserLocalData.getInstance(MyFlutterActivity.this).setUserLoginId(thirdLoginResponse.getData().getId() + "");

    }

    @Override
    public void bindPercentThirdLoginDataSuccess(ThirdLoginResponse thirdLoginResponse) {
        // Unlike the RxBus path, the send is posted after 500 ms through a Handler on the calling
        // thread's looper rather than runOnUiThread.
        count = 0;
        FlutterMessageEvent flutterMessageEven = new FlutterMessageEvent<String>();
        flutterMessageEven.setData("BIND_SUCCESS");
        flutterMessageEven.setFlag(CommonConstant.FlutterMessageFlag.BIND_SUCCESS);
        String message = ConsJson.getInstance().Object2Json(flutterMessageEven);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                messageChannel.send(message, reply -> {
                });
            }

        }, 500);
    }

    @Override
    public void loginSuccess(LoginResponse loginResponse) {

    }

    /**
     * 获取第三方回调地址后初始化微博SDK
     */
    @Override
    public void thirdUrl(UrlResponse urlResponse) {
        // With no data in the response, mSsoHandler stays null and TAKE_WEI_BO does nothing.
        if (urlResponse.getData() != null) {
            // 创建微博实例

            AuthInfo mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", urlResponse.getData().getWEIBO(), "email,direct_messages_read,direct_messages_write,"
                    + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,"
                    + "invitation_write");
            // The callback URL comes from the response's WEIBO field; WbSdk is installed before
            // the SsoHandler is created.
            WbSdk.install(this, mAuthInfo);
            mSsoHandler = new SsoHandler(this);
        }
    }


    /**
     * 微博认证授权回调类
     */
    private class SelfWbAuthListener implements WbAuthListener {

        @Override
        public void onSuccess(final Oauth2AccessToken token) {
            MyFlutterActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The token is checked on the UI thread; an invalid session is dropped without
                    // any message.
                    if (token.isSessionValid()) {
                        // 保存token
                        AccessTokenKeeper.writeAccessToken(MyFlutterActivity.this, token);
                        accessToken = token.getToken();
                        strWeiBoUid = token.getUid();
                        Message message = new Message();
                        message.what = 3;
                        // Message 3 starts the profile request with the token and uid stored just
                        // above.
                        handler.sendMessage(message);
                    }
                }
            });
        }

        @Override
        public void cancel() {
            // Cancel and failure only show a toast; the saved token and uids are left as they
            // were.
            ToastTools.showToast("登陆取消");
        }

        @Override
        public void onFailure(WbConnectErrorMessage errorMessage) {
            ToastTools.showToast("登陆失败");

        }
    }


    /**
     * 获取微博的用户基础信息
     */
    private void requestWeiBoUserInfo(String token, String uid) {
        // A new OkHttpClient per call; the request runs asynchronously, and OkHttp runs its
        // callbacks off the main thread.
        OkHttpClient okHttpClient = new OkHttpClient();
        // Token and uid are concatenated into the query string as they are, without URL encoding.
        String url = BuildConfig.WEIBO_API_URL + "2/users/show.json?" +
                "access_token=" + token + "&uid=" + uid;

        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, IOException e) {
                runOnUiThread(() -> ToastTools.showToast("登陆失败"));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (response.isSuccessful()) {
                    try {
                        // body().string() reads and closes the body; the other branch closes the
                        // response itself.
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        weiBoUid = jsonObject.getString("idstr");
                        nickName = jsonObject.getString("name");
                        headUrl = jsonObject.getString("profile_image_url");
                        Message message = new Message();
                        message.what = 1;
                        // The fields are set on the OkHttp thread, and message 1 hands the bind to
                        // the handler on the main thread.
                        handler.sendMessage(message);
                    } catch (JSONException e) {
                        // A malformed body ends the flow with only a stack trace and no toast.
                        e.printStackTrace();
                    }

                } else {
                    // A reply that is not successful is closed and nothing is shown to the user.
                    response.close();
                }
            }
        });

    }


}
