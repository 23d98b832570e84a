/*
 * The album a video belongs to; it is Serializable so that a MediaInfo holding it can be
 * serialized whole.
 */
package com.draralio.sdk.data.entity;

import java.io.Serializable;

public class MediaAlbumInfo implements Serializable {

    private String album_id;
    private int order_num;
    private String display;
    private String icon;

    public String getAlbum_id() {
        return album_id;
    }

    public int getOrder_num() {
        return order_num;
    }

    public String getDisplay() {
        return display;
    }

    public String getIcon() {
        return icon;
    }
}
