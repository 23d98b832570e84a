/*
 * A creator's profile response: data holds an avatar, a name, fan and video counts, an aword text
 * and a type.
 */
package com.draralio.sdk.data.entity;

import com.draralio.sdk.common.net.BaseEntity;

public class CpInfo extends BaseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String avatar;
        private String name;
        /**
         * Counts are ints and stay 0 when never set.
         */
        private int fans;
        private int videos;
        private String aword;
        private int type;

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public int getFans() {
            return fans;
        }

        public int getVideos() {
            return videos;
        }

        public String getAword() {
            return aword;
        }

        public int getType() {
            return type;
        }
    }
}
