package com.xr.xrsdk.adloader;

/**
 * Media distribution channels. The integer code is what initGdt passes to
 * GlobalSetting.setChannel.
 */
public enum AdPlatform {
    BaiDu(1), // 百度
    TouTiao(2), // 头条
    GDT(3), // 广点通
    SouGou(4), // 搜狗
    OtherUnit(5), // 其他联盟
    OPPO(6), // oppo
    VIVO(7), // vivo
    HuaWei(8), // 华为
    YYB(9), // 应用宝
    MI(10), // 小米
    Gelee(11), // 格力
    BaiduMarket(12), // 百度应用商店
    MeiZu(13), // 魅族
    AppStore(14), // 苹果应用商店
    Other(999); // 其他

    /**
     * Public and non-final, so it can be changed at runtime.
     */
    public int channel;

    AdPlatform(int channel) {
        this.channel = channel;
    }

    public int getChannel() {
        return channel;
    }
}
