/*
 * Read-only config entry with getters and no setters. AdEngine uses only its ids list through
 * getIdConfigs, where a null or empty list means no ad, and YLAdManager reads first_pos and
 * interval_num to place feed ads.
 */
package com.draralio.sdk.ylad.entity;

import java.io.Serializable;
import java.util.List;

/** One slot's entry in the ad config's ad_list. */
public class AdPageConfig implements Serializable {
    private String position;
    private String channel_id;
    private String mark_pos;
    private int first_pos;
    private int interval_num;
    private List<AdIDConfig> ids;

    public String getPosition() {
        return position;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public String getMark_pos() {
        return mark_pos;
    }

    public int getFirst_pos() {
        return first_pos;
    }

    public int getInterval_num() {
        return interval_num;
    }

    public List<AdIDConfig> getIdConfigs() {
        return ids;
    }
}
