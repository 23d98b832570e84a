/*
 * Holds a reply that gives, for each video id that was asked about, whether the user likes that
 * video.
 */
package com.draralio.sdk.data.entity;

import com.draralio.sdk.common.net.BaseEntity;

import java.util.List;

/** Like state per asked video id. */
public class UgcIsLike extends BaseEntity {

    private List<Item> data;

    public List<Item> getData() {
        return data;
    }

    public static class Item {
        private String object_id;
        /**
         * Kept as an int flag: isLike counts only the value 1 as liked, so 0, 2 or any other value
         * reads as not liked.
         */
        private int islike;

        public String getObject_id() {
            return object_id;
        }

        public boolean isLike() {
            return islike == 1;
        }
    }
}
