/*
 * Process-wide setup for the app. Before onCreate it gives WebView a separate data directory in
 * any process other than the main one; onCreate then tracks activities through ActivityTracker,
 * stores a static instance, and initializes toast, OAID, logging and a series of SDK managers. It
 * also hands out lazily created shared objects, namely a local broadcast manager, an RxJava
 * scheduler over ten threads and a MainApi instance, and it signals app exit with a local
 * broadcast. The statics are set in onCreate, so getInstance, getContext and getBroadcastManager
 * must not be used before it runs.
 */
package com.seltalia.money;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.multidex.MultiDexApplication;

import com.hjq.toast.ToastUtils;
import com.seltalia.money.interceptor.MainApi;
import com.seltalia.money.manager.AdSdkHelper;
import com.seltalia.money.manager.GroMoreManager;
import com.seltalia.money.manager.OaidManager;
import com.seltalia.money.manager.TzManager;
import com.seltalia.money.manager.UmengAnalytics;
import com.seltalia.money.manager.DraralioUiInitializer;
import com.seltalia.money.utils.AppInitializer;
import com.seltalia.money.utils.LogUtil2;
import com.seltalia.money.utils.ProcessUtils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.xr.sharesdk.ShareManager;
import com.xr.xrsdk.XRNewsManager;

import frame.extension.app.common.ActivityTracker;

import java.util.List;
import java.util.concurrent.Executors;

import rx.Scheduler;

public class WenshuApplication extends MultiDexApplication {

    /**
     * Assigned in onCreate after the activity callbacks are registered; null before then.
     */
    private static WenshuApplication instance;//静态的application
    private static LocalBroadcastManager broadcastManager;//发送广播
    //应用内oaid
    public static String deviceOaid = "";
    private Scheduler ioScheduler;
    private MainApi appConfig;

    private final OaidManager.OaidCallback oaidListener = oaid -> deviceOaid = oaid;


    /**
     * Runs before onCreate; the WebView suffix has to be set before any WebView is created in this
     * process, so it is done here.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        initWebViewSuffix();
    }

    //使用webview 多进程的时候调用
    private void initWebViewSuffix() {
        // 多进程配置的时候，需要解决webview存在导致的冲突
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Only processes whose name differs from the package name get a suffix, so each
            // secondary process uses its own WebView data directory, which Android P and later
            // require when several processes use WebView.
            String processName = getProcessName(this);
            if (!getPackageName().equals(processName)) { // 判断不等于默认进程名称
                try {
                    WebView.setDataDirectorySuffix("dds_" + processName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 初始化 Logger 输出
     */
    private void initLogger() {
        // With thread info off and zero method lines, each entry carries only the tag and the
        // message.
        PrettyFormatStrategy.Builder builder = PrettyFormatStrategy.newBuilder();
        builder.showThreadInfo(false);
        builder.methodCount(0);
        builder.methodOffset(7);
        builder.tag("app---network");
        PrettyFormatStrategy strategy = builder.build();
        Logger.addLogAdapter(new AndroidLogAdapter(strategy));
    }


    /**
     * 获取当前application
     */
    public static WenshuApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * 获取本地广播在线程之间传递
     * Get local Broadcasts to pass between threads
     */
    public static LocalBroadcastManager getBroadcastManager() {
        // Created on first use from the application instance, so onCreate must already have set
        // instance.
        if (broadcastManager == null) {
            broadcastManager = LocalBroadcastManager.getInstance(instance);
        }
        return broadcastManager;
    }

    /**
     * ActivityManager：主要用于管理Activity的，但可以获取当前运行的进程信息等。
     * 用getRuningAppProcesses()该方法可以获取到一个列表，列表中是手机当前正在运行中的进程。
     * 获取进程的名称：
     */
    private String getProcessName(Context context) {
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            List<ActivityManager.RunningAppProcessInfo> processInfoList = manager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
                if (processInfo.pid == Process.myPid()) {
                    return processInfo.processName;
                }
            }
        }
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered before any SDK initialization, so activities opened by any later step are
        // already tracked.
        registerActivityCallbacks(this);
        instance = this;
        AppInitializer.init(this);
        initOptional();//初始化一些可选配置
        initSdks();//是初始化sdk sdk
    }

    @Override
    public void onLowMemory() {
        // Ends this process whenever the system reports low memory.
        Process.killProcess(Process.myPid());
        super.onLowMemory();
    }

    private void initOptional() {
    }

    private void initOaid() {
        try {
            new OaidManager(oaidListener).initWithTiming(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil2.logInfo(e);
        }
    }

    private void initToast() {
        try {
            ToastUtils.init(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the created and destroyed events are used, keeping ActivityTracker's list in step with
     * live activities so that getCurrentActivity, used by CommonTitleBar's default back handling,
     * can find one.
     */
    public static synchronized void registerActivityCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                //获取当前的activity
                ActivityTracker.getInstance().addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityTracker.getInstance().removeActivity(activity);
            }
        });
    }

    /**
     * onCreate runs in every process of the app, so these steps run in each of them; only the
     * final service start is limited to the main process.
     */
    private void initSdks() {
        UmengAnalytics.INSTANCE.preInit();
        //toast 库
        initToast();
        initOaid();
        GroMoreManager.INSTANCE.init(WenshuApplication.this);
        AdSdkHelper.init(this);
        TzManager.instance.initTz(this);
        DraralioUiInitializer.INSTANCE.initDraralioUi(this);
        XRNewsManager.appId = "YOUR_XR_APP_ID";
        ShareManager.getInstance().init(this, XRNewsManager.appId, "YOUR_WX_APP_ID");
        //初始化log
        initLogger();
        // A null name, returned when no process matches, also skips the service start.
        String processName = ProcessUtils.INSTANCE.getProcessName(this, Process.myPid());
        // InitAppService starts only in the process named com.seltalia.money, not in secondary
        // processes.
        if (processName != null && TextUtils.equals(processName, "com.seltalia.money")) {
            //仅在主进程中启动
            InitAppService.launcher.start(this);
        }
    }


    /**
     * Built on the first call and reused afterwards; the fixed pool keeps ten threads once they
     * have started.
     */
    public Scheduler getIoScheduler() {
        if (ioScheduler == null) {
            int coreNum = 10;
            //核心线程10
            ioScheduler = rx.schedulers.Schedulers.from(Executors.newFixedThreadPool(coreNum));
        }
        return ioScheduler;
    }


    /**
     * Reaches only receivers registered with the same LocalBroadcastManager for action
     * package.exit, and their filters must also include the default category, since every category
     * on an intent has to match. System.gc only requests a collection.
     */
    public void sendExitBroadcast() {
        Intent localIntent = new Intent();
        localIntent.setAction("package.exit");
        localIntent.addCategory(Intent.CATEGORY_DEFAULT);
        getBroadcastManager().sendBroadcast(localIntent);
        System.gc();
    }


    /**
     * Returns the same cached instance as getAppConfig.
     */
    public MainApi getLoanService() {
        return getAppConfig();
    }

    public void exitApp() {
        sendExitBroadcast();
    }

    /**
     * Created through the factory on the first call and cached for the life of the application.
     */
    public MainApi getAppConfig() {
        if (appConfig == null) {
            appConfig = MainApi.MainApiFactory.create();
        }
        return appConfig;
    }

}
