/*
 * Read-only carrier of ad slot ids and one extra string, key. Each field has only a getter and
 * there is no constructor that sets them, so values arrive only through reflection or Java
 * deserialization, and any field can be null.
 */
package com.seltalia.money.mvp.model;

import java.io.Serializable;

//各平台广告位id
public class AdcodeBean implements Serializable {
    private String csjv1;//穿山甲激励视频：零填充1

    private String csjv2;//穿山甲激励视频：零填充2

    private String csjv3;//穿山甲激励视频：零填充3

    private String csjv4;//穿山甲自身IMEI

    private String groSplash;//gromore开屏广告位id

    private String groVideo;//gromore激励视频广告位id

    private String groExpress;//gromore信息流广告位id

    private String ylhv1;//自身IMEI的第一个广告位id

    private String ylhv2;//自身IMEI的第二个广告位id

    /**
     * key has no note on what it holds and, like every other field here, is never written by this
     * class itself.
     */
    private String key;

    public String getCsjv1() {
        return csjv1;
    }

    public String getCsjv2() {
        return csjv2;
    }

    public String getCsjv3() {
        return csjv3;
    }

    public String getCsjv4() {
        return csjv4;
    }

    public String getGroExpress() {
        return groExpress;
    }

    public String getGroSplash() {
        return groSplash;
    }

    public String getGroVideo() {
        return groVideo;
    }

    public String getKey() {
        return key;
    }

    public String getYlhv1() {
        return ylhv1;
    }

    public String getYlhv2() {
        return ylhv2;
    }
}
