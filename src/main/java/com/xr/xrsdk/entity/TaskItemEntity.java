/*
 * Describes one task entry as a mutable bean: ten String fields and two int fields, each with a
 * plain getter and setter.
 */
package com.xr.xrsdk.entity;

public class TaskItemEntity {

    /**
     * These ten fields are all Strings, including count-like ones such as complete and total, so
     * any arithmetic or comparison on them needs parsing first, and an unset one reads null.
     */
    private String complete,id,subtitle,title,total,dataId,dataSrc,icon,rewardGoldCoinYuan,status;
    /**
     * Primitive ints that read 0 until set; neither setter checks for negative values.
     */
    private int intervalSeconds,position;

    public String getComplete() {
        return complete;
    }

    public String getDataId() {
        return dataId;
    }

    public String getDataSrc() {
        return dataSrc;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public int getIntervalSeconds() {
        return intervalSeconds;
    }

    public int getPosition() {
        return position;
    }

    public String getRewardGoldCoinYuan() {
        return rewardGoldCoinYuan;
    }

    public String getStatus() {
        return status;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getTotal() {
        return total;
    }

    public void setComplete(String complete) {
        this.complete = complete;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public void setDataSrc(String dataSrc) {
        this.dataSrc = dataSrc;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntervalSeconds(int intervalSeconds) {
        this.intervalSeconds = intervalSeconds;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRewardGoldCoinYuan(String rewardGoldCoinYuan) {
        this.rewardGoldCoinYuan = rewardGoldCoinYuan;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Stores the text as given, so a value such as "10" stays a string and is not checked to be
     * numeric.
     */
    public void setTotal(String total) {
        this.total = total;
    }
}
