/*
 * Holds one book-task configuration as a plain mutable bean whose getters and setters read and
 * write each field with no checks, so any value, including null, passes through unchanged. Numeric
 * flags and weights are primitives and read back 0 or 0.0 until set, while the strings and the ads
 * list read back null. Two of the setters come in int and double forms that both write the same
 * double field.
 */
package com.xr.xrsdk.entity;

import java.util.List;

public class SdkBookTaskVO {

    private String appId;
    private String url;
    private String title;
    private double videoWeight;
    private double interactionWeight;
    private int    rewardType;
    private double rewardCount;
    private double videoRewardCount;
    /**
     * Flag-like settings such as this one are ints, not booleans, so any int is accepted; nothing
     * in this class limits them to 0 or 1.
     */
    private int    hasClose;
    private int    isReward;
    private int    rewardTime;
    private String rewardName;
    private String syncUrl;
    private double homePageAdWeight;
    private double notRewardShowAdWeight;
    private int hasBannerAd;
    /**
     * Stored and returned as the same list reference, so edits made through the caller's list or
     * through getAds show up on both sides.
     */
    private List<AdChannelCodeVO> ads;

    public List<AdChannelCodeVO> getAds() {
        return ads;
    }

    public String getAppId() {
        return appId;
    }

    public int getHasBannerAd() {
        return hasBannerAd;
    }

    public int getHasClose() {
        return hasClose;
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

    public double getNotRewardShowAdWeight() {
        return notRewardShowAdWeight;
    }

    public double getRewardCount() {
        return rewardCount;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardTime() {
        return rewardTime;
    }

    public int getRewardType() {
        return rewardType;
    }

    public String getSyncUrl() {
        return syncUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public double getVideoRewardCount() {
        return videoRewardCount;
    }

    public double getVideoWeight() {
        return videoWeight;
    }

    public void setAds(List<AdChannelCodeVO> ads) {
        this.ads = ads;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setHasBannerAd(int hasBannerAd) {
        this.hasBannerAd = hasBannerAd;
    }

    public void setHasClose(int hasClose) {
        this.hasClose = hasClose;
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

    public void setNotRewardShowAdWeight(double notRewardShowAdWeight) {
        this.notRewardShowAdWeight = notRewardShowAdWeight;
    }

    /**
     * Chosen for non-integral values such as 2.5; an int argument picks the int overload below
     * instead.
     */
    public void setRewardCount(double rewardCount) {
        this.rewardCount = rewardCount;
    }

    /**
     * Widens the int to double before storing, so setRewardCount(3) leaves getRewardCount()
     * returning 3.0; with both overloads present a caller can pass either type without a cast.
     */
    public void setRewardCount(int rewardCount) {
        this.rewardCount = rewardCount;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public void setRewardTime(int rewardTime) {
        this.rewardTime = rewardTime;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public void setSyncUrl(String syncUrl) {
        this.syncUrl = syncUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoRewardCount(double videoRewardCount) {
        this.videoRewardCount = videoRewardCount;
    }

    /**
     * Same widening as setRewardCount(int): setVideoRewardCount(10) stores 10.0.
     */
    public void setVideoRewardCount(int videoRewardCount) {
        this.videoRewardCount = videoRewardCount;
    }

    public void setVideoWeight(double videoWeight) {
        this.videoWeight = videoWeight;
    }
}
