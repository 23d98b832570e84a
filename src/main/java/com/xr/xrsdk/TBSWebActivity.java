/*
 * Hosts a Tencent X5 WebView that shows a reward-task home page and lets that page start sub-tasks
 * through a JavaScript bridge. On create it reads the app, user and WeChat ids from AdManager,
 * builds the views, then fires two independent requests: one for the task list, which builds and
 * loads the home URL, and one for ad channel codes, which fills AdChannelConfig and then
 * initialises the ad SDKs. The bridge stores the sub-task id and routes to a mini program or deep
 * link, WeChat share, a rewarded video, the novel list or the news list. The flags fromMiniProgram
 * and needReload, plus lastActionTime and trialSeconds, carry state across leaving and returning.
 * On return, onResume either checks the trial time and reports the task as waiting for its reward,
 * or reloads the current page.
 */
package com.xr.xrsdk;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.xr.sharesdk.ShareManager;
import com.xr.xrsdk.ad.AdChannelConfig;
import com.xr.xrsdk.ads.RewardVideoView;
import com.xr.xrsdk.adloader.AdPlatform;
import com.xr.xrsdk.adloader.AdSdkInitializer;
import com.xr.xrsdk.adloader.ScreenOrientation;
import com.xr.xrsdk.entity.AdChannelCodeVO;
import com.xr.xrsdk.entity.DetailNewsBean;
import com.xr.xrsdk.entity.MainTaskVO;
import com.xr.xrsdk.listener.RewardVideoAdListener;
import com.xr.xrsdk.net.HttpUtil;
import com.xr.xrsdk.net.StringCallback;
import com.xr.xrsdk.param.AdChannelQueryParam;
import com.xr.xrsdk.param.SubTaskQueryParam;
import com.xr.xrsdk.param.TaskOperateParam;
import com.xr.xrsdk.param.TaskQueryParam;
import com.xr.xrsdk.util.AdCodeResultUtil;
import com.xr.xrsdk.util.ObjectUtil;
import com.xr.xrsdk.util.OpenUtil;
import com.xr.xrsdk.util.SdkTaskResultUtil;
import com.xr.xrsdk.util.SubTaskResultUtil;
import com.xr.xrsdk.util.WebSettingUtil;
import com.xr.xrsdk.view.NewsTitleBar;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Single-screen activity whose state is the fields below; homeUrl and currentUrl are static, so
 * they are shared by every instance.
 */
public class TBSWebActivity extends Activity {

    /**
     * Set in initViews and set to null in onDestroy; the task-list callback checks for null before
     * loading into it.
     */
    private WebView webView;


    /**
     * Path or scheme URI passed from the page; launchMiniProgram appends userId to it in place
     * before sending it to WeChat.
     */
    private String path;
    private String appId;
    private String userId;
    private String wxAppId;


    // 标题
    private NewsTitleBar titleBar;
    /**
     * Created in onCreate with wxAppId and used only to send the mini program launch request.
     */
    private IWXAPI wxApi;
    private Context context;
    /**
     * For mini program tasks this is the mini program user name; the value "1" instead selects the
     * deep-link or in-WebView route in fetchSubTask.
     */
    private String userName;
    /**
     * True while the user is away on a timed trial (deep link or mini program); onResume consumes
     * it to measure the trial length.
     */
    private boolean fromMiniProgram;
    /**
     * Time of the last accepted rewarded-video request, used to ignore repeat taps within 1500 ms.
     */
    private long lastRewardTime;

    /**
     * Holds the most recent rewarded-video loader; a new one replaces it on each accepted request.
     */
    private RewardVideoView rewardVideoManager;

    // 上次有效点击时间
    private long lastActionTime;

    /**
     * Minimum trial length in seconds; replaced by the sub-task's amount when the sub-task query
     * succeeds, and reset to 30 when the response code is not 200.
     */
    private Integer trialSeconds = 30;

    // 首页地址
    private static String homeUrl = "";

    /**
     * Last URL whose page finished loading; the title-bar back button compares it with homeUrl,
     * and onResume reloads it when needReload is set.
     */
    private static String currentUrl = "";

    // 子任务ID
    private String subId;

    /**
     * Set by share, novel and news actions so that returning to this screen reloads currentUrl.
     */
    private boolean needReload;

