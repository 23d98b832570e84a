/*
 * Stores a user's profile from an external login: names, location, avatar URL, numeric sex and
 * several id strings. Every String setter normalises its input on the way in, so values read back
 * never carry surrounding whitespace. Getters return exactly what was stored.
 */
package com.seltalia.money.mvp.model;

import java.io.Serializable;

/**
 * 微信  个人数据存储类
 */
public class WXInfo implements Serializable {

    private String city;
    private String country;
    private String headimgurl;
    private String nickname;
    private String openid;
    private String province;
    private int sex;
    private String uid;
    private String unionid;
    private String wid;

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOpenid() {
        return openid;
    }

    public String getProvince() {
        return province;
    }

    public int getSex() {
        return sex;
    }

    public String getUid() {
        return uid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getWid() {
        return wid;
    }

    /**
     * Each String setter uses this pattern: null is stored as null, and anything else is trimmed,
     * so "  abc  " becomes "abc" and "   " becomes "".
     */
    public void setCity(String city) {
        this.city = city == null ? null : city.trim();
    }

    public void setCountry(String country) {
        this.country = country == null ? null : country.trim();
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl == null ? null : headimgurl.trim();
    }

    public void setNickname(String nickname) {
        this.nickname = nickname == null ? null : nickname.trim();
    }

    public void setOpenid(String openid) {
        this.openid = openid == null ? null : openid.trim();
    }

    public void setProvince(String province) {
        this.province = province == null ? null : province.trim();
    }

    /**
     * The int is stored as given, with no range check.
     */
    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUid(String uid) {
        this.uid = uid == null ? null : uid.trim();
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid == null ? null : unionid.trim();
    }

    public void setWid(String wid) {
        this.wid = wid == null ? null : wid.trim();
    }
}
