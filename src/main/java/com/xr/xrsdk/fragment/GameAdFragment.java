/*
 * Hosts a web game portal in a WebView and drives ads and play-time reporting from it. On view
 * creation it posts a signed query to the game server, and the reply sets the home URL, title bar,
 * splash chance, reward flag, ad channel codes and sub-tasks, then loads the page. Page script
 * calls the jsgamebrige interface to open a game, show splash, interstitial or reward-video ads,
 * or toggle the banner, and each call is moved onto the UI thread. While a game is open, a
 * one-second Timer counts active seconds, and a touch-driven Handler pauses the count five seconds
 * after the last touch. Closing the game adds that session to a daily total, which is posted back
 * to the server when rewards are enabled.
 */
package com.xr.xrsdk.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.xr.xrsdk.R;
import com.xr.xrsdk.XRGameManager;
import com.xr.xrsdk.ad.AdChannelConfig;
import com.xr.xrsdk.ad.AdConfig2;
import com.xr.xrsdk.ads.BannerView2;
import com.xr.xrsdk.ads.InteractionView;
import com.xr.xrsdk.ads.RewardVideoView;
import com.xr.xrsdk.ads.SplashView;
import com.xr.xrsdk.adloader.AdPlatform;
import com.xr.xrsdk.adloader.AdSdkInitializer;
import com.xr.xrsdk.adloader.ScreenOrientation;
import com.xr.xrsdk.entity.AdChannelCodeVO;
import com.xr.xrsdk.entity.SdkGameTask;
import com.xr.xrsdk.listener.BannerAdListener;
import com.xr.xrsdk.listener.InteractionAdListener;
import com.xr.xrsdk.listener.RewardVideoAdListener;
import com.xr.xrsdk.listener.SplashAdLisener;
import com.xr.xrsdk.net.HttpCallback;
import com.xr.xrsdk.net.HttpUtil;
import com.xr.xrsdk.param.GameTaskOperateParam;
import com.xr.xrsdk.param.SdkGameQueryParam;
import com.xr.xrsdk.task.TaskFinishDialogLauncher;
import com.xr.xrsdk.util.DateTimeUtil;
import com.xr.xrsdk.util.DeviceUtil;
import com.xr.xrsdk.util.ObjectUtil;
import com.xr.xrsdk.util.SdkGameResultUtil;
import com.xr.xrsdk.util.Utils;
import com.xr.xrsdk.util.WebSettingUtil;
import com.xr.xrsdk.util.XRDigestUtils;
import com.xr.xrsdk.view.GameTitleBar;
import com.xr.xrsdk.vo.SdkGameSubTaskVO;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class GameAdFragment extends Fragment {
    /**
     * Home page URL with appId and userId appended, built from the server reply. It is static, so
     * every instance shares it. The back button and onPageFinished compare it with CurrentURL to
     * decide whether the user is on the home page.
     */
    private static String URL = "";
    private WebView myWebView;
    private IWXAPI api;
    private GameTitleBar titleBar;
    private final static String TAG = "GameAdFragment";
    private Activity activity;
    private View rootView;
    /**
     * URL of the last page that finished loading, recorded in onPageFinished; static like URL.
     */
    private static String CurrentURL = "";
    /**
     * Format pattern passed to String.format with the whole seconds left in the splash countdown.
     */
    private static final String SKIP_TEXT = "";
    private String appId;
    private String cuid;
    private String wxAppId;
    private Context mContext;
    private FrameLayout mSplashContainer;
    private InteractionView interactionView;
    private RewardVideoView rewardVideoView;
    /**
     * Chance from 0 to 1, taken from the server, that opening a game shows a splash ad first;
     * openGameInfo compares it with Math.random(). For example, 0.3 gives a splash on roughly 30%
     * of opens; a value of 0 never shows one and a value of 1 or more always does.
     */
    private double splashWeight;
    // 游戏参数
    private String gameId = "";
    private String gameName = "";
    private String gameIcon = "";
    /**
     * Reloaded by the detail dialog's reload button; while null or empty that button does nothing.
     */
    private String gameUrl = "";
    private String gameRemark = "我成语贼6游戏是一款穷秀才考状元的成语填词游戏，设置上千游戏关卡，为玩家铺一条青云大道，经典接龙和成语填词玩法结合，根据仅有的几个词，把全部空格填写完成，我成语贼6内含上万个四字成功，不重复的挑战关卡，能让玩家畅游在汉字的海洋，成为有书香气质的人！";
    private LinearLayout llGamDetail;
    private TextView tvGameName;
    private ImageView ivGameIcon;
    /**
     * Seconds of play counted toward today's task, sent to the server as ts. initGame seeds it
     * from the server's tasks, changeTaskStatus adds each finished session to it, and it is reset
     * to 0 when the calendar date changes.
     */
    private long currentPlayGameTime = 0;
    private Dialog detailDialog;
    private ImageView closeView;
    private ImageView detailView;
    private TextView skipView;
    private Animation scaleAnimation;

    /**
     * Runs when the user closes a game. It does nothing unless the server enabled rewards. If the
     * date differs from the one stored at the last fetch, the daily total is zeroed, the stored
     * date is updated and the config is fetched again. Only the part of the session beyond the
     * first 5 seconds counts: a session of 65 counted seconds adds 60 and then posts the new
     * total, while a session of 5 seconds or less adds nothing and posts nothing. currentPlayTime
     * is not reset here; openGameInfo resets it.
     */
    private void changeTaskStatus() {
        if (!IS_REWARD)
            return;
        long currentDate = DateTimeUtil.getCurrentDate();
        if (oldSId != currentDate) {
            currentPlayGameTime = 0;
            oldSId = currentDate;
            refreshGameData();
        }
        if (currentPlayTime > 5) {
            currentPlayGameTime += (currentPlayTime - 5);
            Log.d(TAG, "currentPlayGameTime：" + currentPlayGameTime + "");
            updateTaskInfo();
        }
    }
    /**
     * Called from the page's completeTask bridge call. It shows the task-finish dialog with empty
     * texts and a claim listener that does nothing. Any exception is caught and logged, so a
     * dialog failure never reaches the page.
     */
    private void completeTaskInfo() {
        try {
            TaskFinishDialogLauncher.showTaskFinishDialog(getActivity(), "", "", null, new TaskFinishDialog.RewardClaimListener() {
                @Override
                public void onRewardClaim() {

                }
            });
        } catch (Exception ignored){
            Log.e(TAG, ignored.getMessage());
        }

    }

    /**
     * Set to true only when a server reply has isReward == 1; nothing in this class sets it back
     * to false. changeTaskStatus uses it as the switch for reporting play time.
     */
    private boolean IS_REWARD = false;

    /**
     * Chrome client for the game WebView. onCreateWindow hands the same WebView back as the
     * transport target, so a request for a new window loads in the existing view instead of
     * opening a second one.
     */
    public class GameWebChromeClient extends WebChromeClient {
        @Override
        public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
            WebView.WebViewTransport worldTransport = (WebView.WebViewTransport) resultMsg.obj;
            worldTransport.setWebView(view);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissionsCallback callback) {
            // Refuses location access for every origin and asks not to remember the choice, so
            // each request gets this same answer.
            callback.invoke(origin, false, false);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }


        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }
    }

    /**
     * Methods exposed to page script under the name registered in loadView. Bridge calls arrive on
     * a WebView background thread, so each one posts its view work through runOnUiThread. This
     * requires the fragment to still be attached, because activity is used directly.
     */
    private final class JsBridge {
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void closeGame(int amount) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void openGame(String gameId, String gameName, String gameIcon, String gameUrl, String gameRemark) {
            GameAdFragment.this.gameId = gameId;
            GameAdFragment.this.gameName = gameName;
            GameAdFragment.this.gameIcon = gameIcon;
            GameAdFragment.this.gameUrl = gameUrl;
            GameAdFragment.this.gameRemark = gameRemark;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    openGameInfo();
                }
            });
        }
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void completeTask(String params) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    completeTaskInfo();
                }
            });
        }
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void openSplashAd() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    openSplashAD();
                }
            });
        }
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void openInteractionAd() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    openInteractionAD();
                }
            });
        }
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void openRewardVideoAd() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    openVideoAD();
                }
            });
        }
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void setBannerAdVisible(final int visible) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bannerContainer.setVisibility(visible == 1 ? View.VISIBLE : View.INVISIBLE);
                }
            });
        }

    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.xr_game_ad_fragment, container, false);
        activity = getActivity();
        mContext = getActivity();
        appId = XRGameManager.appId;
        cuid = XRGameManager.cuid;
        wxAppId = XRGameManager.wxAppId;
        DeviceUtil.getDeviceWidth(activity);
        try {
            loadView(rootView);
            initGameData();
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        try {
            api = WXAPIFactory.createWXAPI(mContext, wxAppId, true);
            // 将应用的appId注册到微信
            api.registerApp(wxAppId);
        } catch (Exception exception) {
            Log.e(TAG, "" + exception.getMessage());
        }

        return rootView;
    }
    /**
     * Counts play seconds while a game is open. startTime replaces it, and the back button cancels
     * it before finishing the activity.
     */
    private Timer timer;

    /**
     * 初始化加载view
     */
    private void loadView(View v) {
        titleBar = (GameTitleBar) v.findViewById(R.id.titlebar);

        titleBar.getIv_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the home page, back stops the play timer and finishes the hosting activity;
                // this cast needs the fragment to sit in an Activity. On any other page it jumps
                // straight to the home URL instead of stepping back through history.
                if (URL.equals(CurrentURL)) {
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    ((Activity) mContext).finish();
                } else {
                    myWebView.loadUrl(URL);
                }
            }
        });
        myWebView = (WebView) v.findViewById(R.id.myWebView);
        // The WebView cache goes into a private app directory named cache.
        WebSettingUtil.setSetting(myWebView.getSettings(), activity.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());
        myWebView.setWebChromeClient(new GameAdFragment.GameWebChromeClient());
        myWebView.setWebViewClient(webViewClient);
        // The page must call this exact interface name for any JsBridge method to be reached.
        myWebView.addJavascriptInterface(new GameAdFragment.JsBridge(), "jsgamebrige");

        myWebView.setHorizontalScrollBarEnabled(false);//水平不显示小滚动条
        myWebView.setVerticalScrollBarEnabled(false);//垂直不显示小滚动条
        mSplashContainer = (FrameLayout) v.findViewById(R.id.ad_contain);
        bannerContainer = (FrameLayout) v.findViewById(R.id.banner_container);
        // The splash container stays hidden until openSplashAD shows it.
        mSplashContainer.setVisibility(View.GONE);
        initTaskDialog();
        // Adds a top margin to the title bar for the status bar height and switches status bar
        // text to dark.
        ImmersionBar.with(this)
                .titleBarMarginTop(titleBar)
                .statusBarDarkFont(true)
                .init();

        skipView = (TextView) v.findViewById(R.id.skip_view);
        // Brought to the front so the countdown label draws above the splash ad.
        skipView.bringToFront();
        llGamDetail = (LinearLayout) v.findViewById(R.id.ll_game_detail);

        closeView = (ImageView) v.findViewById(R.id.iv_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing isPlayGame stops the timer from counting. The page then returns home,
                // and after that the finished session is credited through changeTaskStatus.
                isPause = true;
                isPlayGame = false;
                llGamDetail.setVisibility(View.GONE);
                myWebView.loadUrl(URL);
                changeTaskStatus();
            }
        });

        detailView = (ImageView) v.findViewById(R.id.iv_detail);
        detailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailDialog.show();
            }
        });

        // A press cancels any pending pause, and a release re-arms the five-second pause through
        // startCpd, so time counts while touching and for up to five seconds after the last
        // release. Returning false leaves the event to the WebView, so the game still receives the
        // touch.
        myWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        handler.removeCallbacks(runnable);
                        break;
                    case MotionEvent.ACTION_UP:
                        startCpd();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        initPopupDialog();
        // History and cache are wiped at setup, so each fragment starts without earlier pages.
        myWebView.clearHistory();
        myWebView.clearCache(true);
    }

    /**
     * Builds a bottom-anchored, full-width dialog showing the current game's name and icon. The
     * reload button dismisses it and reloads gameUrl; the cancel button only dismisses it.
     */
    private void initPopupDialog() {
        detailDialog = new Dialog(mContext, R.style.XRDialogTheme);
        View detailPopupView = getLayoutInflater().inflate(R.layout.xr_game_base_detail, null);
        detailDialog.setContentView(detailPopupView);
        Window win = detailDialog.getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.xr_main_menu_animStyle);
        win.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        tvGameName = (TextView)detailDialog.findViewById(R.id.tv_game_name);
        ivGameIcon = (ImageView)detailDialog.findViewById(R.id.iv_game_icon);
        View gameReload = detailDialog.findViewById(R.id.ll_base_reload);
        gameReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gameUrl == null || "".equals(gameUrl))
                    return;
                detailDialog.dismiss();
                myWebView.loadUrl(gameUrl);
            }
        });
        View tvCancel = detailDialog.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailDialog.dismiss();
            }
        });
    }
    /**
     * Entry point when the page opens a game. It marks the game as playing, hides the title bar
     * and either shows a splash ad or shows the game overlay at once. For example, with
     * splashWeight 0.25 a random draw of 0.1 shows the splash, while a draw of 0.6 goes straight
     * to the overlay. The session count restarts at 0 with a fresh timer and unpaused. The
     * five-second idle pause only starts after the first touch is released.
     */
    public void openGameInfo() {
        isPlayGame = true;
        titleBar.setVisibility(View.GONE);
        double random = Math.random();
        if (random < splashWeight) {
            openSplashAD();
        } else {
            llGamDetail.setVisibility(View.VISIBLE);
            llGamDetail.bringToFront();
        }
        isPause = false;
        currentPlayTime = 0;
        startTime();
        initGameBaseInfo();
    }

    /**
     * Fills the detail dialog; the same loading drawable shows while the icon loads and if loading
     * fails.
     */
    private void initGameBaseInfo() {
        tvGameName.setText(gameName);
        Glide.with(mContext)
                .load(gameIcon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.xr_loading2)
                .error(R.drawable.xr_loading2)
                .into(ivGameIcon);
    }

    /**
     * Shows a splash ad over the page. If the gdt, csj and bd channels all lack a GAME_SPLASH
     * code, the overlay is shown directly; the sigmob code is passed to the ad but is not part of
     * this check. Otherwise the WebView is hidden, the splash fills the container and pickChannel
     * chooses the network. The error and skip callbacks, and any exception thrown while starting
     * the ad, all restore the WebView and bring up the overlay.
     */
    public void openSplashAD() {
        if (ObjectUtil.isEmpty(AdChannelConfig.gdtCodes.get("GAME_SPLASH"))
                && ObjectUtil.isEmpty(AdChannelConfig.csjCodes.get("GAME_SPLASH"))
                && ObjectUtil.isEmpty(AdChannelConfig.bdCodes.get("GAME_SPLASH"))) {
            Log.e(TAG, "");
            llGamDetail.setVisibility(View.VISIBLE);
            llGamDetail.bringToFront();
            return;
        }
        try {
            mSplashContainer.setVisibility(View.VISIBLE);
            myWebView.setVisibility(View.GONE);
            SplashView splashView = new SplashView(mContext, AdChannelConfig.gdtCodes.get("GAME_SPLASH"),
                    AdChannelConfig.csjCodes.get("GAME_SPLASH"),
                    AdChannelConfig.bdCodes.get("GAME_SPLASH"),
                    AdChannelConfig.sigmobCodes.get("GAME_SPLASH"), 2);
            mSplashContainer.removeAllViews();
            llGamDetail.setVisibility(View.GONE);
            splashView.loadSplash(activity, AdSdkInitializer.pickChannel("GAME_SPLASH"), mSplashContainer, new SplashAdLisener() {
                @Override
                public void onErrorListener(String msg) {
                    mSplashContainer.setVisibility(View.GONE);
                    myWebView.setVisibility(View.VISIBLE);
                    skipView.setVisibility(View.GONE);
                    llGamDetail.setVisibility(View.VISIBLE);
                    llGamDetail.bringToFront();
                }

                @Override
                public void onSkipListener() {
                    mSplashContainer.setVisibility(View.GONE);
                    myWebView.setVisibility(View.VISIBLE);
                    skipView.setVisibility(View.GONE);
                    llGamDetail.setVisibility(View.VISIBLE);
                    llGamDetail.bringToFront();
                }

                @Override
                public void onADTick(long millisUntilFinished) {
                    Log.i("AD_DEMO", "SplashADTick " + millisUntilFinished + "");
                    if (skipView != null) {
                        skipView.setVisibility(View.VISIBLE);
                        // Rounds to the nearest whole second: 3400 ms shows 3 and 3600 ms shows 4.
                        String text = String.format(SKIP_TEXT, Math.round(millisUntilFinished / 1000f));
                        skipView.setText(text);
                    }
                }

                @Override
                public void onADClickListener() {
                    // After a click the countdown label is hidden; the splash container itself
                    // stays up until skip or error.
                    skipView.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            mSplashContainer.setVisibility(View.GONE);
            myWebView.setVisibility(View.VISIBLE);
            skipView.setVisibility(View.GONE);
            llGamDetail.setVisibility(View.VISIBLE);
            llGamDetail.bringToFront();
            Log.e(TAG, "加载开屏失败:" + e.getMessage());
        }

    }

    /**
     * 初始化聚合SDK的
     */
    private void initTogetherAD() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 初始化各渠道
                    new AdSdkInitializer().initCsj(mContext, AdChannelConfig.csjAppId)
                            .initGdt(mContext, AdChannelConfig.gdtAppId, AdPlatform.GDT, false)
                            .initBaidu(mContext, AdChannelConfig.bdAppId)
                            .initSigmob(mContext, AdChannelConfig.sigmobAppId, AdChannelConfig.sigmobAppKey)
                            .saveWeights(AdChannelConfig.gdtWeight, AdChannelConfig.csjWeight, AdChannelConfig.bdWeight, AdChannelConfig.sigmobWeight);
                    initBannerAD();
                    initInteractionAD();
                    initRewardVideoAd();
                    loadBarAD();
                } catch (Exception e) {
                    Log.e(TAG, "");
                }

            }
        });
    }

    /**
     * Every link loads inside this same view: both overrides call loadUrl themselves and return
     * true.
     */
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            view.loadUrl(request.getUrl().toString());
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // After each page loads, its URL is recorded and the title bar is resized to full
            // screen width. On the home page it becomes visible at status bar height plus 10. On a
            // URL containing list?type it is 10 tall and INVISIBLE, so it keeps its space. On any
            // other page it is GONE and the method returns early, leaving the banner as it was. In
            // the first two cases the banner is hidden.
            CurrentURL = url;

            WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            int screenWidth = displayMetrics.widthPixels;
            int statusBarHeight = Utils.getStatusBarHeight(mContext);
            ViewGroup.LayoutParams layoutParams = titleBar.getLayoutParams();
            layoutParams.width = screenWidth;
            if (URL.equals(CurrentURL)) {
                layoutParams.height = statusBarHeight + 10;
                titleBar.setLayoutParams(layoutParams);
                titleBar.getIv_back().setImageDrawable(getResources().getDrawable(R.drawable.xr_ui_back_icon2));
                titleBar.setVisibility(View.VISIBLE);
            } else {
                if (CurrentURL.contains("list?type")) {
                    layoutParams.height = 10;
                    titleBar.setLayoutParams(layoutParams);
                    titleBar.getIv_back().setImageDrawable(getResources().getDrawable(R.drawable.xr_ui_back_icon2));
                    titleBar.setVisibility(View.INVISIBLE);
                } else {
                    titleBar.setVisibility(View.GONE);
                    return;
                }

            }
            bannerContainer.setVisibility(View.INVISIBLE);
        }

    };


    /**
     * Holds the banner ad. Page script toggles it through setBannerAdVisible, and loading the home
     * page or a list page hides it.
     */
    private FrameLayout bannerContainer;

    private BannerView2 bannerView;

    /**
     * Does nothing until initBannerAD has created the banner, which happens only after the server
     * supplies ad codes. All banner callbacks are ignored, and exceptions are logged.
     */
    private void loadBarAD() {
        if (bannerView == null) {
            return;
        }
        try {
            bannerView.loadBanner(AdSdkInitializer.pickChannel("GAME_SPLASH"), new BannerAdListener() {
                @Override
                public void onErrorListener(String msg) {
                }

                @Override
                public void onADClickListener() {
                    Log.i(TAG, "");
                }

                @Override
                public void onShowBanner(float width, float height) {
                }

                @Override
                public void onCloseListener() {
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "load banner ad error:" + e.getMessage());
        }
    }

    /**
     * Builds a single banner from the three GAME_BANNER codes, placed in bannerContainer, full
     * screen width in dp and 90 high.
     */
    private void initBannerAD() {
        bannerView = new BannerView2(activity, AdChannelConfig.gdtCodes.get("GAME_BANNER"),
                AdChannelConfig.csjCodes.get("GAME_BANNER"),
                AdChannelConfig.bdCodes.get("GAME_BANNER"),
                bannerContainer);
        bannerView.setAdCount2(1);
        bannerView.setAcceptedSize(AdConfig2.screenWidthDp, 90.0F)
                .setSizeHint(AdConfig2.screenWidthDp, 90)
                .buildAdSlot();
    }
    /**
     * 初始化插屏广告
     */
    private void initInteractionAD() {
        interactionView = new InteractionView(mContext, AdChannelConfig.gdtCodes.get("GAME_INTER"),
                AdChannelConfig.csjCodes.get("GAME_INTER"),
                AdChannelConfig.bdCodes.get("GAME_INTER"));
        // Asks for one interstitial with an accepted size of 300 by 300.
        interactionView.setAdCount3(1);
        interactionView.setAcceptedSize(300.0F, 300.0F)
                .buildAdSlot();
    }

    /**
     * Shows an interstitial when the page asks for one. It is skipped until initInteractionAD has
     * run after the server config arrives. The network is picked under the key INTER, and every
     * callback only logs.
     */
    private void openInteractionAD() {
        if (interactionView == null) {
            Log.i(TAG, "do not show InteractionAD");
            return;
        }
        try {
            Log.i(TAG, "show InteractionAD");
            interactionView.loadInteraction(activity, AdSdkInitializer.pickChannel("INTER"), new InteractionAdListener() {
                @Override
                public void onADClickListener() {
                    Log.i(TAG, "");
                }
                @Override
                public void onErrorListener(String msg) {
                    Log.e(TAG, "loadInteractionView onErrorListener");
                }
                @Override
                public void onCloseListener() {
                    Log.e(TAG, "loadInteractionView onCloseListener");
                }

                @Override
                public void onShowAD(View view, int adType) {
                    Log.d(TAG, "loadInteractionView onShowAD");
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "load load InteractionAD error:" + e.getMessage());
        }
    }

    /**
     * Creates and preloads the reward-video ad. If the gdt, csj and bd channels all lack a
     * GAME_REWARD code it returns early, leaving rewardVideoView null, so openVideoAD reports code
     * 1 to the page. The listener reports 0 when a video completes and then preloads the next one,
     * 1 on a load error, and 2 when a video is shown.
     */
    private void initRewardVideoAd() {
        if (ObjectUtil.isEmpty(AdChannelConfig.gdtCodes.get("GAME_REWARD"))
                && ObjectUtil.isEmpty(AdChannelConfig.csjCodes.get("GAME_REWARD"))
                && ObjectUtil.isEmpty(AdChannelConfig.bdCodes.get("GAME_REWARD"))) {
            Log.e(TAG, "");
            return;
        }
        rewardVideoView = new RewardVideoView(mContext,  AdChannelConfig.gdtCodes.get("GAME_REWARD"),
                AdChannelConfig.csjCodes.get("GAME_REWARD"),
                AdChannelConfig.bdCodes.get("GAME_REWARD"),
                AdChannelConfig.sigmobCodes.get("GAME_REWARD"));
        rewardVideoView.setOrientation(ScreenOrientation.VERTICAL);
        rewardVideoView.setRewardAmount(1);
        rewardVideoView.setRewardName("");
        rewardVideoView.setUserId(cuid);
        rewardVideoView.setListener(new RewardVideoAdListener() {
            @Override
            public void onADClickListener() {
                Log.d(TAG, "");
            }

            @Override
            public void onCompleteVideoListener() {
                Log.d(TAG, "播放完成成功");
                try {
                    saveVideoReceive(0);
                } catch (Exception e) {
                    Log.e(TAG, "发送游戏奖励失败:" + e.getMessage());
                }
                try {
                    if (rewardVideoView != null)
                        rewardVideoView.loadRewardVideo(AdSdkInitializer.pickChannel("GAME_REWARD"), false);
                } catch (Exception e) {
                    Log.e(TAG, "");
                }
            }

            @Override
            public void onLoadErrorListener(String msg) {
                Log.e(TAG, "" + msg);
                try {
                    saveVideoReceive(1);
                } catch (Exception e) {
                    Log.e(TAG, "" + e.getMessage());
                }
            }

            @Override
            public void onShowVideoListener() {
                Log.d(TAG, "");
                saveVideoReceive(2);
            }
        });
        // Preloads with false; openVideoAD passes true when it has to load because nothing was
        // ready to show.
        rewardVideoView.loadRewardVideo(AdSdkInitializer.pickChannel("GAME_REWARD"), false);
    }

    private void initTaskDialog() {
    }

    /**
     * Sends the same signed query as initGameData when the date has changed. The reply goes to
     * updateInfo, which, unlike generUrl, neither reloads the page nor rereads the task list. The
     * sign is the MD5 hex of appId, cuid and the millisecond timestamp joined together, cut to its
     * first 18 characters.
     */
    private void refreshGameData() {
        Map<String, String> header = new HashMap<>();
        header.put("Content-Type", "application/json");
        Gson gson = new Gson();
        String timestamp = new Date().getTime() + "";
        SdkGameQueryParam sdkGameQueryParam = new SdkGameQueryParam();
        sdkGameQueryParam.setAppId(appId);
        sdkGameQueryParam.setUserId(cuid);
        sdkGameQueryParam.setTime(timestamp);
        String sign = XRDigestUtils.md5DigestAsHex((appId + cuid + timestamp + "").getBytes()).substring(0, 18);
        sdkGameQueryParam.setSign(sign);
        String params = gson.toJson(sdkGameQueryParam);
        HttpUtil.post("http://gamesdk.example/sdkapi/gamesdk/nfind", params, header, new HttpCallback.StringCallback() {
            @Override
            public void onError(int code, String msg) {
                Log.e(TAG, msg + "");
            }

            @Override
            public void onSuccess(String resulte) {
                try {
                    updateInfo(resulte);
                } catch (Exception e) {
                    Log.e(TAG, appId + ":" + e.getMessage());
                }
            }
        });
    }
    /**
     * Applies a config reply: code 200 with a non-null result updates the splash chance, title
     * bar, reward flag, home URL and ad codes, which re-initialises the ads. Any other reply is
     * logged. An empty body makes Gson return null, and the resulting exception is caught by the
     * caller's try.
     */
    private void updateInfo(String result) {
        Gson gson = new Gson();
        SdkGameResultUtil sdkGameResultUtil = gson.fromJson(result, SdkGameResultUtil.class);
        // Comparing from the boxed 200 side means a null code counts as a failed reply instead of
        // throwing here.
        if (new Integer(200).equals(sdkGameResultUtil.getCode())) {
            SdkGameTask sdkGameTask = sdkGameResultUtil.getResult();
            if (sdkGameTask != null) {
                String title = sdkGameTask.getTitle();
                int hasClose = sdkGameTask.getHasClose();
                double splashWeight = sdkGameTask.getSplashWeight();
                this.splashWeight = splashWeight;
                if (1 == hasClose) {
                    titleBar.setVisibility(View.VISIBLE);
                    titleBar.setTitleText(title);
                } else {
                    titleBar.setVisibility(View.GONE);
                }
                if (sdkGameTask.getIsReward() == 1) {
                    IS_REWARD = true;
                }
                URL = sdkGameTask.getHomePage() + "?appId=" + appId + "&userId=" + cuid;
                initAd(sdkGameTask.getAds());
                return;
            }
        }
        Log.e(TAG, "游戏参数不正确:" + appId);
    }

    /**
     * Posts the daily play total as ts for the task in mainId, which is the last task initGame
     * looped over. Unlike the config query, the sign covers mainId rather than appId. On either
     * success or error the page returns to the home URL.
     */
    private void updateTaskInfo() {
        Map<String, String> header = new HashMap<>();
        header.put("Content-Type", "application/json");
        Gson gson = new Gson();
        String timestamp = new Date().getTime() + "";
        String sign = XRDigestUtils.md5DigestAsHex((mainId + cuid + timestamp + "").getBytes()).substring(0, 18);
        GameTaskOperateParam sdkGameQueryParam = new GameTaskOperateParam();
        sdkGameQueryParam.setAppId(appId);
        sdkGameQueryParam.setSign(sign);
        sdkGameQueryParam.setUserId(cuid);
        sdkGameQueryParam.setTime(timestamp);
        sdkGameQueryParam.setMainId(mainId);
        sdkGameQueryParam.setSign(sign);
        sdkGameQueryParam.setTs(currentPlayGameTime);
        String params = gson.toJson(sdkGameQueryParam);
        HttpUtil.post("http://gamesdk.example/sdkapi/gamesdk/nwaitReceive", params, header, new HttpCallback.StringCallback() {
            @Override
            public void onError(int code, String msg) {
                Log.e(TAG, msg + "");
                myWebView.loadUrl(URL);
            }

            @Override
            public void onSuccess(String resulte) {
                Log.d(TAG, resulte + "");
                myWebView.loadUrl(URL);
            }
        });
    }
    private List<SdkGameSubTaskVO> tasks;

    /**
     * Shows a reward video when the page asks for one. Calls within 5000 ms of the last accepted
     * call are dropped and nothing is sent to the page. For example, with oldTime at 10000, a call
     * at 13000 is ignored and one at 15001 proceeds and becomes the new oldTime. oldTime starts at
     * 0, so the first call always proceeds. A missing ad reports 1, an ad that cannot be shown yet
     * is loaded on demand, and an exception reports 9.
     */
    private void openVideoAD() {
        try {
            long now = new Date().getTime();
            if (now - oldTime < 5000) {
                return;
            } else {
                oldTime = now;
            }
            if (rewardVideoView == null) {
                Log.e(TAG, "");
                try {
                    saveVideoReceive(1);
                } catch (Exception e) {
                    Log.e(TAG, "" + e.getMessage());
                }
                return;
            }
            if (!rewardVideoView.showRewardVideo()) {
                rewardVideoView.loadRewardVideo(AdSdkInitializer.pickChannel("GAME_REWARD"), true);
            }
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
            try {
                saveVideoReceive(9);
            } catch (Exception ee) {
                Log.e(TAG, "" + ee.getMessage());
            }
        }
    }
    private String mainId;
    /**
     * Calls the page's sendRewardInfo function with the outcome code: 0 completed, 1 unavailable
     * or failed to load, 2 shown, 9 exception.
     */
    private void saveVideoReceive(final int code) {
        myWebView.loadUrl("javascript:sendRewardInfo(" + code + ")");
    }

    private long oldTime;
    private long mOldTime;

    /**
     * Seeds the daily total from the server's tasks, keeping the largest amount among tasks with
     * status 2 or 3. For example, tasks (2, 120), (1, 300), (3, 90) give 120. mainId ends up as
     * the last task's id whatever its status. A null or empty list leaves the total at 0 and
     * mainId unchanged.
     */
    private void initGame() {
        this.currentPlayGameTime = 0;
        if (tasks != null && !tasks.isEmpty()) {
            for (SdkGameSubTaskVO subTaskVO : tasks) {
                mainId = subTaskVO.getMainId();
                int status = subTaskVO.getStatus();
                int amount = subTaskVO.getAmount();
                switch (status) {
                    case 2:
                    case 3:
                        if (this.currentPlayGameTime < amount) {
                            this.currentPlayGameTime = amount;
                        }
                    break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * First config fetch, made from onCreateView. Today's date is stored in oldSId before posting,
     * so changeTaskStatus can tell when a new day starts. The reply is handled by generUrl.
     */
    private void initGameData() {
        Map<String, String> header = new HashMap<>();
        header.put("Content-Type", "application/json");
        Gson gson = new Gson();
        String timestamp = new Date().getTime() + "";
        SdkGameQueryParam sdkGameQueryParam = new SdkGameQueryParam();
        sdkGameQueryParam.setAppId(appId);
        sdkGameQueryParam.setUserId(cuid);
        sdkGameQueryParam.setTime(timestamp);
        String sign = XRDigestUtils.md5DigestAsHex((appId + cuid + timestamp + "").getBytes()).substring(0, 18);
        sdkGameQueryParam.setSign(sign);
        String params = gson.toJson(sdkGameQueryParam);
        oldSId = DateTimeUtil.getCurrentDate();
        HttpUtil.post("http://gamesdk.example/sdkapi/gamesdk/nfind", params, header, new HttpCallback.StringCallback() {
            @Override
            public void onError(int code, String msg) {
                Log.e(TAG, msg + "");
            }

            @Override
            public void onSuccess(String resulte) {
                try {
                    generUrl(resulte);
                } catch (Exception e) {
                    Log.e(TAG, appId + ":" + e.getMessage());
                }
            }
        });
    }
    /**
     * Date value from DateTimeUtil at the last config fetch; changeTaskStatus compares it with the
     * current date.
     */
    private long oldSId;
    /**
     * Handles the first config reply. It applies the same fields as updateInfo, then loads the
     * home page, sets up ads and seeds the task total. URL must be built before loadUrl runs,
     * since loadUrl reads the static field. A failed reply leaves the WebView without a page.
     */
    private void generUrl(String result) {
        Gson gson = new Gson();
        SdkGameResultUtil sdkGameResultUtil = gson.fromJson(result, SdkGameResultUtil.class);
        if (new Integer(200).equals(sdkGameResultUtil.getCode())) {
            SdkGameTask sdkGameTask = sdkGameResultUtil.getResult();
            if (sdkGameTask != null) {
                String title = sdkGameTask.getTitle();
                int hasClose = sdkGameTask.getHasClose();
                double splashWeight = sdkGameTask.getSplashWeight();
                this.splashWeight = splashWeight;
                if (1 == hasClose) {
                    titleBar.setVisibility(View.VISIBLE);
                    titleBar.setTitleText(title);
                } else {
                    titleBar.setVisibility(View.GONE);
                }
                if (sdkGameTask.getIsReward() == 1) {
                    IS_REWARD = true;
                }
                URL = sdkGameTask.getHomePage() + "?appId=" + appId + "&userId=" + cuid;
                loadUrl();
                initAd(sdkGameTask.getAds());
                tasks = sdkGameTask.getTasks();
                initGame();
                return;
            }
        }
        Log.e(TAG, "游戏参数不正确:" + appId);
    }
    /**
     * A null or empty list leaves every ad object null, so all ad requests from the page are
     * ignored or reported as unavailable. Otherwise the codes are stored in the shared
     * AdChannelConfig before the networks are initialised.
     */
    private void initAd(List<AdChannelCodeVO> ads) {
        if (ads == null || ads.isEmpty()) {
            Log.e(TAG, "");
            return;
        }
        AdChannelConfig.loadChannelCodes(ads);
        initTogetherAD();
    }

    private void loadUrl() {
        myWebView.loadUrl(URL);
    }

    /**
     * Clears the WebView's history and cache and destroys it before the fragment is torn down.
     */
    @Override
    public void onDestroy() {
        if (myWebView != null) {
            myWebView.clearHistory();
            myWebView.clearCache(true);
            myWebView.destroy();
        }
        super.onDestroy();
    }


    /**
     * Cancelling the previous timer first keeps a single counting task. The new one ticks every
     * 1000 ms starting at once, but adds a second only while a game is open and not paused.
     */
    private void startTime() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!isPause && isPlayGame) {
                    currentPlayTime++;
                    Log.d(TAG, currentPlayTime + "");
                }
            }
        }, 0, 1000);
    }

    /**
     * Reports every key as handled, whatever keyCode is passed.
     */
    public boolean onKeyDown(int keyCode) {
        return true;
    }

    /**
     * Bound to the Looper of the thread that creates the fragment, and runs the idle-pause
     * runnable.
     */
    private Handler handler = new Handler();
    private long time = 5000;  //松手后多久暂停计时（毫秒）

    /**
     * Fires five seconds after the last touch release and stops the play timer from counting.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            isPause = true;
        }
    };

    //启动页面停留计时器
    public void startCpd() {
        // Removing the pending pause first makes only the latest release count. For example,
        // releases at 0 s and 3 s pause counting at 8 s.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, time);
        isPause = false;
    }
    /**
     * Starts paused, so the timer counts nothing until openGameInfo unpauses it.
     */
    private boolean isPause = true;
    private long currentPlayTime = 0; //当前游戏停留时间（秒）
    /**
     * Set by openGameInfo and cleared by the overlay's close button; the timer counts only while
     * it is true.
     */
    private boolean isPlayGame;

}
