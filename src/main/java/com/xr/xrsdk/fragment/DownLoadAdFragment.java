/*
 * Shows a three-column grid of app-download reward ads. onCreateView inflates the layout and sets
 * up the title bar, grid and spinner through loadView, then starts ad requests in
 * initDownLoadTask. Every request reports to the shared listener, which passes accepted ads to the
 * AdAdapter and hides the loading spinner. The appsets map is written only from that listener; it
 * drops repeated ads by title and icon and caps how many are shown. The fragment also creates and
 * registers an IWXAPI handle with the app id read from XRGameManager.
 */
package com.xr.xrsdk.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.coral.callback.h5.DownloadProcess;
import com.tz.sdk.coral.task.RewardTask;
import com.tz.sdk.coral.task.TaskResult;
import com.tz.sdk.core.ad.ADError;
import com.tz.sdk.core.ad.ADSource;
import com.tz.sdk.core.ad.ADType;
import com.tz.sdk.core.loader.ADLoader;
import com.xr.xrsdk.R;
import com.xr.xrsdk.XRDownLoadManager;
import com.xr.xrsdk.XRGameManager;
import com.xr.xrsdk.adapter.AdAdapter;
import com.xr.xrsdk.util.DeviceUtil;
import com.xr.xrsdk.view.AutoLoadRecyclerView;
import com.xr.xrsdk.view.DownLoadTitleBar;
import com.xr.xrsdk.view.ThreeBallRotationProgressBar;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DownLoadAdFragment extends Fragment {
    private static final String TAG = "DownLoadAdFragment";

    // View 页面
    private View rootView;

    // 标题栏
    private DownLoadTitleBar titleBar;

    // 激励任务列表
    private AutoLoadRecyclerView recyclerTasks;

    /**
     * Loading spinner, made visible in loadView and hidden by the first non-null ad list the
     * listener receives.
     */
    private ThreeBallRotationProgressBar threeBallRotationProgressBarTbs;

    // Activity
    private Activity activity;

    // 上下文
    private Context mContext;

    // 激励任务适配器
    private AdAdapter downLoadTaskAdapter;

    /**
     * Created and registered in onCreateView; it stays null if createWXAPI throws, since the
     * exception is only logged.
     */
    private IWXAPI api;

    private String wxAppId;

    /**
     * Each accepted ad adds two keys, its title and its icon, so size() counts keys rather than
     * ads.
     */
    private ConcurrentHashMap<String,String> appsets = new ConcurrentHashMap<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the fragment returns the view and the framework
        // attaches it.
        rootView = inflater.inflate(R.layout.xr_download_ad_fragment, container, false);
        activity = getActivity();
        mContext = getActivity();
        wxAppId = XRGameManager.wxAppId;
        DeviceUtil.getDeviceWidth(activity);
        // 初始化布局
        try{
            // loadView must run before initDownLoadTask because the listener writes into the
            // adapter and spinner that loadView creates; an exception in either is only logged,
            // and the view is still returned.
            loadView(rootView);
            initDownLoadTask();
        }catch (Exception e){
            Log.e(TAG,"初始化游戏view失败"+e.getMessage());
        }

        //注册微信
        try{
            // The third argument true asks createWXAPI to check the app signature; any failure
            // here is logged and leaves the UI working.
            api= WXAPIFactory.createWXAPI(mContext, wxAppId, true);
            api.registerApp(wxAppId);
        }catch (Exception e){
            Log.e(TAG,"初始化分享失败"+e.getMessage());
        }

        return rootView;
    }


    /**
     * Ignores keyCode and always returns true.
     */
    public boolean onKeyDown(int keyCode) {
        boolean flag = true;
        return flag;
    }

    /**
     * Requests reward-enabled download ads from the CORAL source, passing the task type, account
     * id and login key from XRDownLoadManager and asking to skip installed packages. Outside test
     * mode it sends ten separate one-ad loads; in test mode it sends one load for five ads. All
     * results go to listener.
     */
    private void initDownLoadTask() {

        if (!XRDownLoadManager.isTest) {
            // Ten loaders with count(1) each, so onAdLoaded can run up to ten times, each time
            // with a candidate that appsets may reject.
            for (int index = 0; index < 10; index++) {
                ADLoader adLoader = new ADLoader(mContext);
                adLoader.get(ADType.APP_DOWNLOAD).from(ADSource.CORAL).count(1).reward(true)
                        .with(new HashMap<String, Object>() {{
                            put("task_type", XRDownLoadManager.taskType);
                            put("account_id", XRDownLoadManager.cuid);
                            put("login_key", XRDownLoadManager.loginKey);
                            put("exclude_installed_package", true);
                        }}).load(listener);
            }
        } else {
            ADLoader adLoader = new ADLoader(mContext);
            adLoader.get(ADType.APP_DOWNLOAD).from(ADSource.CORAL).count(5).reward(true)
                    .with(new HashMap<String, Object>() {{
                        put("task_type", XRDownLoadManager.taskType);
                        put("account_id", XRDownLoadManager.cuid);
                        put("login_key", XRDownLoadManager.loginKey);
                        put("exclude_installed_package", true);
                    }}).load(listener);
        }
    }


    /**
     * Binds the title bar, whose back icon finishes the hosting activity, sets up the grid with an
     * empty adapter and shows the spinner.
     */
    private void loadView(View view) {
        titleBar = view.findViewById(R.id.titlebar);
        titleBar.getIv_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) mContext).finish();
            }
        });

        recyclerTasks = view.findViewById(R.id.recyclerTasks);
        // Three columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerTasks.setLayoutManager(layoutManager);
        // Starts with null data; ads are added one by one later through addAd.
        downLoadTaskAdapter = new AdAdapter(getContext(), null);
        recyclerTasks.setHasFixedSize(true);
        recyclerTasks.setNestedScrollingEnabled(false);
        recyclerTasks.setAdapter(downLoadTaskAdapter);
        titleBar.setTitleText("下载体验");
        threeBallRotationProgressBarTbs = view.findViewById(R.id.threeBallRotationProgressBarWeb);
        threeBallRotationProgressBarTbs.setVisibility(View.VISIBLE);

    }


    /**
     * Shared by every ADLoader request. Apart from onAdLoaded, onTaskNotAvailable and
     * onTaskSubmitSuccess, the overrides only log or delegate to the CoralADListener defaults.
     */
    private CoralADListener listener = new CoralADListener() {

        // 获取到了广告组件
        @Override
        public void onAdLoaded(List<CoralAD> ads) {
            // A null list is ignored and leaves the spinner showing; an empty list throws on
            // get(0), which the catch below logs.
            if (ads != null) {
                try {
                    Log.d(TAG, "拉取成功："+new Date());
                    // Only the first element of each delivered list is considered.
                    String title = ads.get(0).getTitle();
                    String icon = ads.get(0).getIcon();
                    // Accepted only if neither the icon nor the title is already a key and fewer
                    // than five keys exist. When title and icon differ, the size goes 0, 2, 4, 6,
                    // so a fourth ad is refused at 6 and at most three ads are shown.
                    if(!appsets.containsKey(icon) && !appsets.containsKey(title) && appsets.size() <5){
                        // 可以展示
                        appsets.put(title,title);
                        appsets.put(icon,icon);
                        downLoadTaskAdapter.addAd(ads.get(0));
                    }
                    // Hidden after any non-null list, even when the ad was rejected as a repeat.
                    if(threeBallRotationProgressBarTbs != null){
                        threeBallRotationProgressBarTbs.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    Log.e(TAG,"加载下载类广告失败:"+e.getMessage());
                }

            }

        }

        // 拉取广告失败回调
        @Override
        public void onAdFailed(ADError e) {
            Log.d(TAG, "onAdFailed 广告拉取失败:" + e.getCode() + ":" + e.getSource() + ":" + e.getDescription());
            super.onAdFailed(e);
        }

        // 非广点通的App下载被点击
        @Override
        public boolean download(DownloadProcess downloadProcess) {
            Log.d(TAG, "download 非广点通的App下载被点击触发");
            return super.download(downloadProcess);
        }

        // 广告被点击
        @Override
        public boolean onAdClicked(@Nullable CoralAD ad) {
            Log.d(TAG, "onAdClicked 广告被点击");
            return super.onAdClicked(ad);
        }

        // 广告已展示
        @Override
        public boolean onAdShow(@Nullable CoralAD ad) {
            Log.d(TAG, "onAdShow 广告已显示");
            return super.onAdShow(ad);
        }

        // App已打开激活
        @Override
        public boolean onAppActivated(@Nullable CoralAD ad, @Nullable String appIconUrl, @Nullable String appName) {
            Log.d(TAG, " App已打开激活 onAppActivated");
            return super.onAppActivated(ad, appIconUrl, appName);
        }

        // App下载完成
        @Override
        public boolean onAppDownloaded(@Nullable CoralAD ad, @Nullable String appIconUrl, @Nullable String appName) {
            Log.d(TAG, "onAppDownloaded App下载完成");
            return super.onAppDownloaded(ad, appIconUrl, appName);
        }

        // App开始下载
        @Override
        public boolean onAppDownloading(@Nullable CoralAD ad, @Nullable String appIconUrl) {
            Log.d(TAG, "onAppDownloading App开始下载");
            return super.onAppDownloading(ad, appIconUrl);
        }

        // App已安装
        @Override
        public boolean onAppInstalled(@Nullable CoralAD ad, @Nullable String appIconUrl, @Nullable String appName) {
            Log.d(TAG, "onAppInstalled App已安装");
            return super.onAppInstalled(ad, appIconUrl, appName);
        }

        // H5广告跳转
        @Override
        public boolean openH5(CoralAD ad, String landingPageUrl) {
            Log.d(TAG, "openH5 跳转h5");
            return super.openH5(ad, landingPageUrl);
        }

        // 任务广告获取到
        @Override
        public boolean onTaskAvailable(RewardTask task) {
            return super.onTaskAvailable(task);
        }

        // 获取不到广告
        @Override
        public boolean onTaskNotAvailable(int level, ADError remark) {
            // Returns false instead of delegating to the default implementation.
            Log.d(TAG, "onTaskNotAvailable 任务拉取失败");
            return false;
        }

        // 提交失败
        @Override
        public void onTaskSubmitFailed(RewardTask task, ADError e) {
            Log.d(TAG, " 积分任务提交失败 onTaskSubmitFailed");
            super.onTaskSubmitFailed(task, e);
        }

        // 提交成功
        @Override
        public void onTaskSubmitSuccess(List<TaskResult> taskResults) {
            Log.d(TAG, " 积分任务提交成功 onTaskSubmitSuccess");
            // The toast uses mContext, the activity captured in onCreateView.
            Toast.makeText(mContext, "恭喜您获得奖励！", Toast.LENGTH_SHORT).show();
            super.onTaskSubmitSuccess(taskResults);
        }
    };


}
