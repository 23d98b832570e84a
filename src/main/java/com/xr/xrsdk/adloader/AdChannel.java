/*
 * Lists the channels pickChannel can return, each with an integer code from getChannel; OTHER
 * carries -1.
 */
package com.xr.xrsdk.adloader;

public enum AdChannel {

    SIGMOB(3), BD(2), GDT(1), CSJ(0), OTHER(-1);

    private int CHANNEL = 1;

    AdChannel(int channel) {
        CHANNEL = channel;
    }

    public int getChannel() {
        return CHANNEL;
    }
}