    // 新闻标题
    private String newsTitle;
    // 新闻封面
    private String newsCover;


    /**
     * 打开子任务。
     * @param scene 子任务类型。
     * @param url 要打开的地址。
     */
    private void openScene(String scene, String url) {
        // Scene "1" with a usable scheme leaves the app for the deep link in path and starts trial
        // timing. Scene "2" loads url in this WebView. Any other case shows the download toast,
        // including scene "1" when the scheme check fails.
        try {
            if ("1".equals(scene)
                    && OpenUtil.schemeValid(context, path)) {
                // Clearing needReload here means onResume only runs the trial check when the user
                // comes back.
                fromMiniProgram = true;
                needReload = false;
                // Marks the start of the trial; onResume subtracts this from the return time.
                lastActionTime = new Date().getTime();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("" + path));
                startActivity(intent);
            } else {
                if ("2".equals(scene)) {
                    webView.loadUrl(url);
                } else {
                    Toast.makeText(TBSWebActivity.this, "请先下载后再体验",
                            Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception ex) {
            Log.e("TBSWebActivity", "唤醒失败");
        }
        return;
    }


    /**
     * 获取当前子任务的信息
     */
    private void fetchSubTask() {
        // Posts the current subId; the reply sets the trial length and decides which route opens
        // the sub-task.
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        Gson gson = new Gson();
        SubTaskQueryParam param = new SubTaskQueryParam();
        param.setTaskId(subId);
        HttpUtil.post("http://book.api.example/sdkapi/task/findTask", gson.toJson(param), headers, new StringCallback() {
            @Override
            public void onError(int responseCode, String ex) {
                Log.e("TBSWebActivity", "获取子任务信息出错:" + ex);
                // On a failed query the page falls back to the home URL.
                webView.loadUrl(homeUrl);
            }

            @Override
            public void onSuccess(final String json) {
                try {
                    Gson gson = new Gson();
                    SubTaskResultUtil taskUtil = gson.fromJson(json, SubTaskResultUtil.class);
                    // The result is used only when the code is 200 and a result is present.
                    if (new Integer(200).equals(taskUtil.getCode())
                            && taskUtil.getResult() != null) {
                        // 子任务试玩时长
                        trialSeconds = taskUtil.getResult().getAmount();
                        // userName "1" takes the deep-link or web route chosen by the sub-task's
                        // scene; any other value launches the WeChat mini program using path and
                        // userName from the bridge.
                        if ("1".equals(userName)) {
                            String scene = taskUtil.getResult().getScene();
                            openScene(scene, taskUtil.getResult().getUrl());
                        } else {
                            launchMiniProgram();
                        }
                    } else {
                        trialSeconds = 30;
                    }
                } catch(Exception ex) {
                    // Any parse or routing exception is only logged, so the page stays where it
                    // was.
                    Log.e("TBSWebActivity", "获取任务数据失败：" + ex.getMessage());
                }
            }
        });
    }

    /**
     * 任务加载完成
     * @param json 任务列表响应
     */
    private void onMainTasks(final String json) {
        // Parses the task-list reply; only a 200 code with a non-null result sets homeUrl and
        // loads it, otherwise it logs and the WebView stays empty.
        Gson gson = new Gson();
        SdkTaskResultUtil taskUtil = gson.fromJson(json, SdkTaskResultUtil.class);
        if (new Integer(200).equals(taskUtil.getCode())) {
            MainTaskVO taskVO = taskUtil.getResult();
            if (taskVO != null) {
                // 拼凑首页地址
                homeUrl = taskVO.getHomePage() + "?appId=" + appId + "&userId=" + userId + "&mainId=1";
                webView.loadUrl(homeUrl);
                return;
            }
        }
        Log.e("TBSWebActivity", "聚合任务参数不正确:" + appId);
    }

    /**
     * 初始化广告参数
     */
    private void initAds() {
        // Initialises the four ad SDKs from the AdChannelConfig values that onAdCodes has just
        // written, so it must run after that parsing and not before.
        new AdSdkInitializer()
                .initCsj(this, AdChannelConfig.csjAppId)
                .initGdt(this, AdChannelConfig.gdtAppId, AdPlatform.GDT, false)
                .initBaidu(this, AdChannelConfig.bdAppId)
                .initSigmob(this, AdChannelConfig.sigmobAppId, AdChannelConfig.sigmobAppKey)
                .saveWeights(AdChannelConfig.gdtWeight,
                        AdChannelConfig.csjWeight,
                        AdChannelConfig.bdWeight,
                        AdChannelConfig.sigmobWeight)
                ;
    }


    /**
     * 获取广告信息
     * @param json 包含广告信息
     */
    private void onAdCodes(final String json) {
        // Turns the ad-channel reply into static AdChannelConfig values; it requires code 200 and
        // a non-empty list, otherwise it logs and the ad SDKs are never initialised.
        Gson gson = new Gson();
        AdCodeResultUtil taskUtil = gson.fromJson(json, AdCodeResultUtil.class);
        if (new Integer(200).equals(taskUtil.getCode())) {
            List<AdChannelCodeVO> adList = taskUtil.getResult();
            if (adList != null && !adList.isEmpty()) {
                String channel, channelAppId;
                String codeType;
                int channelWeight;
                String codeId;
                Map<String, Map<String, Integer>> codeWeights = new HashMap<>();
                // Each entry overwrites its channel's app id and weight, so when a channel appears
                // several times the last entry's values win, while its code ids pile up per code
                // type.
                for (AdChannelCodeVO ad: adList) {
                    channel = ad.getChannel();
                    channelAppId = ad.getChannelAppId();
                    channelWeight = ad.getChannelWeight();
                    codeType = ad.getCodeType();
                    codeId = ad.getCodeId();
                    if ("CSJ".equals(channel)) {
                        AdChannelConfig.csjAppId = channelAppId;
                        AdChannelConfig.csjWeight = channelWeight;
                        AdChannelConfig.csjCodes.put(codeType, codeId);
                    } else if ("GDT".equals(channel)) {
                        AdChannelConfig.gdtAppId = channelAppId;
                        AdChannelConfig.gdtWeight = channelWeight;
                        AdChannelConfig.gdtCodes.put(codeType, codeId);
                    } else if ("BD".equals(channel)) {
                        AdChannelConfig.bdAppId = channelAppId;
                        AdChannelConfig.bdWeight = channelWeight;
                        AdChannelConfig.bdCodes.put(codeType, codeId);
                    } else if ("SIGMOB".equals(channel)) {
                        AdChannelConfig.sigmobAppId = channelAppId;
                        AdChannelConfig.sigmobWeight = channelWeight;
                        AdChannelConfig.sigmobAppKey = ad.getAppKey();
                        AdChannelConfig.sigmobCodes.put(codeType, codeId);
                    }
                    // Builds codeType to channel to code weight for every entry, including
                    // channels not matched above. For example, CSJ and GDT entries for JH_REWARD
                    // with code weights 3 and 1 give {JH_REWARD: {CSJ: 3, GDT: 1}}.
                    Map<String, Integer> weight = codeWeights.get(codeType);
                    if (weight == null) {
                        weight = new HashMap<>();
                        codeWeights.put(codeType, weight);
                    }
                    weight.put(channel, ad.getCodeWeight());
                }
                // The whole map is replaced rather than merged, so codes from an earlier call are
                // dropped here even though the per-channel code maps keep them.
                AdChannelConfig.codeWeights = codeWeights;
                // 初始化广告组件
                initAds();
                return;
            }
        }
        Log.e("TBSWebActivity", "广告参数不正确！");
        return;
    }


    /**
     * 加载聚合任务配置的广告信息
     */
    private void fetchAdChannels() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        Gson gson = new Gson();
        AdChannelQueryParam param = new AdChannelQueryParam();
        param.setAppId(appId);
        // A failed request is only logged; ads then stay uninitialised and the rewarded-video
        // check finds no codes.
        HttpUtil.post("http://book.api.example/sdkapi/adchannel/find", gson.toJson(param), headers, new StringCallback() {
            @Override
            public void onError(int responseCode, String ex) {
               Log.e("TBSWebActivity", "加载AD code数据失败:" + ex);
            }

            @Override
            public void onSuccess(final String json) {
                try {
                    onAdCodes(json);
                } catch(Exception ex) {
                    Log.e("TBSWebActivity", "加载聚合任务广告信息失败" + ex.getMessage());
                }
            }
        });
    }


    /**
     * 加载新闻详情
     * @param param 新闻ID等参数。
     */
    private void fetchNewsDetail(String param) {
        // param is the filtered query string built in onPageFinished and may be empty; a
        // successful reply fills newsTitle and newsCover.
        HttpUtil.get("http://news.api.example/news/detail?" + param, new StringCallback() {

            @Override
            public void onError(int responseCode, String ex) {
                Log.e("TBSWebActivity", "加载数据失败:" + ex);
            }

            @Override
            public void onSuccess(final String json) {
                try {
                    Gson gson = new Gson();
                    DetailNewsBean newsBean = gson.fromJson(json, DetailNewsBean.class);
                    // Returns quietly when the reply has no data or no news detail.
                    if (newsBean.getData() == null
                            || newsBean.getData().getNewsDetail() == null) {
                        return;
                    }
                    // 文章详情
                    DetailNewsBean.ResultBean.NewsDetail detailNews = newsBean.getData().getNewsDetail();
                    newsTitle = detailNews.getTitle();
                    // Covers arrive as a bracketed, comma-separated string; for example "[c1,c2]"
                    // becomes the array c1, c2, and the first element becomes the cover.
                    String[] coverArray = detailNews.getCovers().replace("[", "")
                            .replace("]", "").split(",");
                    if (coverArray != null) {
                        newsCover = coverArray[0];
                    }
                } catch(Exception ex) {
                    Log.e("TBSWebActivity", "加载数据失败:" + ex.getMessage());
                }
            }
        });
    }

    /**
     * Methods exposed to page JavaScript under the name jswxbrige; each records the sub-task id
     * before starting its action, so later callbacks report against that id.
     */
    private final class JsBridge {

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void openWXMiniByPath(String path, String userName, String taskId) {
            // Only stores the page's values; fetchSubTask then decides between the deep link,
            // in-WebView load and mini program route.
            TBSWebActivity.this.path = path;
            TBSWebActivity.this.userName = userName;
            TBSWebActivity.this.subId = taskId;

            fetchSubTask();
        }

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void openWXFX(String taskId) {
            TBSWebActivity.this.subId = taskId;
            // 专门处理微信分享
            needReload = true;
            shareToWeChat();
        }

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void openRewardVideo(String taskId) {
            // Clears both return flags so onResume does nothing; the completion callback reloads
            // the home page instead.
            fromMiniProgram = false;
            needReload = false;
            TBSWebActivity.this.subId = taskId;
            // 专门处理激励视频
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    openRewardVideo2();
                }
            });
        }

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void openNovel(String taskId) {
            TBSWebActivity.this.subId = taskId;
            // 专门处理小说
            needReload = true;
            openNovel2();
        }

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void openNews(String taskId) {
            TBSWebActivity.this.subId = taskId;
            // 专门处理新闻
            needReload = true;
            openNews2();
        }
    }

    /**
     * Passes subId to the news module through its static field before opening the news list for
     * this user.
     */
    private void openNews2() {
        try {
            fromMiniProgram = false;
            XRNewsManager.subId = subId;
            XRNewsManager.getInstance().openSDKNews(TBSWebActivity.this, userId, null);
        } catch(Exception ex) {
            Log.e("TBSWebActivity", "打开新闻失败！");
        }
    }

    /**
     * Same hand-off as openNews2, but to the novel module's static subId and its list screen.
     */
    private void openNovel2() {
        try {
            fromMiniProgram = false;
            XRNovelManager.subId = subId;
            XRNovelManager.getInstance().openNovelList(TBSWebActivity.this, userId, null);
        } catch(Exception ex) {
            Log.e("TBSWebActivity", "打开小说失败！");
        }
    }


    /**
     * 加载激励视频广告
     */
    private void openRewardVideo2() {
        try {
            // Debounce: requests at 1000 ms and 2200 ms are 1200 ms apart, so the second is
            // ignored. The time is stored before the code check, so a refused attempt also starts
            // the 1500 ms window.
            long currentTime = new Date().getTime();
            if (currentTime - lastRewardTime < 1500) {
                return;
            }
            lastRewardTime = currentTime;
            // Refuses only when the GDT, CSJ and Baidu reward codes are all empty; a Sigmob code
            // alone does not pass this check, although it is passed to the loader below.
            if (ObjectUtil.isEmpty(AdChannelConfig.gdtCodes.get("JH_REWARD"))
                    && ObjectUtil.isEmpty(AdChannelConfig.csjCodes.get("JH_REWARD"))
                    && ObjectUtil.isEmpty(AdChannelConfig.bdCodes.get("JH_REWARD"))
                    ) {
                Toast.makeText(context, "视频还没有准备好！",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            fromMiniProgram = false;
            needReload = false;
            // 加载激励视频
            rewardVideoManager = new RewardVideoView(context,
                    AdChannelConfig.gdtCodes.get("JH_REWARD"),
                    AdChannelConfig.csjCodes.get("JH_REWARD"),
                    AdChannelConfig.bdCodes.get("JH_REWARD"),
                    AdChannelConfig.sigmobCodes.get("JH_REWARD")
                    );
            // Vertical video with a fixed reward of 1 named 金币, tied to the current user.
            rewardVideoManager.setOrientation(ScreenOrientation.VERTICAL);
            rewardVideoManager.setRewardAmount(1);
            rewardVideoManager.setRewardName("金币");
            rewardVideoManager.setUserId(userId);
            rewardVideoManager.setListener(new RewardVideoAdListener() {
                @Override
                public void onADClickListener() {
                    Log.i("TBSWebActivity", "点击广告");
                }

                @Override
                public void onCompleteVideoListener() {
                    Log.d("TBSWebActivity", "播放完成成功");
                    // 标记任务进入待领取状态
                    try {
                        // Completing the video posts the waiting-for-reward state, and that
                        // request reloads the home page whatever its outcome.
                        markTaskReceived();
                    } catch(Exception ex) {
                        Log.e("TBSWebActivity", "设置任务状态出错:" + ex.getMessage());
                    }
                }

                @Override
                public void onLoadErrorListener(String errorMsg) {
                    Log.e("TBSWebActivity", "加载激励视频失败：" + errorMsg);
                    Toast.makeText(context, "视频还没有准备好！",
                            Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onShowVideoListener() {
                    Log.i("TBSWebActivity", "显示激励视频：");
                }
            });
            // The channel to load from is chosen by AdSdkInitializer for the JH_REWARD code type;
            // the second argument is passed as true.
            rewardVideoManager.loadRewardVideo(AdSdkInitializer.pickChannel("JH_REWARD"), true);
        } catch (Exception ex) {
            Log.e("TBSWebActivity", "加载激励失败失败" + ex.getMessage());
        }
    }

    /**
     * 分享到微信
     */
    private void shareToWeChat() {
        try {
            // Sharing is not a timed trial; needReload, set by the bridge, handles the return.
            fromMiniProgram = false;
            ShareManager.getInstance().open(TBSWebActivity.this, userId);
        } catch (Exception ex) {
            Log.e("TBSWebActivity", "打开微信分享失败！");
        }
    }

    /**
     * 唤醒小程序。
     */
    private void launchMiniProgram() {
        try {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            // Sets the trial flag and start time so onResume can measure time spent in the mini
            // program.
            fromMiniProgram = true;
            lastActionTime = new Date().getTime();
            // 拼凑path路径
            path = path + userId;
            req.userName = userName;
            req.path = path;
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            // 需要微信配置的wxAppId
            wxApi.sendReq(req);
        } catch (Exception ex) {
            Log.e("TBSWebActivity", "唤醒小程序失败" + ex.getMessage());
        }
    }


    /**
     * 标记任务进入待领取状态。
     */
    private void markTaskReceived() {
        // Reports subId for this user with sId fixed at 1, then reloads homeUrl on success and on
        // error alike so the page reflects the new state.
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        Gson gson = new Gson();
        TaskOperateParam param = new TaskOperateParam();
        param.setSubId(subId);
        param.setUserId(userId);
        param.setsId(1L);
        HttpUtil.post("http://book.api.example/sdkapi/task/waitReceive", gson.toJson(param), headers, new StringCallback() {
            @Override
            public void onError(int responseCode, final String ex) {
                Log.e("TBSWebActivity", "待领取状态设置出错:" + ex);
                webView.loadUrl(homeUrl);
            }

            @Override
            public void onSuccess(final String json) {
                Log.d("TBSWebActivity", "待领取状态设置成功:" + json);
                webView.loadUrl(homeUrl);
            }
        });
    }

    /**
     * 标记此任务进入待领取状态，在 onResume 时使用。
     */
    private void markTaskReceivedOnResume() {
        // Same request and reloads as markTaskReceived, without the success log; it is called
        // after a long-enough trial.
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        Gson gson = new Gson();
        TaskOperateParam param = new TaskOperateParam();
        param.setSubId(subId);
        param.setUserId(userId);
        param.setsId(1L);
        HttpUtil.post("http://book.api.example/sdkapi/task/waitReceive", gson.toJson(param), headers, new StringCallback() {
            @Override
            public void onError(int responseCode, final String ex) {
                Log.e("TBSWebActivity", "待领取状态设置出错:" + ex);
                webView.loadUrl(homeUrl);
            }

            @Override
            public void onSuccess(final String json) {
                webView.loadUrl(homeUrl);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ids come from AdManager's static fields and must be read before fetchTasks and
        // fetchAdChannels, which send appId and userId.
        appId = AdManager.appId;
        userId = AdManager.cuid;
        wxAppId = AdManager.wxAppId;
        context = this;
        fromMiniProgram = false;
        needReload = false;
        initParams();

        // The WeChat API must exist before any bridge call can reach launchMiniProgram.
        wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), wxAppId);
        try {
            initViews();
            // Both requests are asynchronous and independent; the page can load before or after
            // the ads are initialised.
            fetchTasks();
            // 加载广告信息
            fetchAdChannels();

        } catch(Exception ex) {
            Log.e("TBSWebActivity", "初始化聚合任务失败" + ex.getMessage());
        }
    }

    private void initParams() { }


    private void initViews() {
        // The no-title window feature has to be requested before setContentView, or Android
        // rejects it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.xr_tbs_activity);


        titleBar = (NewsTitleBar) findViewById(R.id.titlebar);
        titleBar.setTitleText("读读赚");
        titleBar.getIv_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back in the title bar closes the screen only when the last finished page is the
                // home URL; otherwise it returns to home instead of stepping back through history.
                if (homeUrl.equals(currentUrl)) {
                     // 已在首页，关闭当前页面
                     ((Activity) context).finish();
                } else {
                     // 不在首页，返回首页
                    webView.loadUrl(homeUrl);
                }
            }
        });


        // 初始化WebView
        webView = (WebView) findViewById(R.id.myWebView);
        WebSettings webSettings = webView.getSettings();
        // Cache path is a private app directory passed to the shared WebView settings helper.
        String cacheDirPath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        WebSettingUtil.setSetting(webSettings, cacheDirPath);
        webView.setWebChromeClient(new ChromeClient());
        // Link handling goes through webViewClient below, and the next line exposes JsBridge to
        // page scripts.
        webView.setWebViewClient(webViewClient);
        // 调用原生方法
        webView.addJavascriptInterface(new JsBridge(), "jswxbrige");
    }

    /**
     * 获取聚合任务。
     */
    private void fetchTasks() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        Gson gson = new Gson();
        TaskQueryParam param = new TaskQueryParam();
        param.setAppId(appId);
        param.setUserId(userId);
        // Sends appId and userId; a failed request is only logged, which leaves the WebView blank.
        HttpUtil.post("http://book.api.example/sdkapi/task/list", gson.toJson(param), headers, new StringCallback() {
            @Override
            public void onError(int responseCode, String ex) {
                Log.e("TBSWebActivity", "加载任务出错:" + ex);
            }

            @Override
            public void onSuccess(final String json) {
                Log.d("TBSWebActivity", "加载任务成功:" + json);
                // onDestroy sets webView to null, so a reply arriving after the screen closed is
                // dropped here.
                if (webView == null) {
                    return;
                }
                onMainTasks(json);
            }
        });
    }


    /**
     * Tracks the current page, fetches news details for detail pages, and keeps most navigation
     * inside this WebView.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) { }

        @Override
        public void onPageFinished(WebView webView, String s) {
            // 记录当前访问地址
            currentUrl = s;
            // For detail pages, only query parts containing urlKey=, nId= or cat= are kept, and
            // never one containing mainId=.
            if (currentUrl.contains("detail?")) {
                // 如果是详情页，只保留urlKey、nId和cat参数，其他参数去掉
                String[] urlArray = s.split("\\?");
                String params = "";
                if (urlArray.length >= 2) {
                    String[] pArray = urlArray[1].split("\\&");
                    for (int i = 0; i < pArray.length; i++) {
                        if ((pArray[i].contains("urlKey=")
                                || pArray[i].contains("nId=")
                                || pArray[i].contains("cat="))
                                && !pArray[i].contains("mainId=")
                                ) {
                            // For example, "D/detail?urlKey=k&nId=7&mainId=1&x=2" gives
                            // "urlKey=k&nId=7&"; the trailing ampersand is cut below.
                            params += pArray[i] + "&";
                        }
                    }
                    if (params.length() > 0) {
                        params = params.substring(0, params.length() - 1);
                        // 修改后的地址
                        String newUrl = urlArray[0] + "?" + params;
                    }
                }
                // Called even when nothing matched, in which case the news query is sent with an
                // empty parameter string.
                fetchNewsDetail(params);
            }
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            String url = webResourceRequest.getUrl().toString();
            try {
                if(url.startsWith("hap://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
            } catch (Exception ex){
                return false;
            }
            webView.loadUrl(url);
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            String url = s;
            try {
                if(url.startsWith("hap://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
            } catch (Exception ex){
                return false;
            }
            webView.loadUrl(url);
            return true;
        }
    };

    /**
     * Mostly delegates to the defaults, but denies geolocation and keeps new-window requests
     * inside this same view.
     */
    public class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);
        }

        @Override
        public void onReceivedIcon(WebView webView, Bitmap bitmap) {
            super.onReceivedIcon(webView, bitmap);
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String s, GeolocationPermissionsCallback geolocationPermissionsCallback) {
            // Passes false for allow and for retain, so location is refused and the choice is not
            // remembered.
            geolocationPermissionsCallback.invoke(s, false, false);
        }

        @Override
        public boolean onCreateWindow(WebView webView, boolean b, boolean b1, Message message) {
            // Hands the current WebView back as the target of a new-window request, so pop-up
            // links replace the current page and no second view is created.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) message.obj;
            transport.setWebView(webView);
            message.sendToTarget();
            return true;
        }
    }

    @Override
    public void onDestroy() {
        // Blanks the page, clears history, detaches the view from its parent and destroys it;
        // setting the field to null lets pending callbacks detect the closed screen.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }


    //监听返回键 -- WebView的网页回退
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back within 1500 ms of the last action jumps to the home page with history cleared;
        // otherwise it steps back in history, or closes the screen when there is none.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            long currentTime = System.currentTimeMillis();
            if(currentTime - lastActionTime < 1500){
                webView.clearHistory();
                webView.loadUrl(homeUrl);
            }else if(webView.canGoBack()){
                webView.goBack();
            }else{
                ((Activity) this.context).finish();
            }
            // Each back press restarts the window. For example, presses at 0 ms and 800 ms step
            // back once and then jump home, and a return from a trial also resets this time.
            lastActionTime = System.currentTimeMillis();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        // The trial check takes priority; needReload is only used when no trial was pending, and
        // stays set otherwise.
        if(fromMiniProgram){
            fromMiniProgram=false;
            long currentTime = new Date().getTime();
            // Whole seconds by integer division. For example, a return after 29.9 s gives 29,
            // which is below 30, so there is no reward; after 31 s it reaches the waitReceive
            // request.
            long watchSeconds = (currentTime-lastActionTime)/1000;
            Log.i("TBSWebActivity","体验时间："+watchSeconds+"秒");
            if(watchSeconds<trialSeconds){
                // A short trial also resets lastActionTime, so a back press within 1500 ms of
                // returning goes to the home page.
                lastActionTime = new Date().getTime();
                Toast.makeText(this, "试玩时长不够，无法获取奖励", Toast.LENGTH_SHORT).show();
            }else {
                try {
                    // 标记进入待领取状态。
                    markTaskReceivedOnResume();
                } catch(Exception ex) {
                    Log.e("TBSWebActivity", "待领取状态设置出错:" + ex.getMessage());
                }
            }
        } else if (needReload) {
            needReload = false;
            if (webView != null) {
                // Reloads the last finished page after share, novel or news, provided the view has
                // not been destroyed.
                webView.loadUrl(currentUrl);
            }
        }
        super.onResume();
    }
}
