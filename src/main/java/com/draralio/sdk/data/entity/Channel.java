package com.draralio.sdk.data.entity;

import java.io.Serializable;

/** A feed channel, as VIDEO_CHANNEL_LIST lists it; the feed page is made for one. */
public class Channel implements Serializable {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
