/*
 * Hosts a web novel reader in a fragment, loads its server configuration and ad channel codes, and
 * pays a reading reward once the user has actively read chapter pages for a configured number of
 * seconds. onCreateView finds the views. It then either reuses the task config cached in
 * XRNovelManager for the current day or posts a signed request, and loadData stores the config in
 * static fields and shows a splash ad or the reader page. Each finished page load decides title
 * bar visibility, may load an interstitial and a banner, and on chapter pages starts a one-second
 * Timer whose ticks reach the UI through mHandler. Touches keep the count running and runnable
 * pauses it three seconds after the last touch-up. A finished count posts a reward, the claim
 * dialog can post a second one, and each answer refreshes simpleNumber, which gates further
 * counting.
 */
package com.xr.xrsdk.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.xr.xrsdk.R;
import com.xr.xrsdk.XRNovelManager;
import com.xr.xrsdk.ad.AdChannelConfig;
import com.xr.xrsdk.ad.AdConfig2;
import com.xr.xrsdk.ads.BannerView2;
import com.xr.xrsdk.ads.InteractionView;
import com.xr.xrsdk.ads.SplashView;
import com.xr.xrsdk.adloader.AdPlatform;
import com.xr.xrsdk.adloader.AdSdkInitializer;
import com.xr.xrsdk.entity.AdChannelCodeVO;
import com.xr.xrsdk.entity.SdkBookTaskVO;
import com.xr.xrsdk.listener.BannerAdListener;
import com.xr.xrsdk.listener.InteractionAdListener;
import com.xr.xrsdk.listener.SplashAdLisener;
import com.xr.xrsdk.net.HttpUtil;
import com.xr.xrsdk.net.StringCallback;
import com.xr.xrsdk.param.SdkBookOperateParam;
import com.xr.xrsdk.param.SdkBookQueryParam;
import com.xr.xrsdk.task.TaskFinishDialogLauncher;
import com.xr.xrsdk.util.DateTimeUtil;
import com.xr.xrsdk.util.DeviceUtil;
import com.xr.xrsdk.util.SdkBookResultUtil;
import com.xr.xrsdk.util.SdkBookRewardCount;
import com.xr.xrsdk.util.WebSettingUtil;
import com.xr.xrsdk.util.XRDigestUtils;
import com.xr.xrsdk.view.CircleProgress;
import com.xr.xrsdk.view.NewsTitleBar;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The static fields hold server configuration and are shared by every instance of this class, so
 * any fragment sees the values the most recent loadData call wrote.
 */
public class NovelAdFragment extends Fragment {
    private static final String TAG = "NovelAdFragment";
    private View rootView;
    private Context mContext;
    private WebView novelWebView;
    private static String REWARD_NAME;
    private Activity activity;
    private String title;
    private int hasClose;
    private String appId;
    private CircleProgress mCircleProgress;
    /**
     * Set on the UI thread once a reward has been sent; the next chapter page load then clears
     * countIsFull so a new count can start, and the back key clears this flag again.
     */
    private boolean isRewardRead = false;
    private boolean isProgressVisible;  //是否显示阅读时间view


    private Timer timer;
    /**
     * Milliseconds of the last accepted reward request; sendRewardData drops any call made within
     * 5000 ms of it, and the initial 0 lets the first call through.
     */
    private long oldTime;
    private boolean countIsFull;//阅读时间是否满
    private boolean isHasClose; //是否配置有标题栏
    private boolean isChapter;  //判断是否阅读
    private boolean isFirstPage;

    private static String COMMON_URL;    // H5加载小说Url
    /**
     * Seconds of active reading per reward; loadData also uses it as the maximum of the circular
     * progress.
     */
    private static int REWARD_TIME = 0;           // 配置的阅读时间
    private static boolean IS_REWARD = false;     // 是否开启阅读奖励
    /**
     * Compared against Math.random() on every page load to decide whether the interstitial is
     * requested.
     */
    private static double interactionWeight; //插屏广告权重
    private int hasBannerAd;// （0关闭 1开启）是否显示横幅广告

