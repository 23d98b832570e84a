/*
 * A single-video response whose data holds one MediaInfo.
 */
package com.draralio.sdk.data.entity;

import com.draralio.sdk.common.net.BaseEntity;

public class MediaDetail extends BaseEntity {

    private MediaInfo data;

    public MediaInfo getData() {
        return data;
    }
}
