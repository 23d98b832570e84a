/* Stand-in for the TMS coin module (com.tmsdk.module.coin, not served): a resolved ad position. */
package com.tmsdk.module.coin;

public class AdRequestData {
    public final String positionId;
    public final int adNum;
    public final int timeout;

    public AdRequestData(String positionId, int adNum, int timeout) {
        this.positionId = positionId;
        this.adNum = adNum;
        this.timeout = timeout;
    }

    @Override
    public String toString() {
        return "AdRequestData{positionId='" + positionId + "', adNum=" + adNum + "}";
    }
}
