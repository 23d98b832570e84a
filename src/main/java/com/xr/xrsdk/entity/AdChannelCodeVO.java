/*
 * Carries one row of channel configuration for AdChannelConfig.loadChannelCodes. Each row gives a
 * channel, its media id and channel weight, and one code type mapped to a code id with that
 * channel's weight for the type.
 */
package com.xr.xrsdk.entity;

public class AdChannelCodeVO {
    /**
     * 投放产品
     */
    private String appId;
    /**
     * 投放产品密钥
     */
    private String appKey;

    /**
     * 投放渠道
     */
    private String channel;
    /**
     * 渠道分配的媒体id
     */
    private String channelAppId;
    /**
     * 渠道权重
     */
    private int channelWeight;
    /**
     * 投放编码类型
     */
    private String codeType;
    /**
     * 渠道提供的广告位id
     */
    private String codeId;
    /**
     * 该编码类型下渠道的权重，数值越大越容易被选中
     */
    private int codeWeight;

    public String getAppId() {
        return appId;
    }

    /**
     * loadChannelCodes reads the key only from SIGMOB rows.
     */
    public String getAppKey() {
        return appKey;
    }

    /**
     * loadChannelCodes matches this exactly against CSJ, GDT, BD and SIGMOB, case included.
     */
    public String getChannel() {
        return channel;
    }

    public String getChannelAppId() {
        return channelAppId;
    }

    /**
     * The last row for a channel sets that channel's weight in AdChannelConfig.
     */
    public int getChannelWeight() {
        return channelWeight;
    }

    public String getCodeId() {
        return codeId;
    }

    public String getCodeType() {
        return codeType;
    }

    /**
     * Unset, this is 0, and pickChannel treats a 0 code weight like an absent one, which for GDT
     * means 100.
     */
    public int getCodeWeight() {
        return codeWeight;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setChannelAppId(String channelAppId) {
        this.channelAppId = channelAppId;
    }

    public void setChannelWeight(int channelWeight) {
        this.channelWeight = channelWeight;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public void setCodeWeight(int codeWeight) {
        this.codeWeight = codeWeight;
    }
}
