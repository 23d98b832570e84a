/* Stand-in for the Baidu ad SDK (com.baidu.mobad / com.baidu.mobads, not served): only the members the project calls. */
package com.baidu.mobad.feeds;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import adstandin.PlaceholderAd;

/** Native feed and portrait-video loads: one placeholder ad per load; an empty id fails. */
public class BaiduNativeManager {
    private final String adPlaceId;

    public interface NativeLoadListener {
        void onNativeLoad(List<NativeResponse> list);

        void onNativeFail(NativeErrorCode code);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();

        void onLoadFail(String message, String code);
    }

    public interface PortraitVideoAdListener {
        void onNativeLoad(List<NativeResponse> list);

        void onNativeFail(NativeErrorCode code);

        void onAdClick();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    /**
     * Unlike the Baidu SDK, no request is made: one placeholder response is posted to the main
     * thread, a blank place id fails, and the video and landing-page callbacks never fire.
     */
    public void loadFeedAd(RequestParameters parameters, final NativeLoadListener listener) {
        PlaceholderAd.post(() -> {
            if (!PlaceholderAd.fills(adPlaceId)) {
                listener.onNativeFail(NativeErrorCode.LOAD_AD_FAILED);
                return;
            }
            listener.onNativeLoad(Collections.<NativeResponse>singletonList(new XAdNativeResponse(adPlaceId)));
        });
    }

    public void loadPortraitVideoAd(RequestParameters parameters, final PortraitVideoAdListener listener) {
        PlaceholderAd.post(() -> {
            if (!PlaceholderAd.fills(adPlaceId)) {
                listener.onNativeFail(NativeErrorCode.LOAD_AD_FAILED);
                return;
            }
            listener.onNativeLoad(Collections.<NativeResponse>singletonList(new XAdNativeResponse(adPlaceId)));
        });
    }
}
