/*
 * Mutable holder for four request strings: data, channel, check and sign. Each setter stores its
 * argument as given, with no trimming, null check or link to the others, so keeping sign or check
 * consistent with data is up to whoever fills the object.
 */
package com.seltalia.money.mvp.model;

import java.io.Serializable;

public class AppRequest implements Serializable {

    private String data;
    private String channel;
    private String check;
    private String sign;

    public String getChannel() {
        return channel;
    }

    public String getCheck() {
        return check;
    }

    public String getData() {
        return data;
    }

    public String getSign() {
        return sign;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCheck(String check) {
        this.check = check;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
