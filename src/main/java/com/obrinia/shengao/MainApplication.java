/*
 * Application object that sets up app-wide libraries when the process starts. A static block
 * installs default pull-to-refresh header and footer builders. attachBaseContext installs MultiDex
 * before onCreate runs. onCreate then sets up the network and foreground receivers, Stetho,
 * Fresco, crash reporting, logging and Snake, but only when the current process is the main one.
 * WeChat registration and push setup come after that loop, so they run in any process that gets
 * that far, and all of it is skipped when the process list is unavailable.
 */
package com.obrinia.shengao;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import cn.com.zenvifen.common.util.AppOnForegroundReceiver;
import cn.com.zenvifen.common.util.NetworkChangeReceiver;
import cn.com.zenvifen.generalui.util.FrescoUtil;

import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.XLog;
import com.facebook.stetho.Stetho;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.PushService;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youngfeng.snake.Snake;
import com.obrinia.shengao.push.IntentService;

import java.util.List;

public class MainApplication extends Application{

    /**
     * Assigned in onCreate, so anything that reads it before then gets null.
     */
    public static MainApplication app;
    public static MainApplication getApp() {
        return app;
    }

    public static int messageFromWhichActivity = 0;
    /**
     * Created and registered with APP_ID at the end of onCreate; it stays null if onCreate
     * returned early.
     */
    public static IWXAPI api;
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    static {
        //全局设置主题颜色
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            layout.setPrimaryColorsId(R.color.white, R.color.color_black_45);//全局设置主题颜色
            // Translate makes the header move along with the content as it is pulled.
            return new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.Translate);
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            return new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate);
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps =
                (am == null ? null : am.getRunningAppProcesses());

        // A null ActivityManager or a null process list ends onCreate here, before any library or
        // SDK setup, including WeChat and push.
        if (runningApps == null) {
            return;
        }
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();

        // Picks the entry whose pid is this process and whose name equals the package name, which
        // is the default name of the main process; any other process fails the name test and skips
        // the block.
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            // 仅在主进程中初始化
            if (procInfo.pid == myPid && mainProcessName.equals(procInfo.processName)) {

                // 网络监视者，用于监测网络状态的改变
                networkChangeReceiver = new NetworkChangeReceiver();
                networkChangeReceiver.mListener = new NetworkChangeReceiver.OnNetworkChangeListener() {
                    @Override
                    public void onNetworkChanged(Context appContext, boolean isConnected, boolean isWifi) {
                    }
                };
                networkChangeReceiver.register(this.getApplicationContext());
                initAppForegroundReceiver();
                Stetho.initializeWithDefaults(this);
                FrescoUtil.initFresco(this.getApplicationContext());
                // Crash reporting is started through CrashReport and again through Bugly.init with
                // the same id, the first with the debug flag on and the second with it off.
                CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
                Bugly.init(getApplicationContext(),"YOUR_BUGLY_APP_ID",false);
                initLog();
                Snake.init(this);
            }
        }
        // Sits outside the process check, so every process that gets past the null check registers
        // with WeChat.
        api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        api.registerApp(APP_ID);

        // The push SDK starts with its own service class, then gets this app's push IntentService
        // to receive its messages.
        PushManager.getInstance().initialize(this.getApplicationContext(), PushService.class);

        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), IntentService.class);
    }

    /**
     * Both logging libraries use the tag "debug". Logger's adapter returns false from isLoggable
     * for every priority. XLog's level is Integer.MAX_VALUE, which is above every standard level.
     * With this setup neither library prints anything.
     */
    private void initLog() {
        PrettyFormatStrategy prettyformatStrategy = PrettyFormatStrategy.newBuilder().showThreadInfo(false)
                .tag("debug")
                .build();
        Logger.addLogAdapter(new AndroidLogAdapter(prettyformatStrategy) {
            @Override
            public boolean isLoggable(int priority, @Nullable String tag) {
                return false;
            }
        });
        //日志打印
        LogConfiguration config = new LogConfiguration.Builder()
                .tag("debug")
                .logLevel(Integer.MAX_VALUE)  // 指定日志级别，低于该级别的日志将不会被打印
                .build();
        //初始化日志打印器
        XLog.init(config);
    }

    /**
     * Keeps a reference to the receiver registered in onCreate; it stays null in any process other
     * than the main one.
     */
    NetworkChangeReceiver networkChangeReceiver;
    /**
     * Called only from the main-process branch of onCreate; the receiver is held only in a local
     * variable.
     */
    private void initAppForegroundReceiver() {
        AppOnForegroundReceiver appOnForegroundReceiver = new AppOnForegroundReceiver();
        appOnForegroundReceiver.register(this, new AppOnForegroundReceiver.StateListener() {
            @Override
            public void onAppChange(boolean isForeground) {
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate touches classes that may sit in
        // secondary dex files.
        MultiDex.install(this);
    }
}
