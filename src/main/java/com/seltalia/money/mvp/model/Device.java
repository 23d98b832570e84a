/*
 * Holds device registration data: an install id, a numeric type, a free-text note, a push id and a
 * user id. Every string setter trims surrounding whitespace and lets null through unchanged, so
 * the stored values never carry leading or trailing spaces.
 */
package com.seltalia.money.mvp.model;

import java.io.Serializable;

public class Device implements Serializable {

    /**
     * 设备安装唯一ID
     */
    private String deviceid;

    /**
     * 设备类型，1：android, 2:ios
     */
    private int devicetype;

    /**
     * 设备备注
     */
    private String deviceinfo;

    /**
     * 推送id
     */
    private String jgid;

    /**
     * 用户ID
     */
    private String uid;

    public String getDeviceid() {
        return deviceid;
    }

    public String getDeviceinfo() {
        return deviceinfo;
    }

    public int getDevicetype() {
        return devicetype;
    }

    public String getJgid() {
        return jgid;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Null stays null; otherwise String.trim removes leading and trailing whitespace. For example
     * "  a1\n" is stored as "a1", and a value of only spaces becomes the empty string.
     */
    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid == null ? null : deviceid.trim();
    }

    public void setDeviceinfo(String deviceinfo) {
        this.deviceinfo = deviceinfo == null ? null : deviceinfo.trim();
    }

    /**
     * Stored as given with no range check, so values other than 1 or 2 are kept as they are.
     */
    public void setDevicetype(int devicetype) {
        this.devicetype = devicetype;
    }

    public void setJgid(String jgid) {
        this.jgid = jgid == null ? null : jgid.trim();
    }

    public void setUid(String uid) {
        this.uid = uid == null ? null : uid.trim();
    }
}
