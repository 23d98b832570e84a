package com.draralio.sdk.gdtlib.provider;

import com.qq.e.ads.nativ.ADSize;

/** GDT express banner: an express ad of banner height (the 640x100 banner ratio over the full width). */
public class ExpressBannerRequest extends ExpressFeedRequest {

    public ExpressBannerRequest(String appid) {
        super(appid);
    }

    @Override
    protected ADSize getAdSize() {
        return new ADSize(ADSize.FULL_WIDTH, 60);
    }
}
