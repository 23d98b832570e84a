/*
 * Turns an ad request into a configured ad position and hands it to a loader for its type. run
 * checks count, maps adType to a business name, and builds an AdConfig from taskType or from that
 * name. It then fetches request data through AdConfigManager and calls pullAd. pullAd picks the
 * loader, checks the listener type for banner, reward video and splash image, copies this
 * request's fields and extras into the loader, and starts it. Every failure goes through
 * notifyFailed, which posts onAdFailed with an AdErrorCode via onAsyncResult. The public fields
 * are read when run executes, so they need setting beforehand.
 */
package coral.request;

import android.content.Context;
import android.os.Bundle;

import com.tmsdk.module.coin.AdConfig;
import com.tmsdk.module.coin.AdConfigManager;
import com.tmsdk.module.coin.AdRequestData;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.coral.callback.CoralBannerListener;
import com.tz.sdk.coral.callback.CoralSplashImageListener;
import com.tz.sdk.coral.callback.CoralVideoListener;
import com.tz.sdk.coral.task.RewardTask;
import com.tz.sdk.core.ad.ADType;
import com.tz.sdk.core.loader.BaseWorker;
import com.tz.sdk.core.utils.LogUtil;

import coral.loader.AdLoader;
import coral.loader.AppDownloadLoader;
import coral.loader.BannerLoader;
import coral.loader.CardLoader;
import coral.loader.InfoFeedLoader;
import coral.loader.InterstitialLoader;
import coral.loader.NativeLoader;
import coral.loader.RewardVideoLoader;
import coral.loader.SplashImageLoader;

/**
 * 统一广告入口
 */
public final class AdRequest extends BaseWorker<AdRequest, CoralADListener> {

    /**
     * 任务类型，根据taskType自动获取对应页面的广告配置
     */
    public int taskType = -1;
    /**
     * 广告类型
     */
    public ADType adType;
    /**
     * 时长广告
     */
    public RewardTask rewardTask;
    /**
     * 请求结果数量
     */
    public int count = 1;
    /**
     * Width and height are not checked here; they are copied into the loader unchanged.
     */
    public int width;
    public int height;
    public Context context;

    /**
     * 拉取广告
     */
    public final void pullAd(AdRequestData tmsAdConfig) {
        // adLoader stays null for a type with no case below, such as SPLASH_VIDEO, so pullAd then
        // returns without loading anything.
        AdLoader adLoader = null;
        switch (adType) {
            case APP_DOWNLOAD:
                adLoader = new AppDownloadLoader(context, this);
                // 父类中的获取广告监听实例
                adLoader.listener = mIADLoaderListener;
                break;
            case BANNER:
                // A listener of the wrong interface ends the request with 308 before any loader is
                // built. A null listener passes, and the cast below then simply yields null.
                if (mIADLoaderListener != null && ! (mIADLoaderListener
                    instanceof CoralBannerListener)) {
                    notifyFailed(308);
                    return;
                }
                adLoader = new BannerLoader(context, this);
                // 父类中的获取广告监听实例
                adLoader.listener = (CoralBannerListener)mIADLoaderListener;
                break;
            case INTERSTITIAL:
                adLoader = new InterstitialLoader(context, this);
                // 父类中的获取广告监听实例
                adLoader.listener = mIADLoaderListener;
                break;
            case INFO_FEED:
                adLoader = new InfoFeedLoader(context, this);
                // 父类中的获取广告监听实例
                adLoader.listener = mIADLoaderListener;
                break;
            case REWARD_VIDEO:
                if (mIADLoaderListener != null && ! (mIADLoaderListener
                    instanceof CoralVideoListener)) {
                    notifyFailed(308);
                    return;
                }
                adLoader = new RewardVideoLoader(context, this);
                // 父类中的获取广告监听实例
                adLoader.listener = (CoralVideoListener)mIADLoaderListener;
                break;
            case SPLASH_IMAGE:
                if (mIADLoaderListener != null && ! (mIADLoaderListener
                    instanceof CoralSplashImageListener)) {
                    notifyFailed(308);
                    return;
                }
                adLoader = new SplashImageLoader(context, this);
                // 父类中的获取广告监听实例
                adLoader.listener = (CoralSplashImageListener)mIADLoaderListener;
                break;
            case CARD:
                adLoader = new CardLoader(context, this);
                // 父类中的获取广告监听实例
                adLoader.listener = mIADLoaderListener;
                break;
            case NATIVE:
                adLoader = new NativeLoader(context, this);
                // 父类中的获取广告监听实例
                adLoader.listener = mIADLoaderListener;
                break;
            default:
                break;
        }

        if (adLoader != null) {
            LogUtil.debug("TZSDK_ADRequest_pullAd",this.toString(), false);
            // Copies the request state into the loader. Note that count goes over as set, so a
            // count of 0 reaches the loader as 0 even though AD_NUM was sent as 1.
            adLoader.rewardTask = rewardTask;
            adLoader.taskType = taskType;
            adLoader.adRequestData = tmsAdConfig;
            adLoader.width = width;
            adLoader.height = height;
            adLoader.count = count;

            // 获取并绑定扩展
            adLoader
                    .withExtras(mExtras)
                    .load();
        }

    }

