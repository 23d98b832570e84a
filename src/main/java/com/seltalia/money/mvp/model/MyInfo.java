package com.seltalia.money.mvp.model;

import java.io.Serializable;
import java.util.List;

/**
 * The hall info of the user (api/114/getAutoUserHallBaseMsg): coins and the task list.
 */
public class MyInfo implements Serializable {
    private UserMsg userMsg;
    private List<AutoListBean> autoList;

    public UserMsg getUserMsg() {
        return userMsg;
    }

    public List<AutoListBean> getAutoList() {
        return autoList;
    }

    public static class UserMsg implements Serializable {
        private int coin;

        public int getCoin() {
            return coin;
        }
    }

    public static class AutoListBean implements Serializable {
        private BaseConfig baseConfig;
        private OtherConfig otherConfig;

        public BaseConfig getBaseConfig() {
            return baseConfig;
        }

        public OtherConfig getOtherConfig() {
            return otherConfig;
        }
    }

    public static class BaseConfig implements Serializable {
        private String title;
        private String context;
        private String coinText;
        private String buttonText;
        private String runingText;

        public String getTitle() {
            return title;
        }

        public String getContext() {
            return context;
        }

        public String getCoinText() {
            return coinText;
        }

        public String getButtonText() {
            return buttonText;
        }

        public String getRuningText() {
            return runingText;
        }
    }

    public static class OtherConfig implements Serializable {
        private int max;
        private int complete;

        public int getMax() {
            return max;
        }

        public int getComplete() {
            return complete;
        }
    }

    public static class CoinDetailBean implements Serializable {
    }
}
