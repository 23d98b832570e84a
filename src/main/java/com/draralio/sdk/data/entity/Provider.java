package com.draralio.sdk.data.entity;

import java.io.Serializable;

/** The creator (CP) of a video. */
public class Provider implements Serializable {

    private String id;
    private String name;
    private String avatar;
    private int source;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getSource() {
        return source;
    }
}
