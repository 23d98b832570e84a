/* Stand-in for GroMore (com.bytedance.msdk): the ad SDK's init config, built by TTAdConfig.Builder. */
package com.bytedance.msdk.api;

public class TTAdConfig {
    private final String appId;
    private final String appName;
    private final UserInfoForSegment userInfoForSegment;

    private TTAdConfig(Builder builder) {
        appId = builder.appId;
        appName = builder.appName;
        userInfoForSegment = builder.userInfoForSegment;
    }

    public String getAppId() {
        return appId;
    }


    public static class Builder {
        private String appId;
        private String appName;
        private UserInfoForSegment userInfoForSegment;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        /**
         * Every option from here to needPangleClearTaskReset is dropped in this stub, which keeps
         * only the app id, app name and user segment; the real config passes each setting to the
         * SDK.
         */
        public Builder openAdnTest(boolean open) {
            return this;
        }

        public Builder isPanglePaid(boolean paid) {
            return this;
        }

        public Builder setPublisherDid(String did) {
            return this;
        }

        public Builder openDebugLog(boolean open) {
            return this;
        }

        public Builder usePangleTextureView(boolean use) {
            return this;
        }

        public Builder setPangleTitleBarTheme(int theme) {
            return this;
        }

        public Builder allowPangleShowNotify(boolean allow) {
            return this;
        }

        public Builder allowPangleShowPageWhenScreenLock(boolean allow) {
            return this;
        }

        public Builder setPangleDirectDownloadNetworkType(int... types) {
            return this;
        }

        public Builder needPangleClearTaskReset(String... ids) {
            return this;
        }

        public Builder setUserInfoForSegment(UserInfoForSegment info) {
            this.userInfoForSegment = info;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
