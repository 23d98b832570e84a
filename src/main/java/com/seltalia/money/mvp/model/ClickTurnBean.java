/*
 * Holds two read-only strings returned for a turntable click, the key and the type, which only
 * reflection or deserialization can fill.
 */
package com.seltalia.money.mvp.model;

import java.io.Serializable;

//点击转盘返回的信息：唯一key，和id一致,type金币视频，现金视频
public class ClickTurnBean implements Serializable{

    private String turntableKey;

    private String type;

    public String getTurntableKey() {
        return turntableKey;
    }

    public String getType() {
        return type;
    }
}
