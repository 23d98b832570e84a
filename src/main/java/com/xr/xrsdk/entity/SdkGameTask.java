/*
 * Carries one game-task configuration as a mutable bean whose getters and setters copy fields in
 * and out without validation. It groups three lists, of games, sub-tasks and ad channel codes,
 * with strings and a few numeric settings. Three of the numeric settings are Integer objects and
 * stay null until set, unlike splashWeight, which is a primitive double and reads 0.0 by default.
 */
package com.xr.xrsdk.entity;

import com.xr.xrsdk.vo.SdkGameSubTaskVO;

import java.util.List;

public class SdkGameTask {

    private String cnzz;
    private String signKey;
    private String homePage;
    /**
     * Boxed Integers: reading one of these into an int while it is still null throws
     * NullPointerException through auto-unboxing, so check for null first.
     */
    private Integer hasClose;
    private Integer isReward;
    private Integer rewardType;
    private String rewardName;
    /**
     * Primitive, so an unset weight cannot be told apart from an explicit 0.0.
     */
    private double splashWeight;
    private String bannerCode;
    private String interactionCode;
    /**
     * The three list fields keep whatever reference the setter received; no copy is made, and a
     * null list is stored as null.
     */
    private List<GameListVO> games;
    private List<SdkGameSubTaskVO> tasks;
    private List<AdChannelCodeVO> ads;
    private String appId;
    private String title;
    private String name;
    private String syncUrl;

    public List<AdChannelCodeVO> getAds() {
        return ads;
    }

    public String getAppId() {
        return appId;
    }

    public String getBannerCode() {
        return bannerCode;
    }

    public String getCnzz() {
        return cnzz;
    }

    public List<GameListVO> getGames() {
        return games;
    }

    public Integer getHasClose() {
        return hasClose;
    }

    public String getHomePage() {
        return homePage;
    }

    public String getInteractionCode() {
        return interactionCode;
    }

    public Integer getIsReward() {
        return isReward;
    }

    public String getName() {
        return name;
    }

    public String getRewardName() {
        return rewardName;
    }

    public Integer getRewardType() {
        return rewardType;
    }

    public String getSignKey() {
        return signKey;
    }

    public double getSplashWeight() {
        return splashWeight;
    }

    public String getSyncUrl() {
        return syncUrl;
    }

    public List<SdkGameSubTaskVO> getTasks() {
        return tasks;
    }

    public String getTitle() {
        return title;
    }

    public void setAds(List<AdChannelCodeVO> ads) {
        this.ads = ads;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setBannerCode(String bannerCode) {
        this.bannerCode = bannerCode;
    }

    public void setCnzz(String cnzz) {
        this.cnzz = cnzz;
    }

    public void setGames(List<GameListVO> games) {
        this.games = games;
    }

    /**
     * Accepts null, which clears the value rather than setting it to 0.
     */
    public void setHasClose(Integer hasClose) {
        this.hasClose = hasClose;
    }

    public void setHomePage(String homePage) {
        this.homePage = homePage;
    }

    public void setInteractionCode(String interactionCode) {
        this.interactionCode = interactionCode;
    }

    public void setIsReward(Integer isReward) {
        this.isReward = isReward;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public void setRewardType(Integer rewardType) {
        this.rewardType = rewardType;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    public void setSplashWeight(double splashWeight) {
        this.splashWeight = splashWeight;
    }

    public void setSyncUrl(String syncUrl) {
        this.syncUrl = syncUrl;
    }

    /**
     * Replaces the sub-task list reference wholesale; this class has no add method, so appending
     * means editing the list returned by getTasks.
     */
    public void setTasks(List<SdkGameSubTaskVO> tasks) {
        this.tasks = tasks;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
