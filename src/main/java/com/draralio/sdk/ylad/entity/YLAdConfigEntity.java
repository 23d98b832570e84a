/*
 * Models an ad config response: a return code and message, the payload as a raw string, and a
 * parsed Data object kept next to it. Data groups the per-page ad list, the outside, click, show
 * and splash-click settings, the vest app entries and a trade code, and its SerializedName
 * annotations map those JSON keys onto the fields.
 */
package com.draralio.sdk.ylad.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Ad config Entity
 */
public class YLAdConfigEntity implements Serializable {

    private String retcode;
    private String retmsg;
    /**
     * Public, unlike the other fields; nothing in this class converts between this raw string and
     * realData.
     */
    public String data;

    /**
     * Stays null until setRealData is called, because no constructor or getter derives it from
     * data.
     */
    private Data realData;

    public String getData() {
        return data;
    }

    public Data getRealData() {
        return realData;
    }

    public String getRetcode() {
        return retcode;
    }

    public String getRetmsg() {
        return retmsg;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setRealData(Data realData) {
        this.realData = realData;
    }

    public void setRetcode(String retcode) {
        this.retcode = retcode;
    }

    public void setRetmsg(String retmsg) {
        this.retmsg = retmsg;
    }

    public static class Data implements Serializable {
        /**
         * Stays 1 when the JSON leaves out feed_play, because Gson runs the no-arg constructor and
         * so keeps this field's initial value.
         */
        private int feed_play = 1;
        private List<AdPageConfig> ad_list; //广告op配置
        /**
         * Read from the JSON key outside; fields without SerializedName, such as feed_play and
         * ad_list, use their own field names as keys.
         */
        @SerializedName("outside")
        private OutAdConfig outConfig;

        @SerializedName("click")
        private AdClickConfig adClickConfig;

        @SerializedName("show")
        private AdShowConfig adShowConfig;

        @SerializedName("splash_click")
        private AdSplashConfig adSplashConfig;

        /**
         * Is null when the key is absent, and getAppConfigs returns it with no empty default.
         */
        @SerializedName("vest_app")
        private ArrayList<AppConfigEntity> appConfigs;

        @SerializedName("trade_code")
        private String tradeCode;

        public Data() {
        }

        public AdClickConfig getAdClickConfig() {
            return adClickConfig;
        }

        public AdShowConfig getAdShowConfig() {
            return adShowConfig;
        }

        public AdSplashConfig getAdSplashConfig() {
            return adSplashConfig;
        }

        public List<AdPageConfig> getAd_list() {
            return ad_list;
        }

        public ArrayList<AppConfigEntity> getAppConfigs() {
            return appConfigs;
        }

        public int getFeed_play() {
            return feed_play;
        }

        public OutAdConfig getOutConfig() {
            return outConfig;
        }

        /**
         * get Trade code.
         */
        public String getTradeCode() {
            return tradeCode;
        }

        public void setAdClickConfig(AdClickConfig adClickConfig) {
            this.adClickConfig = adClickConfig;
        }

        public void setAdShowConfig(AdShowConfig adShowConfig) {
            this.adShowConfig = adShowConfig;
        }

        public void setAdSplashConfig(AdSplashConfig adSplashConfig) {
            this.adSplashConfig = adSplashConfig;
        }

        public void setAd_list(List<AdPageConfig> ad_list) {
            this.ad_list = ad_list;
        }

        public void setAppConfigs(ArrayList<AppConfigEntity> appConfigs) {
            this.appConfigs = appConfigs;
        }

        public void setFeed_play(int feed_play) {
            this.feed_play = feed_play;
        }

        public void setOutConfig(OutAdConfig outConfig) {
            this.outConfig = outConfig;
        }

        public void setTradeCode(String tradeCode) {
            this.tradeCode = tradeCode;
        }

    }
}
