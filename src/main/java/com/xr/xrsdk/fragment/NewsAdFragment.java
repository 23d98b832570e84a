/*
 * Drives a news screen that fetches a server config, caches it for the day, and then shows either
 * an optional splash ad followed by a web news page, or a tab strip with one NewsFragment per
 * category. On web detail pages it runs a once-per-second countdown of reading time. The countdown
 * only moves while the user has touched the page within the last few seconds. When it reaches zero
 * it posts a completion request, and the server's reward count then decides whether counting may
 * continue. Config values are copied into static fields of XRNewsManager and AdConfig2, which
 * other code reads. The timer, midTime, hasReward, isH5Chapter and isPause fields are shared by
 * the timer thread, the web view callbacks, the touch handler and the lifecycle methods.
 */
package com.xr.xrsdk.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.xr.xrsdk.NewsFragment;
import com.xr.xrsdk.R;
import com.xr.xrsdk.XRNewsManager;
import com.xr.xrsdk.ad.AdChannelConfig;
import com.xr.xrsdk.ad.AdConfig2;
import com.xr.xrsdk.ads.SplashView;
import com.xr.xrsdk.adloader.AdPlatform;
import com.xr.xrsdk.adloader.AdSdkInitializer;
import com.xr.xrsdk.entity.AdChannelCodeVO;
import com.xr.xrsdk.entity.NewsCategoryInfo;
import com.xr.xrsdk.entity.SimpleNewsInfo;
import com.xr.xrsdk.net.HttpUtil;
import com.xr.xrsdk.net.StringCallback;
import com.xr.xrsdk.listener.SplashAdLisener;
import com.xr.xrsdk.param.SdkNewsOperateParam;
import com.xr.xrsdk.param.SimpleNewsQueryParam;
import com.xr.xrsdk.task.TaskFinishDialogLauncher;
import com.xr.xrsdk.util.DateTimeUtil;
import com.xr.xrsdk.util.NewsResultUtil;
import com.xr.xrsdk.util.SdkBookRewardCount;
import com.xr.xrsdk.util.WebSettingUtil;
import com.xr.xrsdk.util.XRDigestUtils;
import com.xr.xrsdk.view.CircleProgress;
import com.xr.xrsdk.view.NewsTitleBar;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class NewsAdFragment extends Fragment {

    private static final String TAG = "NewsAdFragment";

    /**
     * Message code for a countdown tick, after which mHandler shows elapsed seconds on the
     * progress ring.
     */
    private static final int HANDLE_MSG_LOADING = 1;

    /**
     * Message code sent once the countdown reaches zero, after which mHandler fills the progress
     * ring.
     */
    private static final int HANDLE_MSG_FINISH = 2;

    private TabLayout tabLayout;

    private ViewPager viewPager;

    private List<String> list;

    private String appId;

    private String cuid;

    private Context mContext;

    /**
     * Reward count from the last nquerySimpleCount answer; only the value 1 lets sendReward post a
     * normal reward, and any other value stops the countdown.
     */
    private int simpleNumber;

    private CircleProgress mCircleProgress;

    private Timer timer;

    private FrameLayout mSplashContainer;

    /**
     * Set once a completion request succeeds; startTime refuses to start while it is true, and
     * each finished page load clears it.
     */
    private boolean hasReward = false;

    /**
     * Seconds of reading still needed. It starts from the static COUNT_TIME so a new fragment
     * resumes the shared remainder, and loadData resets it to the configured reward time.
     */
    private int midTime = XRNewsManager.COUNT_TIME;

    /**
     * Config flag copied into every NewsFragment's arguments as a string.
     */
    private int hasFx;

    private String fxTitle;

    private NewsTitleBar newstitlebar;

    /**
     * Starts true, so timer ticks do nothing until a touch on a detail page calls startCpd; the
     * handler runnable sets it back to true after the delay.
     */
    private boolean isPause = true;

    /**
     * True when the config chose the web page layout instead of native tabs.
     */
    private boolean pageIsH5;

    /**
     * True while the loaded web page URL contains "detail?"; it gates the touch tracking, the
     * countdown and the back-button behaviour.
     */
    private boolean isH5Chapter;

    private WebView newsWebView;

    /**
     * Second web view that only loads the optional cnzzUrl from the config.
     */
    private WebView cnzzWebView;

    /**
     * Entry page of web mode, built in loadData or in the splash callbacks; the back button and
     * isPageOrigin compare against it.
     */
    private String h5PageUrl;

    /**
     * Time in milliseconds of the last sendRewardData call that got past the 5 second throttle; 0
     * at first, so the first call always passes.
     */
    private long oldTime;

    private boolean isHasClose;

    /**
     * URL of the page most recently finished in newsWebView, read by the back button.
     */
    private String currentUrl;

    private View view;

    /**
     * A no-argument Handler is bound to the looper of the thread that creates the fragment; the
     * Timer thread posts here so the progress ring is only touched on that thread.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {

                case HANDLE_MSG_LOADING:

                    // Shows elapsed rather than remaining seconds, e.g. REWARD_TIME 30 and midTime
                    // 25 give 5.
                    mCircleProgress.setValue((XRNewsManager.REWARD_TIME - midTime));

                    break;

                case HANDLE_MSG_FINISH:

                    mCircleProgress.setValue((XRNewsManager.REWARD_TIME));

                    break;

            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.xr_news_ad_fragment, container, false);
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.viewPager);
        list = new ArrayList<>();
        appId = XRNewsManager.appId;
        cuid = XRNewsManager.cuid;
        // Held as the host activity; the back button and loadSplashView cast it to Activity.
        mContext = getActivity();
        mSplashContainer = view.findViewById(R.id.newsad_contain);
        newsWebView = view.findViewById(R.id.newsWebView);
        WebSettings webSettings = newsWebView.getSettings();
        // Gives the news web view a private "cache" directory inside the app's data folder.
        WebSettingUtil.setSetting(webSettings, mContext.getDir("cache", Context.MODE_PRIVATE).getPath());
        newsWebView.setWebChromeClient(new NewsChromeClient());
        newsWebView.setWebViewClient(webViewClient);
        // Touch tracking only matters on detail pages. DOWN cancels a pending pause, and UP
        // unpauses the countdown and schedules a new pause 3 seconds later. Returning false leaves
        // the touch to the web view, so scrolling and taps still work.
        newsWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(isH5Chapter){
                    switch (motionEvent.getAction()){
                        case MotionEvent.ACTION_DOWN :
                            handler.removeCallbacks(runnable);
                            break;
                        case MotionEvent.ACTION_UP :
                            startCpd();
                            break;
                    }
                }
                return false;
            }
        });

        newstitlebar = view.findViewById(R.id.newstitlebar);
        // In web mode the back button acts as page navigation first and only closes the activity
        // when nothing is left to go back to.
        newstitlebar.getIv_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pageIsH5) {
                    if (newsWebView != null && newsWebView.canGoBack()) {
                        // On a detail page, back reloads the entry page instead of stepping
                        // through history.
                        if (isH5Chapter) {
                            newsWebView.loadUrl(h5PageUrl);
                            return;
                        }
                        // Compares the first 18 characters of the current and entry URLs. A match
                        // counts as being on the entry page, so the timer is stopped and the
                        // activity closes; otherwise the web view steps back once.
                        String curUrl = currentUrl.substring(0, 18);
                        String tempUrl = h5PageUrl.substring(0, 18);
                        if (tempUrl.equals(curUrl)) {
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                        } else {
                            newsWebView.goBack();
                            return;
                        }
                    } else {
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                    }
                } else {
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                }
                ((Activity) mContext).finish();
            }
        });
        cnzzWebView = view.findViewById(R.id.cnzzWebView);
        WebSettings webSettings2 = cnzzWebView.getSettings();
        // Same settings for the statistics view, but with a null cache path.
        WebSettingUtil.setSetting(webSettings2, null);


        initTaskDialog();

        mCircleProgress = (CircleProgress) view.findViewById(R.id.circle_progress_bar);

        // A failure while starting the config load is only logged; the inflated view is still
        // returned with nothing shown in it.
        try {
            //加载新闻数据
            initNewsDataAndAd();
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }

        return view;
    }

    /**
     * 发送奖励消息
     */
    private void sendReward(final boolean b) {
        // Java binds && before ||, so this reads (count is 1 and not yet rewarded) or b. A
        // doubling claim (b true) bypasses both checks and is limited only by the throttle inside
        // sendRewardData.
        if (simpleNumber == 1 && !hasReward || b) {
            sendRewardData(b);
        }

    }

    private void initTaskDialog() {
    }

    /**
     * Initializes the four ad SDKs in one chained call, using the ids in AdChannelConfig, and then
     * stores their selection weights. An exception anywhere in the chain skips the remaining steps
     * and is only logged.
     */
    private void initTogetherAD() {
        try {
            AdSdkInitializer adSdkInitializer = new AdSdkInitializer();
            adSdkInitializer
                    .initCsj(mContext, AdChannelConfig.csjAppId)
                    .initGdt(mContext, AdChannelConfig.gdtAppId, AdPlatform.GDT, false)
                    .initBaidu(mContext, AdChannelConfig.bdAppId)
                    .initSigmob(mContext, AdChannelConfig.sigmobAppId, AdChannelConfig.sigmobAppKey)
                    .saveWeights(AdChannelConfig.gdtWeight, AdChannelConfig.csjWeight, AdChannelConfig.bdWeight, AdChannelConfig.sigmobWeight);

        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }
    }

    /**
     * Empty or null channel lists leave the ad SDKs uninitialized. Otherwise the channel codes are
     * loaded first, because initTogetherAD reads its ids from AdChannelConfig.
     */
    private void initAd(List<AdChannelCodeVO> channels) {
        if (channels == null || channels.isEmpty()) {
            Log.e(TAG, "");
            return;
        }

        AdChannelConfig.loadChannelCodes(channels);

        initTogetherAD();
    }

    /**
     * Tab labels are appended to list in the server's order. With more than 6 tabs, each tab gets
     * a margin of (screenWidthDp - 175) / 6 with a floor of 20. For example, 375 gives 200 / 6 =
     * 33, and 290 gives 115 / 6 = 19, which is raised to 20.
     */
    private void initTab(List<NewsCategoryInfo> categorys) {
        if (categorys == null || categorys.isEmpty()) {
            Log.e(TAG, "");
        } else {

            for (NewsCategoryInfo category : categorys) {
                list.add(category.getCategory());
            }

            if (list.size() > 6) {
                int ad_width = AdConfig2.screenWidthDp - 175;

                int chang = ad_width / 6;
                if (chang < 20) {
                    chang = 20;
                }

                NewsAdFragment.setTabWidth(tabLayout, chang);
            }
        }

        // ViewPager treats a limit below 1 as 1, so the neighbouring pages are still created.
        viewPager.setOffscreenPageLimit(0);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                // list is set to null in onDestroyView, so the count falls back to 0 instead of
                // throwing.
                return list != null ? list.size() : 0;
            }

            @Override
            public Fragment getItem(int position) {
                Fragment fragment = new NewsFragment();
                Bundle bundle = new Bundle();
                // Each page is a new NewsFragment whose category name, hasFx string and fxTitle
                // arrive through its arguments.
                bundle.putString("name", list.get(position));
                bundle.putString("hasFx", hasFx + "");
                bundle.putString("fxTitle", fxTitle);
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // POSITION_NONE makes every page count as changed on notifyDataSetChanged, so all
                // pages are rebuilt.
                return POSITION_NONE;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return list.get(position);
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // The FragmentPagerAdapter may hand back a fragment already held by the child
                // FragmentManager instead of calling getItem again.
                NewsFragment fragment = (NewsFragment) super.instantiateItem(container, position);
                return fragment;
            }
        });
        // Creates one tab per adapter page, titled by getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * 加载新闻数据
     */
    private void initNewsDataAndAd() {
        // The cached config is reused only if it was fetched on the same day value from
        // DateTimeUtil. Otherwise today is stored and the config is fetched again. The cached path
        // goes straight to loadData without initAd; only loadDataFromDB initializes the ad SDKs.
        SimpleNewsInfo simpleNews = XRNewsManager.getInstance().getSimpleNewsInfo();
        long nowDate = DateTimeUtil.getCurrentDate();
        long lastTime = XRNewsManager.oldTime;
        if (simpleNews != null && (lastTime == nowDate)) {
            loadData(simpleNews);
        } else {
            XRNewsManager.oldTime = nowDate;
            loadNewsDataFromDB();
        }


    }

    /**
     * 查询阅读奖励次数，次数不为1时停止计时
     */
    private void initSimpleNumber() {
        // Asks the server how many rewards this user may still get. The sign is the MD5 hex of
        // appId, today, the current millis and cuid concatenated, cut to its first 18 characters.
        // A reply with code 200 replaces simpleNumber, and any value other than 1 stops the
        // countdown. Errors and bad replies are only logged, so simpleNumber keeps its old value.
        try {
            Map<String, String> headerMap = new HashMap<String, String>();
            headerMap.put("Content-Type", "application/json");
            Gson gson = new Gson();
            long today = DateTimeUtil.getCurrentDate();
            String nowTime = new Date().getTime() + "";
            String sign = appId + today + "" + nowTime + cuid;
            sign = XRDigestUtils.md5DigestAsHex(sign.getBytes());
            sign = sign.substring(0, 18);
            SdkNewsOperateParam param = new SdkNewsOperateParam();
            param.setAppId(appId);
            param.setSign(sign);
            param.setType("1");
            param.setUserId(cuid);
            param.setTime(nowTime);


            HttpUtil.post("http://reader.service.example/sdkapi/simplenews/nquerySimpleCount", gson.toJson(param), headerMap, new StringCallback() {
                @Override
                public void onError(int code, String msg) {
                    Log.e(TAG, "" + msg);
                }

                @Override
                public void onSuccess(String body) {
                    try {
                        SdkBookRewardCount count = new Gson().fromJson(body, SdkBookRewardCount.class);
                        // Integer.equals returns false for a null code, so a reply without a code
                        // is logged instead of throwing.
                        if (new Integer(200).equals(count.getCode())) {
                            simpleNumber = count.getResult();
                            if (simpleNumber != 1) {
                                stopReward();
                            }
                        } else {
                            Log.e(TAG, "" + body);
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "" + e.getMessage());
                    }
                }
            });

        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }
    }

    /**
     * Web chrome hooks for the news view; the overrides other than window creation and geolocation
     * only call the parent.
     */
    public class NewsChromeClient extends WebChromeClient {

        @Override
        public boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // 提供一个默认的webview
            WebView.WebViewTransport webviewTransport = (WebView.WebViewTransport) resultMsg.obj;
            // Pages asking for a new window get the same web view back, so pop-ups open in place.
            webviewTransport.setWebView(webView);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
            //接收位置信息权限回调。
            callback.invoke(origin, isPageOrigin(origin), false);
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

    private boolean isPageOrigin(String origin) {
        if (origin == null || h5PageUrl == null) {
            return false;
        }
        Uri page = Uri.parse(h5PageUrl);
        Uri requested = Uri.parse(origin);
        return page.getScheme() != null && page.getScheme().equalsIgnoreCase(requested.getScheme())
                && page.getHost() != null && page.getHost().equalsIgnoreCase(requested.getHost())
                && page.getPort() == requested.getPort();
    }

    /**
     * Both shouldOverrideUrlLoading overloads load every link in this same view and return true,
     * so no link leaves the web view.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        // shouldOverrideUrlLoading：拦截URL，覆写该方法使所有链接均可在当前webview内打开。

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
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
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Any running countdown is cancelled on each finished page. It either restarts below
            // or stays stopped on non-detail pages.
            currentUrl = url;//记录当前链接
            if (timer != null) {
                timer.cancel();
                timer = null;
            }

            // Once a countdown has completed, the next page starts from the full reward time with
            // an empty ring; a partial remainder is carried over instead.
            if (midTime <= 0) {
                //激励时间只用一次,判断激励时间已到底
                midTime = XRNewsManager.REWARD_TIME;
                hasReward = false;
                mCircleProgress.setValue(0);
            }

            //启动计时器计时
            if (pageIsH5 && url.contains("detail?")) {
                if (null != mCircleProgress) {
                    mCircleProgress.setVisibility(View.VISIBLE);
                }
                isH5Chapter = true;
                hasReward = false;
                startTime(); //开启计时器
                initSimpleNumber();
            } else {
                isH5Chapter = false;
                hasReward = false;
                if (null != mCircleProgress) {
                    mCircleProgress.setVisibility(View.GONE);
                }
            }
        }

    };

    /**
     * Releases the context, the tab labels, the timer and both web views; tab mode relies on the
     * null list giving a page count of 0.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext = null;

        if (list != null) {
            list.clear();
            list = null;
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (newsWebView != null) {
            newsWebView.clearHistory();
            newsWebView.clearCache(true);
            newsWebView.destroy();
        }
        if (cnzzWebView != null) {
            cnzzWebView.clearHistory();
            cnzzWebView.clearCache(true);
            cnzzWebView.destroy();
        }
        mSplashContainer = null;
    }

    /**
     * Runs only on detail pages and before a reward was granted. It replaces any earlier timer
     * with one that fires immediately and then every 1000 ms on the Timer's own thread.
     */
    private void startTime() {
        if (isH5Chapter) {
            if (hasReward) {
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
                    // A paused tick returns without counting, so idle time never reduces midTime.
                    if (isPause) {
                        return;
                    }

                    midTime -= 1;
                    // Stores the remainder statically, so a fragment created later starts from it
                    // through midTime's initializer.
                    XRNewsManager.COUNT_TIME = midTime;
                    // For example, with REWARD_TIME 30, the 30th unpaused tick brings midTime to
                    // 0. That tick cancels the timer, requests the reward and fills the ring;
                    // earlier ticks only update the ring.
                    if (midTime <= 0) {
                        //倒计时结束,停止计时
                        timer.cancel();
                        timer = null;
                        sendReward(false);
                        Message msg = new Message();
                        msg.what = HANDLE_MSG_FINISH;
                        mHandler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = HANDLE_MSG_LOADING;
                        mHandler.sendMessage(msg);
                    }
                }
            }, 0, 1000);
        }
    }

    @Override
    public void onPause() {
        // Stops counting while the fragment is paused; midTime is kept so onResume continues from
        // it.
        if (isH5Chapter) {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }
        super.onPause();
    }

    /**
     * 根据接口返回的配置加载首页（开屏广告、图文页或新闻分类页）
     */
    private void loadData(SimpleNewsInfo simpleNews) {
        // Copies the config into static fields read elsewhere. The reward time sets both
        // COUNT_TIME and REWARD_TIME, so midTime below restarts at the full value.
        AdConfig2.newsUrl = simpleNews.getUrl();
        AdConfig2.urlKey = simpleNews.getUrlKey();
        AdConfig2.apiUrl = simpleNews.getApiUrl();

        //激励时间
        XRNewsManager.COUNT_TIME = simpleNews.getRewardTime();
        XRNewsManager.REWARD_TIME = XRNewsManager.COUNT_TIME;
        // 详情/图文
        String rewardTitle = simpleNews.getFxTitle();
        XRNewsManager.REWARD_TITLE = rewardTitle;
        //插屏权重
        double interactionWeight = simpleNews.getInteractionWeight();
        XRNewsManager.interactionWeight = interactionWeight;
        double videoWeight = simpleNews.getVideoWeight();
        XRNewsManager.videoWeight = videoWeight;

        midTime = XRNewsManager.COUNT_TIME;

        int isSdk = simpleNews.getIsSdk();
        int isReward = simpleNews.getIsReward();
        int hasClose = simpleNews.getHasClose();
        double homePageAdWeight = simpleNews.getHomePageAdWeight(); //首页广告权重

        // IS_SDK is true only for the value 1, while the layout choice below opens the web page
        // only for 2; any other value gives native tabs.
        XRNewsManager.IS_SDK = 1 == isSdk ? true : false;
        XRNewsManager.IS_REWARD = 1 == isReward ? true : false;

        hasFx = simpleNews.getHasFx();
        XRNewsManager.hasFx = hasFx + "";
        fxTitle = simpleNews.getFxTitle();
        String title = simpleNews.getTitle();
        String cnzzUrl = simpleNews.getCnzzUrl();

        // The statistics page loads only when the config holds a non-empty cnzzUrl.
        if (null != cnzzUrl && !"".equals(cnzzUrl)) {
            cnzzWebView.loadUrl(cnzzUrl);
        }
        try {

            // Math.random() lies in [0, 1), so a weight of 0.3 shows the splash on about 30
            // percent of opens, 0 never, and 1 or more always. A splash code for gdt or csj is
            // also required; otherwise the content is laid out at once.
            if (Math.random() < homePageAdWeight && (AdChannelConfig.gdtCodes.get("SPLASH") != null || AdChannelConfig.csjCodes.get("SPLASH") != null)) {
                loadSplashView(isSdk, simpleNews, hasClose, title);
            } else {
                mSplashContainer.setVisibility(View.GONE);
                // A hasClose value of 1 shows the title bar with the config title; anything else
                // hides it.
                if (1 == hasClose) {
                    isHasClose = true;

                    newstitlebar.setVisibility(View.VISIBLE);
                    newstitlebar.setTitleText(title);
                } else {
                    newstitlebar.setVisibility(View.GONE);
                    isHasClose = false;
                }

                if (2 == isSdk) {
                    h5PageUrl = AdConfig2.newsUrl + "?urlKey=" + AdConfig2.urlKey;
                    pageIsH5 = true;
                    // With rewards on, the ring's maximum is the full reward time so tick values
                    // map onto it; with rewards off, the ring stays hidden.
                    if (XRNewsManager.IS_REWARD) {
                        //开启激励金币
                        mCircleProgress.setMaxValue(XRNewsManager.REWARD_TIME);
                        mCircleProgress.setValue(0);
                    } else {
                        //关闭激励金币计时器
                        mCircleProgress.setVisibility(View.GONE);
                    }
                    tabLayout.setVisibility(View.GONE);
                    viewPager.setVisibility(View.GONE);
                    newsWebView.setVisibility(View.VISIBLE);
                    newsWebView.loadUrl(h5PageUrl);
                } else {
                    pageIsH5 = false;
                    //sdk接入---开启sdk广告加载
                    tabLayout.setVisibility(View.VISIBLE);
                    viewPager.setVisibility(View.VISIBLE);
                    newsWebView.setVisibility(View.GONE);
                    initTab(simpleNews.getCategorys());
                }
            }
        } catch (Exception e) {
            // Any exception while choosing or building the layout is only logged and leaves the
            // screen partly set up.
            Log.e(TAG, "加载开屏广告失败" + e.getMessage());
        }
    }

    /**
     * Builds a splash view holding each network's SPLASH code and loads it into the splash
     * container on the channel that pickChannel chooses. The content is laid out only in
     * onErrorListener and onSkipListener, which repeat loadData's non-splash branch. onADTick and
     * onADClickListener do nothing.
     */
    public void loadSplashView(int isSdk, SimpleNewsInfo simpleNews, int hasClose, String title) {
        SplashView splashView = new SplashView(mContext, AdChannelConfig.gdtCodes.get("SPLASH"), AdChannelConfig.csjCodes.get("SPLASH"), AdChannelConfig.bdCodes.get("SPLASH"), AdChannelConfig.sigmobCodes.get("SPLASH"), 2);
        // Clears any earlier splash so only the new one is shown.
        mSplashContainer.removeAllViews();
        splashView.loadSplash((Activity) mContext,AdSdkInitializer.pickChannel("SPLASH"), mSplashContainer, new SplashAdLisener() {
            @Override
            public void onADTick(long millisUntilFinished) {
            }

            @Override
            public void onErrorListener(String msg) {
                mSplashContainer.setVisibility(View.GONE);
                if (1 == hasClose) {
                    isHasClose = true;
                    newstitlebar.setVisibility(View.VISIBLE);
                    newstitlebar.setTitleText(title);
                } else {
                    newstitlebar.setVisibility(View.GONE);
                    isHasClose = false;
                }

                if (2 == isSdk) {
                    h5PageUrl = AdConfig2.newsUrl + "?urlKey=" + AdConfig2.urlKey;
                    pageIsH5 = true;
                    if (XRNewsManager.IS_REWARD) {
                        //开启激励金币
                        mCircleProgress.setMaxValue(XRNewsManager.REWARD_TIME);
                        mCircleProgress.setValue(0);
                    } else {
                        //关闭激励金币计时器
                        mCircleProgress.setVisibility(View.GONE);
                    }
                    tabLayout.setVisibility(View.GONE);
                    viewPager.setVisibility(View.GONE);
                    newsWebView.setVisibility(View.VISIBLE);
                    newsWebView.loadUrl(h5PageUrl);
                } else {
                    pageIsH5 = false;
                    //sdk接入---开启sdk广告加载
                    tabLayout.setVisibility(View.VISIBLE);
                    viewPager.setVisibility(View.VISIBLE);
                    newsWebView.setVisibility(View.GONE);
                    initTab(simpleNews.getCategorys());
                }
            }

            @Override
            public void onSkipListener() {
                mSplashContainer.setVisibility(View.GONE);
                if (1 == hasClose) {
                    isHasClose = true;
                    newstitlebar.setVisibility(View.VISIBLE);
                    newstitlebar.setTitleText(title);
                } else {
                    newstitlebar.setVisibility(View.GONE);
                    isHasClose = false;
                }

                if (2 == isSdk) {
                    h5PageUrl = AdConfig2.newsUrl + "?urlKey=" + AdConfig2.urlKey;
                    pageIsH5 = true;
                    if (XRNewsManager.IS_REWARD) {
                        //开启激励金币
                        mCircleProgress.setMaxValue(XRNewsManager.REWARD_TIME);
                        mCircleProgress.setValue(0);
                    } else {
                        //关闭激励金币计时器
                        mCircleProgress.setVisibility(View.GONE);
                    }
                    tabLayout.setVisibility(View.GONE);
                    viewPager.setVisibility(View.GONE);
                    newsWebView.setVisibility(View.VISIBLE);
                    newsWebView.loadUrl(h5PageUrl);
                } else {
                    pageIsH5 = false;
                    //sdk接入---开启sdk广告加载
                    tabLayout.setVisibility(View.VISIBLE);
                    viewPager.setVisibility(View.VISIBLE);
                    newsWebView.setVisibility(View.GONE);
                    initTab(simpleNews.getCategorys());
                }
            }

            @Override
            public void onADClickListener() {

            }
        });
    }


    /**
     * Posted to the tab layout so it runs after the tabs have been added and laid out. Each tab
     * view's private textView field is read by reflection, and the tab is sized to its text with
     * the given value as its left and right margin in pixels. A missing field or a denied access
     * is printed and ends the loop at that tab.
     */
    public static void setTabWidth(final TabLayout tabLayout, final int dp) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {

                    LinearLayout ll_tab = (LinearLayout) tabLayout.getChildAt(0);
                    int count = ll_tab.getChildCount();
                    for (int i = 0; i < count; i++) {
                        View tab_view = ll_tab.getChildAt(i);
                        Field tab_view_textView = tab_view.getClass().getDeclaredField("textView");
                        tab_view_textView.setAccessible(true);
                        TextView textView = (TextView) tab_view_textView.get(tab_view);
                        tab_view.setPadding(0, 0, 0, 0);
                        int width = 0;
                        width = textView.getWidth();
                        if (width == 0) {
                            // MeasureSpec 0 is UNSPECIFIED, so a text view not yet laid out
                            // reports its natural width.
                            textView.measure(0, 0);
                            width = textView.getMeasuredWidth();
                        }

                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab_view.getLayoutParams();
                        params.width = width;
                        params.leftMargin = dp;
                        params.rightMargin = dp;
                        tab_view.setLayoutParams(params);
                        tab_view.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Unpauses the countdown and schedules a pause after time milliseconds. The earlier callback
     * is removed first, so only the latest touch counts. For example, touches ending at 0 s and 2
     * s pause the countdown at 5 s.
     */
    public void startCpd() {

        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, time);
        isPause = false;

    }

    /**
     * Bound like mHandler to the creating thread's looper, so the pause runnable runs there.
     */
    private Handler handler = new Handler();
    /**
     * Milliseconds of counting allowed after the last touch.
     */
    private long time = 3000;
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Makes later timer ticks return without counting until the next touch.
            isPause = true;
        }
    };


    /**
     * 奖励发送接口请求
     */
    private void sendRewardData(final boolean isDouble) {

        // Calls less than 5000 ms after the last one that passed are dropped. For example, calls
        // at t, t+3 s and t+6 s send only the first and third. oldTime is set before the request,
        // so a failed request also blocks the next 5 seconds.
        try {
            long timeNow = new Date().getTime();
            long timeCompare = timeNow - oldTime;

            if (timeCompare < 5000) {
                return;
            } else {
                oldTime = timeNow;
            }
            Map<String, String> headerMap = new HashMap<String, String>();
            headerMap.put("Content-Type", "application/json");
            Gson gson = new Gson();
            long today = DateTimeUtil.getCurrentDate();
            String nowTime = new Date().getTime() + "";
            String sign = appId + today + "" + nowTime + cuid;
            sign = XRDigestUtils.md5DigestAsHex(sign.getBytes());
            sign = sign.substring(0, 18);

            SdkNewsOperateParam param = new SdkNewsOperateParam();
            param.setAppId(appId);
            param.setSign(sign);
            // Type "2" marks a doubling claim and "1" a normal reward; the sign is built as in
            // initSimpleNumber.
            param.setType(isDouble ? "2" : "1");
            param.setUserId(cuid);
            param.setTime(nowTime);
            param.setSubId(XRNewsManager.subId);

            HttpUtil.post("http://reader.service.example/sdkapi/simplenews/ncompleted", gson.toJson(param), headerMap, new StringCallback() {
                @Override
                public void onError(int code, String msg) {
                    Log.e(TAG, cuid + ":" + msg);
                    initSimpleNumber();
                }

                @Override
                public void onSuccess(String body) {
                    // Success is judged by "200" appearing anywhere in the reply body. Success
                    // marks the reward, reports REWARD_TIME to the read callback, and then shows
                    // the doubling toast or the claim dialog.
                    if (body != null && body.contains("200")) {
                        Log.d(TAG, "发送奖励信息数据成功:" + cuid);
                        hasReward = true;
                        XRNewsManager.getInstance().getReadNewsCallBack().finishRead(cuid, XRNewsManager.REWARD_TIME);
                        if (isDouble) {
                            showDoubleInfo();
                        } else {
                            showRewardAdInfo();
                        }
                    }
                    // The count is re-queried after both success and error, so a count other than
                    // 1 stops further counting.
                    initSimpleNumber();
                }
            });

        } catch (Exception e) {
            Log.e(TAG, "发送奖励数据失败" + e.getMessage());
        }

    }

    /**
     * Reply callbacks may come after the fragment has left its activity, so a missing activity
     * ends this early; the toast is built on the UI thread.
     */
    private void showDoubleInfo() {
        // the answer may come after the user has left the page
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = new Toast(activity);
                TextView textView = new TextView(activity);
                textView.setBackgroundResource(android.R.color.holo_green_light);
                textView.setTextColor(Color.YELLOW);
                textView.setTextSize(18);
                textView.setText("");
                textView.setPadding(10, 10, 10, 10);
                // Centres the toast and shifts it 40 pixels down.
                toast.setGravity(Gravity.CENTER, 0, 40);
                toast.setView(textView);
                toast.show();
            }
        });
    }

    /**
     * Shows the completion dialog; claiming the reward calls sendReward(true), which skips the
     * count check and posts a doubling request.
     */
    private void showRewardAdInfo() {
        //弹出奖励弹窗
        try {
            TaskFinishDialogLauncher.showTaskFinishDialog(getActivity(), "", "",
                    null, new TaskFinishDialog.RewardClaimListener() {
                        @Override
                        public void onRewardClaim() {
                            sendReward(true);
                        }
                    });
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Parses the nfind reply. Only code 200 with a non-null result is cached in XRNewsManager. Ads
     * are initialized before loadData because loadData checks the splash codes in AdChannelConfig.
     * Any other reply is logged and nothing is shown.
     */
    private void loadDataFromDB(String body) {
        NewsResultUtil result = new Gson().fromJson(body, NewsResultUtil.class);
        if (result == null) {
            return;
        }
        if (new Integer(200).equals(result.getCode())) {

            SimpleNewsInfo simpleNewsInfo = result.getResult();
            if (simpleNewsInfo != null) {
                XRNewsManager.getInstance().setSimpleNewsInfo(simpleNewsInfo);

                //加载广告数据
                initAd(simpleNewsInfo.getAds());

                //加载首页展示需要的数据
                loadData(simpleNewsInfo);
                return;
            }
        }
        Log.e(TAG, "");
    }

    /**
     * 从服务端请求新闻配置数据
     */
    private void loadNewsDataFromDB() {
        // Fetches the config; the sign is the MD5 hex of appId plus the current millis, cut to 18
        // characters. Errors, and exceptions while handling the reply, are only logged.
        Map<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Content-Type", "application/json");
        Gson gson = new Gson();
        String nowTime = new Date().getTime() + "";

        SimpleNewsQueryParam param = new SimpleNewsQueryParam();
        param.setAppId(appId);
        param.setTime(nowTime);
        String sign = appId + nowTime + "";
        sign = XRDigestUtils.md5DigestAsHex(sign.getBytes());
        sign = sign.substring(0, 18);
        param.setSign(sign);

        HttpUtil.post("http://reader.service.example/sdkapi/simplenews/nfind", gson.toJson(param), headerMap, new StringCallback() {
            @Override
            public void onError(int code, String msg) {
                Log.e(TAG, "" + msg);
            }

            @Override
            public void onSuccess(String body) {
                try {
                    loadDataFromDB(body);
                } catch (Exception e) {
                    Log.e(TAG, "" + e.getMessage());
                }
            }
        });
    }


    @Override
    public void onResume() {
        // Drops any leftover timer so at most one is running after resume.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        // Counting resumes only on a detail page with time left, and the reward count is
        // re-checked at the same time.
        boolean shouldResume = isH5Chapter && (midTime > 0);
        if (shouldResume) {
            startTime();
            initSimpleNumber();
        }
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Releases the same resources as onDestroy; with list null, the pager reports 0 pages.
        super.onDestroyView();
        mContext = null;

        if (list != null) {
            list.clear();
            list = null;
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (newsWebView != null) {
            newsWebView.clearHistory();
            newsWebView.clearCache(true);
            newsWebView.destroy();
        }
        if (cnzzWebView != null) {
            cnzzWebView.clearHistory();
            cnzzWebView.clearCache(true);
            cnzzWebView.destroy();
        }
        mSplashContainer = null;
    }

    /**
     * 停止激励币收益
     */
    private void stopReward() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (null != mCircleProgress) {
            mCircleProgress.setVisibility(View.GONE);
        }
    }
}
