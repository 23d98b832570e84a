/*
 * Holds the splash click settings: a time list and a probability.
 */
package com.draralio.sdk.ylad.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Ad splash Config
 */
public class AdSplashConfig implements Serializable {

    ArrayList<Integer> time = new ArrayList<>();
    int prob = 0;

    public AdSplashConfig() {

    }

    public int getProb() {
        return prob;
    }

    public ArrayList<Integer> getTime() {
        return time;
    }

    public boolean isEnable() {
        // Enabled only when there are at least two times, the first strictly below the second, and
        // prob is positive; for example, [3, 10] with prob 5 passes, while [10, 3] fails.
        return time != null && time.size() > 1 && time.get(0) < time.get(1) && prob > 0;
    }

    public void setProb(int prob) {
        this.prob = prob;
    }

    public void setTime(ArrayList<Integer> time) {
        this.time = time;
    }
}
