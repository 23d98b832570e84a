/*
 * Holds one news-feed configuration as a mutable bean with a getter and setter per field and no
 * validation in between. Alongside identifiers, URLs and text it keeps int switches, reward
 * settings and three ad weights, plus two lists: ad channel codes and news categories. Every int
 * and double field reads 0 or 0.0 until set, and every String and list reads null.
 */
package com.xr.xrsdk.entity;

import java.util.List;

public class SimpleNewsInfo {

    private String appId;
    private String title;
    private String url;
    private String urlKey;
    private String cnzzUrl;
    private String remark;
    /**
     * Like the other int switches here, stores any int; nothing in this class restricts the value
     * to 0 or 1.
     */
    private int hasFx;
    private String fxTitle;
    private int hasClose;
    private int isReward;
    private int rewardTime;
    private int rewardType;
    /**
     * rewardNum is an int while rewardCount below is a double, so fractional amounts fit only in
     * rewardCount.
     */
    private int rewardNum;
    private int isSdk;
    private double videoWeight;
    private double interactionWeight;
    private double homePageAdWeight;
    /**
     * Has only a double setter; passing an int widens it, so setRewardCount(2) stores 2.0.
     */
    private double rewardCount;
    private String apiUrl;
    /**
     * Both lists are kept by reference: getAds and getCategorys return the very list passed to the
     * setter, so changes to it by either side are shared.
     */
    private List<AdChannelCodeVO> ads;
    private List<NewsCategoryInfo> categorys;

    public List<AdChannelCodeVO> getAds() {
        return ads;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public String getAppId() {
        return appId;
    }

    public List<NewsCategoryInfo> getCategorys() {
        return categorys;
    }

    public String getCnzzUrl() {
        return cnzzUrl;
    }

    public String getFxTitle() {
        return fxTitle;
    }

    public int getHasClose() {
        return hasClose;
    }

    public int getHasFx() {
        return hasFx;
    }

    public double getHomePageAdWeight() {
        return homePageAdWeight;
    }

    public double getInteractionWeight() {
        return interactionWeight;
    }

    public int getIsReward() {
        return isReward;
    }

    public int getIsSdk() {
        return isSdk;
    }

    public String getRemark() {
        return remark;
    }

    public double getRewardCount() {
        return rewardCount;
    }

    public int getRewardNum() {
        return rewardNum;
    }

    public int getRewardTime() {
        return rewardTime;
    }

    public int getRewardType() {
        return rewardType;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlKey() {
        return urlKey;
    }

    public double getVideoWeight() {
        return videoWeight;
    }

    public void setAds(List<AdChannelCodeVO> ads) {
        this.ads = ads;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Passing null leaves getCategorys returning null, so readers cannot count on an empty list.
     */
    public void setCategorys(List<NewsCategoryInfo> categorys) {
        this.categorys = categorys;
    }

    public void setCnzzUrl(String cnzzUrl) {
        this.cnzzUrl = cnzzUrl;
    }

    public void setFxTitle(String fxTitle) {
        this.fxTitle = fxTitle;
    }

    public void setHasClose(int hasClose) {
        this.hasClose = hasClose;
    }

    public void setHasFx(int hasFx) {
        this.hasFx = hasFx;
    }

    public void setHomePageAdWeight(double homePageAdWeight) {
        this.homePageAdWeight = homePageAdWeight;
    }

    public void setInteractionWeight(double interactionWeight) {
        this.interactionWeight = interactionWeight;
    }

    public void setIsReward(int isReward) {
        this.isReward = isReward;
    }

    public void setIsSdk(int isSdk) {
        this.isSdk = isSdk;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRewardCount(double rewardCount) {
        this.rewardCount = rewardCount;
    }

    public void setRewardNum(int rewardNum) {
        this.rewardNum = rewardNum;
    }

    public void setRewardTime(int rewardTime) {
        this.rewardTime = rewardTime;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlKey(String urlKey) {
        this.urlKey = urlKey;
    }

    /**
     * Weights are plain doubles with no range check; a negative or above-one value is stored as
     * given.
     */
    public void setVideoWeight(double videoWeight) {
        this.videoWeight = videoWeight;
    }


}
