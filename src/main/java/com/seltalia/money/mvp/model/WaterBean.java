/*
 * Holds a drinking-task state: a status flag, the amount per drink, the next allowed click time, a
 * coin cap and a completion count. Plain setters let callers update each value after a click, with
 * no checks between fields.
 */
package com.seltalia.money.mvp.model;

import java.io.Serializable;

public class WaterBean implements Serializable {
    private boolean status;
    private int onceDrink;
    private int nextClickTime;
    private int canGetCoinMax;
    private int complete;

    public int getCanGetCoinMax() {
        return canGetCoinMax;
    }

    public int getComplete() {
        return complete;
    }

    public int getNextClickTime() {
        return nextClickTime;
    }

    public int getOnceDrink() {
        return onceDrink;
    }


    public boolean isStatus() {
        return status;
    }

    /**
     * The parameter name differs from the field; it assigns canGetCoinMax directly, with no bound
     * check.
     */
    public void setCanGetCoinMax(int maxCoin) {
        this.canGetCoinMax = maxCoin;
    }

    public void setComplete(int complete) {
        this.complete = complete;
    }

    public void setNextClickTime(int nextClickTime) {
        this.nextClickTime = nextClickTime;
    }

    public void setOnceDrink(int onceDrink) {
        this.onceDrink = onceDrink;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
