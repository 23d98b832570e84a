package com.draralio.sdk.data.entity;

/** The device position sent as JSON in a feed request's "ed" parameter. */
public class EdReportEntity {

    private double lat;
    private double lon;

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
