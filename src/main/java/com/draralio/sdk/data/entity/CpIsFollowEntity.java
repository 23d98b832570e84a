/*
 * Decoded response to a follow-state request for one or more creators.
 */
package com.draralio.sdk.data.entity;

import com.draralio.sdk.common.net.BaseEntity;

import java.util.List;

/** Follow state per asked creator: data.cp[i].islike is 1 when followed. */
public class CpIsFollowEntity extends BaseEntity {

    private Data data;

    /**
     * Checks only that the list exists, so the list may still be empty.
     */
    public boolean isOk() {
        return data != null && data.cp != null;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        public List<Item> cp;
    }

    public static class Item {
        public String object_id;
        public int islike;
    }
}
