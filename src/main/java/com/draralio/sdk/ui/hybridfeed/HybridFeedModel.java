/*
 * Fetches pages of the video feed from the hybrid endpoint and keeps them in items, along with the
 * selected position and its media. loadInitial, refresh and loadPreload each send a different
 * load_type, and the loading flag drops new requests while one is pending. Initial and refresh
 * results replace the items, while preload results are appended. In both cases the presenter hears
 * about it through showMediaList and onDataChanged(replace, start, count). selectItem records the
 * chosen position and reports the item, or null, through onItemChanged.
 */
package com.draralio.sdk.ui.hybridfeed;

import com.draralio.sdk.common.net.BaseEntity;
import com.draralio.sdk.common.ui.mvp.YLModel;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.reprotlib.ReporterEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HybridFeedModel extends YLModel<HybridFeedPresenter> {

    // values sent as "load_type"
    private final int LOAD_PRELOAD = 0;
    private final int LOAD_INITIAL = 1;
    private final int LOAD_REFRESH = 2;

    /**
     * Cleared in both the result and the error callbacks, so a failed request does not block later
     * ones.
     */
    private boolean loading = false;

    private MediaInfo currentMedia;

    /**
     * Typed as Object; selectItem checks whether each element is a MediaInfo.
     */
    List<Object>  items = new ArrayList<>();

    /**
     * -1 until selectItem accepts a position.
     */
    int selectedIndex = -1;

    void loadInitial() {
        requestList(LOAD_INITIAL);
    }

    void loadPreload() {
        requestList(LOAD_PRELOAD);
    }

    MediaInfo getCurrentMedia() {
        return currentMedia;
    }

    void refresh() { requestList(LOAD_REFRESH);}

    private void requestList(final int loadType) {
        // A request made while another is pending is dropped, not queued.
        if(loading) {
            return;
        }
        loading = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("load_type", String.valueOf(loadType));
        requestData(Urls.getCommonUrl(Path.VIDEO_HYBRID), params, new YLCallBack() {
            public void onMediaListLoaded(MediaList mediaList) {
                loading = false;
                // An empty page still reports a change of count 0: start is 0 when replacing,
                // otherwise the current size, so a preload after 20 items gives (false, 20, 0).
                if(mediaList == null || mediaList.getData() == null ||
                        mediaList.getData().size() <= 0) {
                    presenter.showToast("没有更多内容了");
                    boolean replace = loadType == LOAD_REFRESH || loadType == LOAD_INITIAL;
                    presenter.onDataChanged(replace, replace ? 0 : getItems().size(), 0);
                    ReporterEngine.instance().reportVideoFeed(0,0,Path.VIDEO_HYBRID.getPath());
                } else {
                    applyItems(loadType, mediaList.getData());
                    ReporterEngine.instance().reportVideoFeed(0,mediaList.getData().size(),Path.VIDEO_HYBRID.getPath());
                }
            }

            @Override
            public void onError(int code, String status, String message) {
                loading = false;
                presenter.showNetError();
            }

            @Override
            public void onSuccess(BaseEntity entity) {
                // Both onSuccess overloads cast to MediaList and share one handler.
                onMediaListLoaded((MediaList) entity);
            }

            @Override
            public void onSuccess(Object data) {
                onMediaListLoaded((MediaList)data);
            }
        });
    }

    List<Object> getItems() {
        // Recreates the list if it was set to null, so callers always get a non-null list.
        if(items == null) items = new ArrayList<>();
        return items;
    }

    private void applyItems(int loadType, List<MediaInfo> data) {
        // Order is clear, presenter update, add, then notify. An initial load of 10 gives (true,
        // 0, 10), and a preload of 8 after that gives (false, 10, 8).
        if(loadType == LOAD_REFRESH || loadType == LOAD_INITIAL) {
            getItems().clear();
            presenter.showMediaList(data, true);
            getItems().addAll(data);
            presenter.onDataChanged(true, 0, data.size());
        } else if(loadType == LOAD_PRELOAD) {
            int prevSize = getItems().size();
            presenter.showMediaList(data, false);
            getItems().addAll(data);
            presenter.onDataChanged(false, prevSize, data.size());
        }
    }

    public void selectItem(int position) {
        // Out-of-range positions are ignored and the previous selection is kept.
        if(position < 0 || position >= getItems().size()) {
            return;
        }
        selectedIndex = position;
        // Non-media entries clear currentMedia and are reported with null.
        if(getItems().get(position) instanceof MediaInfo) {
            currentMedia = (MediaInfo) getItems().get(position);
            presenter.onItemChanged(selectedIndex, currentMedia);
        } else {
            currentMedia = null;
            presenter.onItemChanged(selectedIndex, null);
        }
    }
}
