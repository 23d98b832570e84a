package com.draralio.sdk.ui.album;

import com.draralio.sdk.data.entity.MediaInfo;

import java.util.List;

public interface AlbumDataListener {
    void onMediaChanged(MediaInfo info);

    /** loadType 0: videos before the first loaded one; 1: after the last. */
    void onAlbumLoaded(int loadType, List<MediaInfo> mediaList, int orderNum, int videoType);
}
