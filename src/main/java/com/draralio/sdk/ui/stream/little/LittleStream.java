package com.draralio.sdk.ui.stream.little;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.stream.StreamOption;

import java.util.List;

/** A little-video card or a row of them, opening the little-video page. */
public interface LittleStream {
    View getView();

    void into(ViewGroup parent);

    LittleStream load(Context context);

    LittleStream load(Context context, List<MediaInfo> datas);

    LittleStream option(StreamOption op);
}
