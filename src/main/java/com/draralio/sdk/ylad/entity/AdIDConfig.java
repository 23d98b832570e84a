package com.draralio.sdk.ylad.entity;

import java.io.Serializable;

/** One network slot behind a position: alliance code, app id, slot id (mtid) and style. */
public class AdIDConfig implements Serializable {
    private int alli;
    private String appid;
    private String mtid;
    private String style;

    public int getAlli() {
        return alli;
    }

    public String getAppid() {
        return appid;
    }

    public String getMtid() {
        return mtid;
    }

    public String getStyle() {
        return style;
    }
}
