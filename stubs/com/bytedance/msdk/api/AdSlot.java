/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk, proprietary, not served): what a load asks for. */
package com.bytedance.msdk.api;

import android.widget.FrameLayout;

public class AdSlot {
    private int adStyleType;
    private int adCount = 1;
    private int imgWidth;
    private int imgHeight;

    public int getAdStyleType() {
        return adStyleType;
    }

    public int getAdCount() {
        return adCount;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        /**
         * This stub ignores the video, AdMob and GDT logo options; the real SDK passes them on to
         * the ad networks.
         */
        public Builder setTTVideoOption(TTVideoOption option) {
            return this;
        }

        public Builder setAdmobNativeAdOptions(AdmobNativeAdOptions options) {
            return this;
        }

        /** 1: template (express) ads, 0: self-rendered ads. */
        public Builder setAdStyleType(int type) {
            slot.adStyleType = type;
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            slot.imgWidth = width;
            slot.imgHeight = height;
            return this;
        }

        public Builder setAdCount(int count) {
            slot.adCount = count;
            return this;
        }

        public Builder setGdtNativeAdLogoParams(FrameLayout.LayoutParams params) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
