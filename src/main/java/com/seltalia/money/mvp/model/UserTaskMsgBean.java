/*
 * Aggregates per-user configuration received in one object: ad codes, app identifiers, channel and
 * IP, video and flow-ad rules, feature flags, and several nested beans. Callers pull whichever
 * part they need through getters; a few fields also have setters so they can be changed after
 * loading. Any nested bean may be null, because nothing here builds defaults for them.
 * HighRatePlanBean is static, while BlessingBigMsgBean and ShareNewsBean are inner classes tied to
 * an enclosing instance.
 */
package com.seltalia.money.mvp.model;

import java.io.Serializable;

public class UserTaskMsgBean implements Serializable {
    private boolean needReportClickAdEvent;
    /**
     * Read through getAdcode, whose name differs from this field. The explicit null only repeats
     * the default value.
     */
    private AdcodeBean adcode_v1=null;
    private GroAdcodeBean gromoreAdcodes = null;
    /**
     * Returned by getOfflineBean. It has no setter, so it only changes through deserialization.
     */
    private OfflineBean offline;
    private String channel;
    /**
     * Read and written by getBlessingBigMsgBean and setBlessingBigMsgBean rather than by accessors
     * named after the field.
     */
    private BlessingBigMsgBean blessingBigMsg;
    private String ip;
    private VedioRulesBean vedioRules;
    private boolean showWechatTips;
    private UserMsgBean userMsg;
    private UserRiskAppsBean userRiskApps;
    private FlowAdRulesBean flowAdRules;
    private ShareNewsBean shareNews;
    private HighRatePlanBean highRatePlan;
    private String gromoreAppid;

    public AdcodeBean getAdcode() {
        return adcode_v1;
    }

    public BlessingBigMsgBean getBlessingBigMsgBean(){
        return blessingBigMsg;
    }

    public String getChannel(){
        return channel;
    }

    public FlowAdRulesBean getFlowAdRules() {
        return flowAdRules;
    }

    public GroAdcodeBean getGromoreAdcodes() {
        return gromoreAdcodes;
    }

    public String getGromoreAppid() {
        return gromoreAppid;
    }

    public HighRatePlanBean getHighRatePlan() {
        return highRatePlan;
    }

    public String getIp() {
        return ip;
    }

    public OfflineBean getOfflineBean() {
        return offline;
    }

    public ShareNewsBean getShareNews() {
        return shareNews;
    }

    public UserMsgBean getUserMsg() {
        return userMsg;
    }

    public UserRiskAppsBean getUserRiskApps() {
        return userRiskApps;
    }

    public VedioRulesBean getVedioRules() {
        return vedioRules;
    }

    public boolean isNeedReportClickAdEvent() {
        return needReportClickAdEvent;
    }

    public boolean isShowWechatTips() {
        return showWechatTips;
    }
    public void setBlessingBigMsgBean(BlessingBigMsgBean bean){
        this.blessingBigMsg = bean;
    }

    public void setGromoreAppid(String gromoreAppid) {
        this.gromoreAppid = gromoreAppid;
    }

    public void setHighRatePlan(HighRatePlanBean highRatePlan) {
        this.highRatePlan = highRatePlan;
    }

    public void setNeedReportClickAdEvent(boolean needReportClickAdEvent) {
        this.needReportClickAdEvent = needReportClickAdEvent;
    }

    public void setShareNews(ShareNewsBean shareNews) {
        this.shareNews = shareNews;
    }

    public void setShowWechatTips(boolean showWechatTips) {
        this.showWechatTips = showWechatTips;
    }

    /**
     * Because it is static, it can be instantiated without an enclosing UserTaskMsgBean. Its four
     * int values are read-only and stay zero unless deserialization fills them.
     */
    public static class HighRatePlanBean implements Serializable {
        private int CSJ;
        private int GROMORE;
        private int KS;
        private int YLH;

        public int getCSJ() {
            return CSJ;
        }

        public int getGROMORE() {
            return GROMORE;
        }

        public int getKS() {
            return KS;
        }

        public int getYLH() {
            return YLH;
        }
    }


    /**
     * As a non-static inner class, each instance holds a hidden reference to its enclosing
     * UserTaskMsgBean. Serializing one therefore also serializes that outer object, and creating
     * one in code requires an outer instance.
     */
    public class BlessingBigMsgBean implements Serializable{
        private int surplusCount;
        private int surplusSeconds;
        private int coin;
        private int doubleCoin;

        public int getCoin() {
            return coin;
        }

        public int getDoubleCoin() {
            return doubleCoin;
        }

        public int getSurplusCount(){
            return surplusCount;
        }

        public int getSurplusSeconds(){
            return surplusSeconds;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public void setDoubleCoin(int doubleCoin) {
            this.doubleCoin = doubleCoin;
        }

        public void setSurplusCount(int surplusCount) {
            this.surplusCount = surplusCount;
        }

        public void setSurplusSeconds(int surplusSeconds) {
            this.surplusSeconds = surplusSeconds;
        }
    }

    /**
     * Non-static like BlessingBigMsgBean. readCoin is its only state, and the setter lets callers
     * change it after loading.
     */
    public class ShareNewsBean implements Serializable{
        private int readCoin;

        public int getReadCoin() {
            return readCoin;
        }

        public void setReadCoin(int readCoin) {
            this.readCoin = readCoin;
        }
    }
}
