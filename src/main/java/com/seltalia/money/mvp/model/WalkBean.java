/*
 * Holds a step-counter snapshot: current and maximum step counts, bubble count and bubble coins, a
 * status flag and display text. All fields are read-only, so values come from deserialization.
 */
package com.seltalia.money.mvp.model;

import java.io.Serializable;

public class WalkBean implements Serializable {
    private boolean status;
    private int walk;
    private int bubbleCount;
    private int bubbleCoin;
    private int maxWalk;
    private String walkText;

    public int getBubbleCoin() {
        return bubbleCoin;
    }

    public int getBubbleCount() {
        return bubbleCount;
    }

    public int getMaxWalk() {
        return maxWalk;
    }

    public int getWalk() {
        return walk;
    }


    /**
     * Returns the status field, not anything derived from walk or maxWalk.
     */
    public boolean isWalk() {
        return status;
    }

    public String getWalkText() {
        return walkText;
    }
}
