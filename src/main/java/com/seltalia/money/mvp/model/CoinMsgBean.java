/*
 * Read-only snapshot of coin values (coin, highCoin, gromoreCoin) and two flags. No setters or
 * constructor exist, so values come only from reflective filling or deserialization.
 */
package com.seltalia.money.mvp.model;

import java.io.Serializable;

public class CoinMsgBean implements Serializable {

    /**
     * coin : 0
     * highCoin : 0
     * riskinfoRate : true
     * showHigh : true
     * gromoreCoin: 点击按钮获取http请求
     */
    private int coin;
    /**
     * These ints default to 0 and the booleans to false, so an absent value reads the same as a
     * real zero or false.
     */
    private int highCoin;
    private int gromoreCoin;
    private boolean riskinfoRate;
    private boolean showHigh;

    public int getCoin() {
        return coin;
    }

    public int getGromoreCoin() {
        return gromoreCoin;
    }

    public int getHighCoin() {
        return highCoin;
    }

    public boolean isRiskinfoRate() {
        return riskinfoRate;
    }

    public boolean isShowHigh() {
        return showHigh;
    }
}