    /**
     * 设置时长广告，绑定时长任务
     *
     * @param task 时长任务
     * @return ADRequest
     */
    public AdRequest setRewardTask(RewardTask task) {
        // The task is bound only to a listener that is already set. A listener attached after this
        // call does not get bindTask from here.
        this.rewardTask = task;
        if (mIADLoaderListener != null) {
            mIADLoaderListener.bindTask(task);
        }
        return this;
    }

    @Override
    public void doNext() {

    }

    /**
     * 由于请求失败回调给上层
     *
     * @param error 错误码
     */
    public final void notifyFailed(final int error) {
        // The error is built and logged right away, but the listener callback is deferred through
        // onAsyncResult. A null listener means the failure is only logged.
        final AdErrorCode adError = new AdErrorCode(error);
        LogUtil.error("TZSDK_ADRequest_onGetAdFailed", adError.toString(), false);
        onAsyncResult(new Runnable() {
            @Override
            public void run() {
                if (mIADLoaderListener != null) {
                    mIADLoaderListener.onAdFailed(adError);
                }
            }
        }, false);
    }

    @Override
    public void run() {
        // A negative count fails with 305. A count of 0 is sent as AD_NUM 1, so a request of 0
        // asks for one ad.
        if (count < 0) {
            notifyFailed(305);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("AD_NUM", count == 0 ? 1 : count);
        // 构建广告类型
        String businessStr = "";
        // A type with no case leaves businessStr holding no constant name.
        switch (adType) {
            case BANNER:
                businessStr = "COIN_BANNER_EXIT";
                break;
            case INTERSTITIAL:
                businessStr = "COIN_TIPS_EXIT";
                break;
            case INFO_FEED:
                businessStr = "COIN_FEED_EXIT";
                break;
            case NATIVE:
                businessStr = "COIN_SCROLL_EXIT";
                break;
            case REWARD_VIDEO:
                businessStr = "COIN_VIDEO_EXIT";
                break;
            case SPLASH_IMAGE:
                businessStr = "COIN_SPLASH_EXIT";
                break;
            case SPLASH_VIDEO:
                businessStr = "COIN_SLASH_VIDEO";
                break;
            case CARD:
                businessStr = "COIN_CARD_GIVE";
                break;
            case APP_DOWNLOAD:
                businessStr = "COIN_DOWNLOAD_APP_AD";
                break;
        }

        final AdConfig.BUSINESS business;
        try {
            // Any name that AdConfig.BUSINESS lacks makes valueOf throw IllegalArgumentException,
            // which is reported as 301.
            business = AdConfig.BUSINESS.valueOf(businessStr);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            LogUtil.debug("TZSDK_ADTypeTransformer_transformBy", e.getLocalizedMessage(),true);
            notifyFailed(301);
            return;
        }

        // A taskType other than -1 takes priority, so taskType 3 builds AdConfig(3, bundle). The
        // business lookup above must still have succeeded to get here.
        AdConfig tmsConfig = taskType != -1 ? new AdConfig(taskType, bundle)
                                            : new AdConfig(business, bundle);

        AdRequestData tmsAdConfig;
        try {
            // checkParam validates the config before the position data is fetched.
            tmsAdConfig
                    = AdConfigManager.getSimplePositionAdConfig(AdConfigManager.checkParam(
                            tmsConfig, 5000));

            // No configured data for the position is reported as 300.
            if (tmsAdConfig == null) {
                notifyFailed(300);
                return;
            }
            pullAd(tmsAdConfig);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            notifyFailed(306);
            return;
        }
    }

    /**
     * Only the context is set here; taskType starts at -1, meaning no task, and count starts at 1.
     */
    public AdRequest(Context context) {
        this.context = context;
    }

    @Override
    public String toString() {
        // Used by pullAd's debug log to record the whole request state.
        return "ADRequest{" +
                "mADType=" + adType +
                ", mTaskType=" + taskType +
                ", mCount=" + count +
                ", mWidth=" + width +
                ", mHeight=" + height +
                ", mRewardTask=" + rewardTask +
                ", mExtras=" + mExtras +
                '}';
    }
}
