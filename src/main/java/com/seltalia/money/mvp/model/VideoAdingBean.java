/*
 * Holds the state for one ad step: the current and download coin amounts, a carrier type and an
 * extra id. Every field has a plain getter and setter with no validation, so zero and null are
 * stored as given.
 */
package com.seltalia.money.mvp.model;

import java.io.Serializable;

public class VideoAdingBean implements Serializable {
    private int curCoin;
    private String carrierType;
    private String extraId;
    private int downloadCoin;

    public String getCarrierType() {
        return carrierType;
    }

    public int getCurCoin() {
        return curCoin;
    }

    public int getDownloadCoin() {
        return downloadCoin;
    }

    public String getExtraId() {
        return extraId;
    }

    public void setCarrierType(String carrierType) {
        this.carrierType = carrierType;
    }

    public void setCurCoin(int curCoin) {
        this.curCoin = curCoin;
    }

    public void setDownloadCoin(int downloadCoin) {
        this.downloadCoin = downloadCoin;
    }

    public void setExtraId(String extraId) {
        this.extraId = extraId;
    }
}
