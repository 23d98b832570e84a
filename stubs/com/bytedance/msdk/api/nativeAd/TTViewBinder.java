/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk, proprietary, not served): the view ids of a self-rendered ad layout. */
package com.bytedance.msdk.api.nativeAd;

public class TTViewBinder {
    public final int layoutId;
    public int titleId;
    public int decriptionTextId;
    public int sourceId;
    public int iconImageId;
    public int callToActionId;
    public int logoLayoutId;
    public int mainImageId;
    public int mediaViewId;

    private TTViewBinder(int layoutId) {
        this.layoutId = layoutId;
    }

    public static class Builder {
        private final TTViewBinder b;

        public Builder(int layoutId) {
            b = new TTViewBinder(layoutId);
        }

        public Builder titleId(int id) {
            b.titleId = id;
            return this;
        }

        public Builder decriptionTextId(int id) {
            b.decriptionTextId = id;
            return this;
        }

        public Builder sourceId(int id) {
            b.sourceId = id;
            return this;
        }

        public Builder iconImageId(int id) {
            b.iconImageId = id;
            return this;
        }

        public Builder callToActionId(int id) {
            b.callToActionId = id;
            return this;
        }

        public Builder logoLayoutId(int id) {
            b.logoLayoutId = id;
            return this;
        }

        public Builder mainImageId(int id) {
            b.mainImageId = id;
            return this;
        }

        public Builder mediaViewIdId(int id) {
            b.mediaViewId = id;
            return this;
        }

        public TTViewBinder build() {
            return b;
        }
    }
}
