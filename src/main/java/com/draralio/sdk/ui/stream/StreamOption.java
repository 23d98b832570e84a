/*
 * Holds a stream's request settings, written only through Builder and read through the getters
 * once built.
 */
package com.draralio.sdk.ui.stream;

/** What a stream requests: how many videos, from which channel, and how its items are picked. */
public class StreamOption {
    private int num;
    private int channel_id;
    /**
     * Default refresh mode. DefaultOrderPolicy keeps picking the first item on mode 1 and moves on
     * per load for any other value.
     */
    private int refreshMode = 2;
    private int dataObtainMode = 3;

    public int getNum() {
        return num;
    }

    public int getChannel_id() {
        return channel_id;
    }

    public int getRefreshMode() {
        return refreshMode;
    }

    public int getDataObtainMode() {
        return dataObtainMode;
    }

    public static class Builder {
        private final StreamOption option = new StreamOption();

        public Builder videoNum(int num) {
            option.num = num;
            return this;
        }

        public Builder channelId(int channelId) {
            option.channel_id = channelId;
            return this;
        }

        public Builder requestMode(int mode) {
            option.refreshMode = mode;
            return this;
        }

        public Builder dataObtainMode(int mode) {
            option.dataObtainMode = mode;
            return this;
        }

        /**
         * Returns the builder's own instance, so setters called after build still change that same
         * option.
         */
        public StreamOption build() {
            return option;
        }
    }
}
