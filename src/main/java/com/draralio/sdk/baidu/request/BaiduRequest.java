package com.draralio.sdk.baidu.request;

import android.view.View;
import android.view.ViewGroup;

import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.engine.third.ThirdRequest;
import com.draralio.sdk.ylad.entity.AdBottom;

import java.util.List;

/** Base of the Baidu splash, reward and interstitial requests: their ads take their own clicks. */
abstract class BaiduRequest implements ThirdRequest {

    @Override
    public void proxyDirectUIClick(List<View> clickViews, ViewGroup container, YLInnerAdListener listener) {
    }

    @Override
    public void handleClick(View view) {
    }

    @Override
    public void onResume(AdBottom bottom) {
    }

    @Override
    public void onPause(AdBottom bottom) {
    }
}
