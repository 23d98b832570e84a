package com.draralio.sdk.ui.album;

import androidx.lifecycle.ViewModel;

import com.draralio.sdk.data.entity.MediaInfo;

import java.util.List;

/**
 * The loaded stretch of an album: its first and last video, whether more lie before or after
 * it, and the video being watched.
 */
public class AlbumViewModel extends ViewModel {

    public boolean hasPrevious = true;
    public boolean hasNext = true;

    private AlbumDataListener listener;
    private MediaInfo firstMedia;
    private MediaInfo lastMedia;

    public void setListener(AlbumDataListener listener) {
        this.listener = listener;
    }

    public MediaInfo getFirstMedia() {
        return firstMedia;
    }

    public MediaInfo getLastMedia() {
        return lastMedia;
    }

    public void setCurrentMedia(MediaInfo info) {
        if (info == null) return;
        if (firstMedia == null) firstMedia = info;
        if (lastMedia == null) lastMedia = info;
        if (listener != null) listener.onMediaChanged(info);
    }

    /** loadType 0: videos before the first one; 1: after the last one. An empty page ends that side. */
    public void handleAlbumData(int loadType, List<MediaInfo> list) {
        boolean more = list != null && !list.isEmpty();
        if (loadType == 0) {
            hasPrevious = more;
            if (more) firstMedia = list.get(0);
        } else {
            hasNext = more;
            if (more) lastMedia = list.get(list.size() - 1);
        }
        if (listener == null) return;
        MediaInfo edge = loadType == 0 ? firstMedia : lastMedia;
        int order = edge == null || edge.getAlbumInfo() == null ? 0 : edge.getAlbumInfo().getOrder_num();
        listener.onAlbumLoaded(loadType, list, order, edge == null ? 0 : edge.getVideo_type());
    }
}
