package com.draralio.sdk.data.entity;

import android.view.ViewGroup;

/** An ad row in a video list: loads its ad into the row's container. */
public interface IAdEngine {
    void reset();

    void request(ViewGroup container);
}