    private String cuid;
    private NewsTitleBar titleBar;
    private FrameLayout mSplashContainer; // 开屏广告容器
    private FrameLayout contentBannerContainer;
    private BannerView2 contentBannerView;
    private InteractionView interactionView;
    /**
     * Only the value 1 lets a count start and lets sendReward post; initSimpleNumber refreshes it
     * after each reward answer.
     */
    private int simpleNumber = 0;    //服务端返回的阅读奖励状态
    /**
     * Seconds left in the current count, captured from REWARD_TIME when the fragment is built, so
     * it can be 0 before config loads; onPageFinished refills it whenever it is at or below zero.
     */
    private int midTime = REWARD_TIME;
    private RelativeLayout.LayoutParams lp;

    private static final int HANDLE_MSG_LOADING = 1;
    private static final int HANDLE_MSG_FINISH = 2;

    /**
     * 更新阅读进度
     */
    Handler mHandler = new Handler() {
        // Built with the no-argument Handler, so messages run on the looper of the thread that
        // created the fragment and the Timer thread never touches the view itself. Example:
        // REWARD_TIME 60 and midTime 45 give progress 15; FINISH fills it to 60.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case HANDLE_MSG_LOADING:
                    mCircleProgress.setValue((REWARD_TIME - midTime));
                    break;

                case HANDLE_MSG_FINISH:
                    mCircleProgress.setValue(REWARD_TIME);
                    break;

                default:
                    break;
            }
        }
    };

    private WebViewClient webViewClient = new WebViewClient() {

        // Both overloads load the link into this same WebView and return true, so navigation stays
        // inside the fragment; this overload receives the request form used from API 21.
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Log.d(TAG, request.getUrl().toString());
            view.loadUrl(request.getUrl().toString());
            return true;
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(TAG, url);
            view.loadUrl(url);
            return true;
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d(TAG, url);
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            // Any running count is stopped on every page load; below it restarts only for a
            // chapter page with the reward on.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            // At or below zero means the last count finished or the back key reset it, so a full
            // count of REWARD_TIME starts; a partial count is kept, e.g. leaving a chapter with 20
            // of 60 seconds left resumes from 20 on the next chapter.
            if (midTime <= 0) {
                midTime = REWARD_TIME;
                mCircleProgress.setValue(0);
            }

            // Plain substring tests classify the page: the listed markers mean an inner page,
            // "urlKey" means the home page with the title bar shown, anything else is treated as
            // inner; the callback learns only home or not. isFirstPage must be set here before
            // setWebViewMargin runs below.
            if (url.contains("chapter?") || url.contains("desc?") || url.contains("type?") || url.contains("search?") || url.contains("shelf?")) {
                if (XRNovelManager.getInstance().getNovelHomePageCallBack() != null) {
                    XRNovelManager.getInstance().getNovelHomePageCallBack().onHomePageChanged(false);
                }
                titleBar.setVisibility(View.GONE);
                titleBar.getView().setVisibility(View.GONE);
                isFirstPage = false;
            } else if (url.contains("urlKey")) {
                if (XRNovelManager.getInstance().getNovelHomePageCallBack() != null) {
                    XRNovelManager.getInstance().getNovelHomePageCallBack().onHomePageChanged(true);
                }
                titleBar.setVisibility(View.VISIBLE);
                titleBar.getView().setVisibility(View.VISIBLE);
                isFirstPage = true;
            } else {
                if (XRNovelManager.getInstance().getNovelHomePageCallBack() != null) {
                    XRNovelManager.getInstance().getNovelHomePageCallBack().onHomePageChanged(false);
                }
                titleBar.setVisibility(View.GONE);
                titleBar.getView().setVisibility(View.GONE);
                isFirstPage = false;
            }

            // The interstitial is considered on every page load, subject to interactionWeight.
            loadInteractionAD();

            // With hasBannerAd 1 the banner reloads on each page and its listener sets the bottom
            // margin; otherwise the bottom margin is reset to zero here.
            if (hasBannerAd == 1) {
                contentBannerContainer.setVisibility(View.VISIBLE);
                loadContentBannerAD();
            } else {
                setWebViewMargin(0);
                contentBannerContainer.setVisibility(View.GONE);
            }
            //判断目前所在的H5 为章节了如果是 显示计时器,否则取消显示
            if (url.contains("chapter?")) {
                isChapter = true;
                //开启阅读奖励
                if (IS_REWARD) {
                    // Counting runs only while the server status is 1; if the reward is off or the
                    // status differs, control falls through to hide the progress.
                    if (simpleNumber == 1) {
                        mCircleProgress.setVisibility(View.VISIBLE);
                        isProgressVisible = true;
                        // After a reward was sent, countIsFull is cleared so startTime runs a new
                        // count instead of returning early.
                        if (isRewardRead) {
                            countIsFull = false;
                            isProgressVisible = true;
                        }
                        // The return skips the lines below that would hide the progress again.
                        startTime();
                        return;
                    }
                }
            } else {
                isChapter = false;
            }
            mCircleProgress.setVisibility(View.GONE);
            isProgressVisible = false;
        }


        @Override
        public boolean shouldOverrideKeyEvent(WebView webView, KeyEvent keyEvent) {
            return super.shouldOverrideKeyEvent(webView, keyEvent);
        }
    };

    public NovelAdFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Views are found before the config is read because loadData writes to mCircleProgress and the
     * title bar; each stage has its own try, so a view failure still lets the data request go out.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.xr_novel_web_fragment, container, false);
        activity = getActivity();
        mContext = getActivity();
        appId = XRNovelManager.appId;
        cuid = XRNovelManager.cuid;
        //获取设备的宽度
        DeviceUtil.getDeviceWidth(activity);

        try {
            loadView(rootView);
        } catch (Exception e) {
            Log.e(TAG, "初始化小说view失败" + e.getMessage());
        }
        try {
            initNovelDataAndAd();
        } catch (Exception e) {
            Log.e(TAG, "初始化小说广告数据失败" + e.getMessage());
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The WebView is destroyed after clearing its history and cache; the timer check repeats
        // the one in onDestroyView, and the null check makes a second cancel do nothing.
        if (null != novelWebView) {
            novelWebView.clearHistory();
            novelWebView.clearCache(true);
            novelWebView.destroy();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        mContext = null;
        activity = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the timer and drops any pending idle pause so nothing ticks after the view is
        // gone; the ad views are released and rebuilt only through initNovelAdInfo.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        mContext = null;
        activity = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        mCircleProgress = null;
        contentBannerView = null;
        interactionView = null;
    }

    /**
     * Converts dp with the display density and truncates, e.g. 10 dp at density 2.75 gives 27.5,
     * then 27 px.
     */
    public int dip2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    /**
     * Public and not a Fragment callback, so it runs only when a caller forwards the key code. For
     * back it resets the whole count and returns true only when the WebView had history to go back
     * to; false leaves the key to the caller.
     */
    public boolean onKeyDown(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isRewardRead = false;
            novelWebView.setVisibility(View.VISIBLE);
            mCircleProgress.setVisibility(View.GONE);
            isProgressVisible = false;
            countIsFull = false;
            if (timer != null) {
                timer.cancel();
                timer = null;
            }

            if (mCircleProgress != null) {
                // A zero midTime makes the next onPageFinished refill it to REWARD_TIME.
                midTime = 0;
                mCircleProgress.setValue(0);
            }

            if (novelWebView.canGoBack()) {
                novelWebView.goBack();
                return true;
            }
        }
        return false;
    }


    /**
     * 停止阅读
     */
    private void stopReward() {
        // Used when the server status is not 1; it hides the progress and stops the timer but
        // leaves midTime and the flags unchanged.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (mCircleProgress != null) {
            mCircleProgress.setVisibility(View.GONE);
        }
    }


    /**
     * Takes one splash code per channel from AdChannelConfig; the reader page is loaded only from
     * the error and skip callbacks.
     */
    public void loadSplashView() {
        try {
            SplashView splashView = new SplashView(mContext, AdChannelConfig.gdtCodes.get("SPLASH"), AdChannelConfig.csjCodes.get("SPLASH"), AdChannelConfig.bdCodes.get("SPLASH"), AdChannelConfig.sigmobCodes.get("SPLASH"), 2);
            // The container is cleared so repeated loads do not stack splash views.
            mSplashContainer.removeAllViews();
            splashView.loadSplash(activity, AdSdkInitializer.pickChannel("SPLASH"), mSplashContainer, new SplashAdLisener() {
                @Override
                public void onErrorListener(String msg) {
                    loadNovelView();
                }

                @Override
                public void onADClickListener() {

                }

                @Override
                public void onSkipListener() {
                    loadNovelView();
                }

                @Override
                public void onADTick(long l) {

                }
            });

        } catch (Exception e) {
            Log.e(TAG, "加载开屏失败:" + e.getMessage());
        }
    }

    @Override
    public void onPause() {
        Log.i(TAG, ":onPause()");
        super.onPause();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        isPause = true;
    }

    @Override
    public void onResume() {
        Log.i(TAG, ":onResume()");
        super.onResume();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (IS_REWARD && isChapter) {
            if (!countIsFull && isProgressVisible) {
                if (simpleNumber == 1) {
                    startTime();
                }
            }
        }

    }


    /**
     * Codes are loaded before SDK setup and ad views because both read AdChannelConfig; a null or
     * empty list leaves the ad views null, and the banner and interstitial loaders then return
     * early.
     */
    private void initAd(List<AdChannelCodeVO> adValue) {
        if (null != adValue && !adValue.isEmpty()) {
            AdChannelConfig.loadChannelCodes(adValue);
            initTogetherAD();
            initNovelAdInfo();
        } else {
            Log.e(TAG, "小说未配置相关广告！");
        }
    }

    /**
     * 初始化各广告SDK
     */
    private void initTogetherAD() {
        // The calls are chained, so an exception in one skips the remaining ones, and the four
        // channel weights are saved last.
        try {
            new AdSdkInitializer().initCsj(mContext, AdChannelConfig.csjAppId)
                    .initGdt(mContext, AdChannelConfig.gdtAppId, AdPlatform.GDT, false)
                    .initBaidu(mContext, AdChannelConfig.bdAppId)
                    .initSigmob(mContext, AdChannelConfig.sigmobAppId, AdChannelConfig.sigmobAppKey)
                    .saveWeights(AdChannelConfig.gdtWeight, AdChannelConfig.csjWeight, AdChannelConfig.bdWeight, AdChannelConfig.sigmobWeight);
        } catch (Exception e) {
            Log.e(TAG, "");
        }
    }

    /**
     * 初始化小说广告
     */
    private void initNovelAdInfo() {
        // The banner is built before the interstitial; an exception in the first skips the second.
        try {
            initContentBannerAD();
            initInteractionAD();
        } catch (Exception e) {
            Log.e(TAG, "init initTogetherAD error:" + e.getMessage());
        }
    }

    /**
     * 初始化内容页横幅广告
     */
    private void initContentBannerAD() {
        // One banner sized to the screen width in dp and 90 tall, drawn into
        // contentBannerContainer.
        contentBannerView = new BannerView2(activity, AdChannelConfig.gdtCodes.get("CONTENT_BANNER"), AdChannelConfig.csjCodes.get("CONTENT_BANNER"), AdChannelConfig.bdCodes.get("CONTENT_BANNER"), contentBannerContainer);

        contentBannerView.setAdCount2(1);
        contentBannerView.setAcceptedSize(AdConfig2.screenWidthDp, 90.0F)
                .setSizeHint(AdConfig2.screenWidthDp, 90)
                .buildAdSlot();
    }


    /**
     * 初始化插屏广告信息
     */
    private void initInteractionAD() {
        // One interstitial with an accepted size of 300 by 300.
        interactionView = new InteractionView(mContext, AdChannelConfig.gdtCodes.get("INTER"), AdChannelConfig.csjCodes.get("INTER"), AdChannelConfig.bdCodes.get("INTER"));

        interactionView.setAdCount3(1);
        interactionView.setAcceptedSize(300.f, 300.f).buildAdSlot();
    }

    /**
     * isPause stays true until the first startCpd, so timer ticks before any touch do nothing;
     * time is the idle delay in milliseconds before runnable pauses the count.
     */
    private boolean isPause = true;
    private Handler handler = new Handler();
    private long time = 3000;

    /**
     * 加载内容页横幅广告
     */
    private void loadContentBannerAD() {
        // The show callback passes the banner height to setWebViewMargin, which converts it as dp,
        // e.g. 90 at density 2 gives a 180 px bottom margin; closing resets the margin to zero.
        if (contentBannerView == null) {
            return;
        }

        contentBannerView.loadBanner(AdSdkInitializer.pickChannel("CONTENT_BANNER"), new BannerAdListener() {

            @Override
            public void onCloseListener() {
                setWebViewMargin(0);
                Log.d(TAG, "CONTENT BANNER CLOSE");
            }

            @Override
            public void onShowBanner(float banner_width, float banner_height) {
                int pxHeight = (int) banner_height;
                setWebViewMargin(pxHeight);
                Log.d(TAG, "onShowBanner:" + banner_width + ":" + banner_height);
            }

            @Override
            public void onADClickListener() {
                Log.i(TAG, "");
            }

            @Override
            public void onErrorListener(String msg) {
            }
        });
    }



    /**
     * A 44 dp top margin applies only on the home page when the title bar is configured, so the
     * page starts below the bar; the bottom margin reserves room for the banner.
     */
    private void setWebViewMargin(int pxHeight) {
        try {
            if (isFirstPage && isHasClose) {
                setViewMargin(novelWebView, true, 0, 0, 44, pxHeight);
            } else {
                setViewMargin(novelWebView, true, 0, 0, 0, pxHeight);
            }
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage() + "");
        }
    }

    /**
     * 加载数据
     *
     * @param sdkBookTaskVO
     */

    private void loadData(SdkBookTaskVO sdkBookTaskVO) {
        // Overwrites the shared static config. With the reward on, the status request runs in the
        // background, so simpleNumber may still be 0 when the first chapter finishes loading.
        COMMON_URL = sdkBookTaskVO.getUrl();
        REWARD_TIME = sdkBookTaskVO.getRewardTime();
        mCircleProgress.setMaxValue(REWARD_TIME);
        REWARD_NAME = sdkBookTaskVO.getRewardName();
        double splashWeight = sdkBookTaskVO.getHomePageAdWeight();
        sdkBookTaskVO.getRewardType();
        title = sdkBookTaskVO.getTitle();
        hasClose = sdkBookTaskVO.getHasClose();

        if (1 == sdkBookTaskVO.getIsReward()) {
            //开启阅读奖励
            IS_REWARD = true;
            initSimpleNumber();
        } else {
            IS_REWARD = false;
        }

        interactionWeight = sdkBookTaskVO.getInteractionWeight();
        hasBannerAd = sdkBookTaskVO.getHasBannerAd();

        try {
            // The splash is chosen with probability splashWeight when either of the first two
            // channel maps has a splash code, e.g. 0.3 picks it on about 30% of loads; otherwise
            // the reader page opens directly.
            if (Math.random() < splashWeight && (AdChannelConfig.gdtCodes.get("SPLASH") != null || AdChannelConfig.csjCodes.get("SPLASH") != null)) {
                loadSplashView();
            } else {
                loadNovelView();
            }
        } catch (Exception e) {
            Log.e(TAG, "加载小说失败" + e.getMessage());
        }
    }

    /**
     * 加载相关广告信息
     *
     * @param data
     */
    private void loadDataFromDB(String data) {

        // Only code 200 with a non-null result is used; the result is cached in XRNovelManager so
        // later fragments on the same day skip the request. Malformed JSON makes Gson throw, which
        // the caller catches.
        SdkBookResultUtil sdkBookResultUtil = new Gson().fromJson(data, SdkBookResultUtil.class);
        if (null != sdkBookResultUtil) {
            if ((new Integer(200)).equals(sdkBookResultUtil.getCode())) {
                SdkBookTaskVO sdkBookTaskVO = sdkBookResultUtil.getResult();
                if (null != sdkBookTaskVO) {
                    XRNovelManager.getInstance().setSdkBookTaskVO(sdkBookTaskVO);
                    initAd(sdkBookTaskVO.getAds());
                    loadData(sdkBookTaskVO);
                    return;
                }
            }

            Log.e(TAG, "加载小说数据失败，参数未配置！");
        }

    }

    private void loadInteractionAD() {
        try {
            // Math.random() greater than the weight skips the ad, so 0.25 shows it on about a
            // quarter of page loads and a weight of 1 or more on every load; a null view also
            // skips.
            if ((Math.random() > interactionWeight) || interactionView == null) {
                Log.i(TAG, "do not show InteractionAD");
                return;
            }
            Log.i(TAG, "show InteractionAD");
            interactionView.loadInteraction(activity, AdSdkInitializer.pickChannel("INTER"), new InteractionAdListener() {
                @Override
                public void onShowAD(View contentView, int showType) {
                    Log.d(TAG, "loadInteractionView onShowAD");

                }

                @Override
                public void onCloseListener() {
                    Log.e(TAG, "loadInteractionView onCloseListener");

                }

                @Override
                public void onADClickListener() {
                    Log.i(TAG, "");
                }

                @Override
                public void onErrorListener(String msg) {
                    Log.e(TAG, "loadInteractionView onErrorListener");

                }
            });
        } catch (Exception e) {
            Log.e(TAG, "load load InteractionAD error:" + e.getMessage());
        }
    }

    /**
     * 从接口中加载数据
     */
    private void loadNovelDataFromDB() {
        // The sign is the MD5 hex of appId followed by the millisecond time string, cut to its
        // first 18 characters, e.g. appId "demo" and time "123" hash "demo123"; the answer goes to
        // loadDataFromDB and its exceptions are logged.
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        Gson gson = new Gson();
        String time = "" + (new Date()).getTime();
        SdkBookQueryParam param = new SdkBookQueryParam();
        param.setAppId(appId);
        param.setTime(time);
        param.setSign(XRDigestUtils.md5DigestAsHex((appId + time + "").getBytes()).substring(0, 18));

        HttpUtil.post("", gson.toJson(param), headers, new StringCallback() {


            @Override
            public void onSuccess(String data) {
                try {
                    loadDataFromDB(data);
                } catch (Exception e) {
                    Log.e(TAG, "初始化小说数据失败" + e.getMessage());
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                Log.e(TAG, "加载小说数据失败:" + msg);
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initWebView() {
        novelWebView = rootView.findViewById(R.id.novelWebView);

        WebSettingUtil.setSetting(novelWebView.getSettings(), activity.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());
        novelWebView.setWebViewClient(webViewClient);

        // Replaces the params with RelativeLayout params of the same width and height, so
        // setViewMargin finds margin params to edit.
        lp = new RelativeLayout.LayoutParams(novelWebView.getLayoutParams());
        novelWebView.setLayoutParams(lp);

        //条件判断,只有章节界面有用户才会阅读
        novelWebView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only chapter pages count. Touch-down cancels a pending idle pause and touch-up
                // restarts the three-second window unless the count is full; returning false lets
                // the WebView still scroll.
                if (isChapter) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            handler.removeCallbacks(runnable);
                            break;
                        case MotionEvent.ACTION_UP:
                            if (!countIsFull) {
                                startCpd();
                            }
                            break;
                        default:
                            break;
                    }
                }
                return false;
            }
        });
    }

    private void initTaskDialog() {

    }

    /**
     * 初始化小说相关数据和广告
     */
    private void initNovelDataAndAd() {
        // The cached config is reused only when XRNovelManager.oldTime equals what
        // DateTimeUtil.getCurrentDate returns now; first use or a change of that value refetches.
        // The cached path builds ad views but skips initAd, so channel codes and SDK setup are not
        // redone here.
        SdkBookTaskVO sdkBookTaskVO = XRNovelManager.getInstance().getSdkBookTaskVO();
        long oldTime = XRNovelManager.oldTime;
        long currentDate = DateTimeUtil.getCurrentDate();
        if (null == sdkBookTaskVO || oldTime != currentDate) {
            XRNovelManager.oldTime = currentDate;
            loadNovelDataFromDB();
        } else {
            if (null != sdkBookTaskVO.getAds() && !sdkBookTaskVO.getAds().isEmpty()) {
                initNovelAdInfo();
            }
            loadData(sdkBookTaskVO);
        }
    }

    /**
     * Returns early with the reward off. Otherwise it posts a type "2" request signed with the MD5
     * hex of appId, the date value, the millisecond timestamp and cuid, cut to 18 characters;
     * result 1 keeps counting, other values stop the timer and hide the progress, and a non-200
     * code leaves simpleNumber unchanged.
     */
    private void initSimpleNumber() {
        if (!IS_REWARD) {
            return;
        }
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            Gson gson = new Gson();
            long time = DateTimeUtil.getCurrentDate();
            String timeString = "" + (new Date()).getTime();
            String sign = XRDigestUtils.md5DigestAsHex((appId + time + "" + timeString + cuid).getBytes());
            sign = sign.substring(0, 18);
            SdkBookOperateParam param = new SdkBookOperateParam();
            param.setAppId(appId);
            param.setSign(sign);
            param.setType("2");
            param.setUserId(cuid);
            param.setTime(timeString);
            param.setSign(sign);
            HttpUtil.post("", gson.toJson(param), headers, new StringCallback() {

                @Override
                public void onSuccess(String data) {
                    try {
                        SdkBookRewardCount sdkBookRewardCount = new Gson().fromJson(data, SdkBookRewardCount.class);

                        if ((new Integer(200)).equals(sdkBookRewardCount.getCode())) {
                            simpleNumber = sdkBookRewardCount.getResult();
                            if (simpleNumber != 1) {
                                stopReward();
                            }
                        } else {
                            Log.e(TAG, data + "");
                        }

                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage() + "");
                    }
                }

                @Override
                public void onError(int errorCode, String msg) {
                    Log.e(TAG, "" + msg);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, e.getMessage() + "");
        }
    }

    /**
     * 无操作一段时间后暂停计时
     */
    private Runnable runnable = new Runnable() {

        // Posted 3000 ms after each touch-up or startCpd; once it runs, ticks stop decrementing
        // until the next touch-up.
        @Override
        public void run() {
            isPause = true;
        }
    };

    private void showRewardInfo2() {
    }

    /**
     * Called from the Timer thread, so it moves to the UI thread before setting flags and posting;
     * the reward is posted only if the status is still 1.
     */
    private void sendReward() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isRewardRead = true;

                if (simpleNumber == 1) {
                    sendRewardData("1", false);
                }
            }
        });
    }

    /**
     * Hides the splash container, shows the title bar only when hasClose is 1, and opens
     * COMMON_URL, which loadData set beforehand.
     */
    private void loadNovelView() {
        try {
            mSplashContainer.setVisibility(View.GONE);
            if (1 == hasClose) {
                isHasClose = true;
                titleBar.setVisibility(View.VISIBLE);
                titleBar.setTitleText(title);
            } else {
                titleBar.setVisibility(View.GONE);
                isHasClose = false;
            }
            if (novelWebView != null) {
                novelWebView.setVisibility(View.VISIBLE);
                novelWebView.loadUrl(COMMON_URL);
            } else {
                Log.e(TAG, "novelWebView IS NULL");
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * 加载相关view
     *
     * @param rootView
     */
    private void loadView(View rootView) {
        //横幅广告
        contentBannerContainer = rootView.findViewById(R.id.banner_contain);
        //倒数计时器
        mCircleProgress = rootView.findViewById(R.id.circle_progress_bar);

        mSplashContainer = (FrameLayout) rootView.findViewById(R.id.ad_contain);
        /**
         * 头部标题栏
         */
        titleBar = (NewsTitleBar) rootView.findViewById(R.id.noveltitlebar);
        // The back arrow stops the count and finishes the host; mContext came from getActivity, so
        // the cast holds while the view exists.
        titleBar.getIv_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                ((Activity) mContext).finish();
            }
        });
        /**
         * 小说WebView
         */
        initWebView();

        /**
         * 任务完成Dialog
         */
        initTaskDialog();
    }

    /**
     * 开始阅读计时
     */
    private void startTime() {
        // startCpd runs first so isPause turns false and the idle pause is scheduled; a full count
        // returns here. Ticks start at once and repeat every 1000 ms, e.g. REWARD_TIME 60 needs 60
        // unpaused ticks before the reward is sent.
        startCpd();
        if (countIsFull) {
            return;
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!isPause) {
                    // midTime changes on the Timer thread; cancelling at zero stops further ticks,
                    // and countIsFull keeps startTime from restarting until it is cleared.
                    midTime--;
                    Message msg;
                    if (midTime <= 0) {
                        timer.cancel();
                        timer = null;
                        countIsFull = true;
                        sendReward();
                        msg = new Message();
                        msg.what = HANDLE_MSG_FINISH;
                    } else {
                        msg = new Message();
                        msg.what = HANDLE_MSG_LOADING;
                    }
                    mHandler.sendMessage(msg);
                }
            }
        }, 0, 1000);
    }

    /**
     * Resets the idle window: any pending pause is dropped and a new one is posted time
     * milliseconds later.
     */
    public void startCpd() {
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, time);
        isPause = false;
    }

    /**
     * The arguments come in the order l, r, t, b while setMargins takes left, top, right, bottom;
     * with isDHW true each value is converted from dp first. A null view returns null.
     */
    public ViewGroup.LayoutParams setViewMargin(View v, boolean isDHW, int l, int r, int t, int b) {
        if (v == null) {
            return null;
        }
        /**
         * 1.获取当前控件的布局对象
         */
        ViewGroup.LayoutParams params = v.getLayoutParams();
        ViewGroup.MarginLayoutParams marginParams;
        if (params instanceof ViewGroup.MarginLayoutParams) {
            marginParams = (ViewGroup.MarginLayoutParams) params;
        } else {
            // When the params carry no margins, a copy with the same width and height is made and
            // later set on the view.
            marginParams = new ViewGroup.MarginLayoutParams(params);
        }

        if (isDHW) {
            /**
             * 2.设置间距
             */
            marginParams.setMargins(dip2px(mContext, l), dip2px(mContext, t), dip2px(mContext, r), dip2px(mContext, b));
        } else
        /**
         * 2.设置间距
         */
        {
            marginParams.setMargins(l, t, r, b);
        }
        /**
         * 3.设置布局对象
         */
        v.setLayoutParams(marginParams);
        return marginParams;
    }

    /**
     * 发送阅读奖励
     *
     * @param sendType
     */
    private void sendRewardData(String sendType, boolean doubleAward) {
        // Calls within 5000 ms of the last accepted one return at once, e.g. a call 3000 ms after
        // it is dropped while one 6000 ms after goes through. The sign is built as in
        // initSimpleNumber, and subId and key come from XRNovelManager.
        try {
            long newTime = (new Date()).getTime();
            if ((newTime - oldTime) < 5000) {
                return;
            }
            oldTime = newTime;
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            Gson gson = new Gson();
            long time = DateTimeUtil.getCurrentDate();
            String timeString = "" + (new Date()).getTime();
            String sign = XRDigestUtils.md5DigestAsHex((appId + time + "" + timeString + cuid).getBytes());
            sign = sign.substring(0, 18);
            SdkBookOperateParam param = new SdkBookOperateParam();
            param.setAppId(appId);
            param.setSign(sign);
            param.setType(sendType);
            param.setUserId(cuid);
            param.setTime(timeString);
            param.setSubId(XRNovelManager.subId);
            param.setKey(XRNovelManager.key);
            HttpUtil.post("", gson.toJson(param), headers, new StringCallback() {
                @Override
                public void onSuccess(String data) {
                    // Success is any body containing "200". Type "1" opens the claim dialog, type
                    // "2" with doubleAward shows the toast, and the read callback gets cuid and
                    // REWARD_TIME; success and error both refresh the status.
                    if (null != data && data.contains("200")) {
                        if ("1".equals(sendType)) {
                            showRewardAdInfo();
                        } else if ("2".equals(sendType)) {
                            if (doubleAward) {
                                showDoubleInfo();
                            }
                        }
                        if (XRNovelManager.getInstance().getReadNovelCallBack() != null) {
                            XRNovelManager.getInstance().getReadNovelCallBack().finishRead(cuid, REWARD_TIME);
                        }
                    } else {
                        Log.e(TAG, "发送奖励数据失败" + data);
                    }
                    initSimpleNumber();
                }

                @Override
                public void onError(int errorCode, String msg) {
                    Log.e(TAG, "" + msg);
                    initSimpleNumber();
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "发送奖励数据失败" + e.getMessage());
        }
    }

    private void showRewardAdInfo() {
        try {

            // Claiming in the dialog posts type "2" with doubleAward true, whose answer then shows
            // the toast; any exception from the launcher is logged.
            TaskFinishDialogLauncher.showTaskFinishDialog(getActivity(), "", "", null, new TaskFinishDialog.RewardClaimListener() {
                @Override
                public void onRewardClaim() {
                    sendRewardData("2", true);
                }
            });
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
    }

    private void showDoubleInfo() {
        // the answer may come after the user has left the page
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The toast and its text view are built on the UI thread; the text view is the toast's
        // whole content, centered and offset 40 px downward.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = new Toast(activity);
                TextView tv = new TextView(activity);
                tv.setBackgroundResource(android.R.color.holo_green_light);
                tv.setTextColor(0xffffff00);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                tv.setText("");
                tv.setPadding(10, 10, 10, 10);
                // 设置toast显示的位置
                toast.setGravity(Gravity.CENTER, 0, 40);
                // 设置显示内容
                toast.setView(tv);
                // 显示toast
                toast.show();
            }
        });

    }
}
