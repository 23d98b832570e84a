/*
 * Holds the play addresses of one video as a list of PlayUrl items, and each item carries one url
 * string that getUrl returns.
 */
package com.draralio.sdk.data.entity;

import com.draralio.sdk.common.net.BaseEntity;

import java.util.List;

/** The play addresses of one video, best first. */
public class PlayUrlList extends BaseEntity {

    private List<PlayUrl> data;

    public List<PlayUrl> getData() {
        return data;
    }

    public static class PlayUrl {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
