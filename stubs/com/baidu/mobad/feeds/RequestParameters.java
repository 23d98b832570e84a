/* Stand-in for the Baidu ad SDK (com.baidu.mobad / com.baidu.mobads, not served): only the members the project calls. */
package com.baidu.mobad.feeds;

public class RequestParameters {
    int width;
    int height;
    int downloadAppConfirmPolicy;

    public static class Builder {
        private final RequestParameters p = new RequestParameters();

        public Builder downloadAppConfirmPolicy(int policy) {
            p.downloadAppConfirmPolicy = policy;
            return this;
        }

        public Builder setWidth(int width) {
            p.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            p.height = height;
            return this;
        }

        public RequestParameters build() {
            return p;
        }
    }
}
