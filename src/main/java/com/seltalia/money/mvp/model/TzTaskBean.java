/*
 * Holds one task entry for display: icon, title, coin reward and an integer state. Each of the two
 * constructors fills a different set of fields, and whatever it leaves out stays null, false or
 * zero until a setter supplies it. The CoralAD and the two tracker beans are given values only
 * through their setters, so code that reads them must handle null.
 */
package com.seltalia.money.mvp.model;

import com.tz.sdk.coral.ad.CoralAD;

public class TzTaskBean {
    private String aid;
    private String icon;
    private String title;
    private String description;
    private boolean isShCpd;
    private CoralAD coralAd;
    private int coin;
    private int state;
    private String currentPkgName;
    private String app_url;
    private String downLoadPkgName;
    /**
     * Both trackers use the same nested type from CpdModelBean but are stored and set
     * independently; setting one never touches the other.
     */
    private CpdModelBean.DataBean.MaterialsBean.TrackerBean trackerBean;
    private CpdModelBean.DataBean.MaterialsBean.TrackerBean trackerListBean;

    /**
     * Builds an entry that carries a description, the isShCpd flag and downLoadPkgName; aid,
     * currentPkgName and app_url are left null here.
     */
    public TzTaskBean(String icon, String title, String description,
                      boolean isShCpd, int coin, int state, String downLoadPkgName) {
        this.icon = icon;
        this.title = title;
        this.description = description;
        this.isShCpd = isShCpd;
        this.coralAd = coralAd;
        this.coin = coin;
        this.state = state;
        this.downLoadPkgName = downLoadPkgName;
    }
    /**
     * Builds an entry identified by currentPkgName and aid; description, downLoadPkgName and
     * app_url stay null, and isShCpd stays false.
     */
    public TzTaskBean(String icon, String title, int coin, int state, String currentPkgName, String aid) {
        this.icon = icon;
        this.title = title;
        this.coin = coin;
        this.state = state;
        this.currentPkgName = currentPkgName;
        this.aid = aid;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getApp_url() {
        return app_url;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public CoralAD getCoralAd() {
        return coralAd;
    }

    public void setCoralAd(CoralAD coralAd) {
        this.coralAd = coralAd;
    }

    public String getCurrentPkgName() {
        return currentPkgName;
    }

    public void setCurrentPkgName(String currentPkgName) {
        this.currentPkgName = currentPkgName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDownLoadPkgName() {
        return downLoadPkgName;
    }

    public void setDownLoadPkgName(String downLoadPkgName) {
        this.downLoadPkgName = downLoadPkgName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isShCpd() {
        return isShCpd;
    }

    /**
     * The setter is named setShCpd and the getter isShCpd, while the field itself is isShCpd.
     */
    public void setShCpd(boolean shCpd) {
        isShCpd = shCpd;
    }

    public CpdModelBean.DataBean.MaterialsBean.TrackerBean getTrackerBean() {
        return trackerBean;
    }

    public void setTrackerBean(CpdModelBean.DataBean.MaterialsBean.TrackerBean trackerBean) {
        this.trackerBean = trackerBean;
    }

    public CpdModelBean.DataBean.MaterialsBean.TrackerBean getTrackerListBean() {
        return trackerListBean;
    }

    public void setTrackerListBean(CpdModelBean.DataBean.MaterialsBean.TrackerBean trackerListBean) {
        this.trackerListBean = trackerListBean;
    }
}
