/*
 * Carries two read-only coin amounts; with no setters or constructor, they stay zero unless
 * deserialization fills them.
 */
package com.seltalia.money.mvp.model;

import java.io.Serializable;

public class UserMsgBean implements Serializable{
    private int firstGiveCoin;
    private int showCoin;

    public int getFirstGiveCoin() {
        return firstGiveCoin;
    }

    public int getShowCoin() {
        return showCoin;
    }
}
