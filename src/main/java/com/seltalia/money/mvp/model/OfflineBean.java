package com.seltalia.money.mvp.model;

import java.io.Serializable;

/**
 * Coins earned while the app was closed, offered to double on the next start.
 */
public class OfflineBean implements Serializable {
    private int offlineIncome;

    public int getOfflineIncome() {
        return offlineIncome;
    }
}
