/*
 * Keeps one channel's feed items and loads pages from the video feed endpoint, reporting each
 * result and failure to the presenter and the reporter. requestFeed sends a GET with the load
 * type, channel id and location. Its callback passes non-empty pages to handleResult, which
 * replaces or appends to mediaList and then tells the presenter what changed. setCurrentPosition
 * tracks the selected row, and syncLikeState copies like state onto a matching item.
 */
package com.draralio.sdk.ui.feed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.draralio.sdk.common.entity.LocationInfo;
import com.draralio.sdk.common.net.BaseEntity;
import com.draralio.sdk.common.net.YLCommonRequest;
import com.draralio.sdk.common.ui.mvp.YLModel;
import com.draralio.sdk.common.util.BaseApp;
import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.common.util.LocationUtil;
import com.draralio.sdk.data.entity.Channel;
import com.draralio.sdk.data.entity.EdReportEntity;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.data.net.request.IYLDataRequest;
import com.draralio.sdk.data.user.YLUser;
import com.draralio.sdk.reprotlib.ReporterEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FeedModel extends YLModel<FeedPresenter> {

    List mediaList = new ArrayList();
    Channel channel;
    MediaInfo currentMedia;
    /**
     * Set while a request is outstanding and cleared in both callbacks, so overlapping requests
     * are blocked.
     */
    private boolean requesting = false;

    /**
     * -1 means nothing is selected.
     */
    private int currentPosition = -1;

    private int maxPosition = 0;

    public void refreshFeed() {
        requestFeed(0);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void loadMore() {
        requestFeed(2);
    }

    public void loadFirstPage() {
        requestFeed(1);
    }

    /**
     * refreshFeed sends load type 0, loadFirstPage sends 1 and loadMore sends 2. With no channel,
     * or while another request is running, the call returns at once, so overlapping calls are
     * dropped rather than queued.
     */
    private void requestFeed(final int loadType) {
        if (channel == null) {
            FSLogcat.e("YLFeedModel", "频道数据为空");
            return;
        }
        if (requesting) return;
        requesting = true;
        HashMap<String, String> map = new HashMap();
        map.put("load_type", String.valueOf(loadType));
        map.put("channel_id", channel.getId());
        EdReportEntity entity = new EdReportEntity();
        LocationInfo locationInfo = LocationUtil.getLocationInfo(BaseApp.get());
        entity.setLat(locationInfo.getLocation().getLat());
        entity.setLon(locationInfo.getLocation().getLng());
        // The ed parameter carries the device latitude and longitude as JSON.
        map.put("ed", new Gson().toJson(entity));
        YLCommonRequest.request.requestGet(Urls.getCommonUrl(Path.VIDEO_FEED), map, new YLCallBack() {
            @Override
            public void onSuccess(Object o) {
                handleMediaList((MediaList) o);
            }

            @Override
            public void onSuccess(BaseEntity var) {
                handleMediaList((MediaList) var);
            }

            // Both success overloads end here. The flag is cleared first so that an empty page
            // still allows the next request. An empty or null page shows a toast and reports a
            // count of zero.
            public void handleMediaList(MediaList bean) {
                requesting = false;
                if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                    handleResult(loadType, bean.getData());
                    ReporterEngine.instance()
                            .reportVideoFeed(0, bean.getData().size(), Path.VIDEO_FEED.getPath());
                } else {
                    presenter.showToast("没有更多数据了");
                    ReporterEngine.instance()
                            .reportVideoFeed(0, 0, Path.VIDEO_FEED.getPath());
                }
            }

            @Override
            public void onError(int i, String s, String s1) {
                // Errors also clear the flag, ask the presenter to refresh its view, and show the
                // third callback argument as the toast message.
                requesting = false;
                presenter.refreshView();
                presenter.showToast(s1);
                ReporterEngine.instance().reportVideoFeed(0, 0, Path.VIDEO_FEED.getPath());
            }
        });
    }


    protected List getMediaList() {
        if (mediaList == null)
            mediaList = new ArrayList();
        return mediaList;
    }

    /**
     * Types 1 and 2 clear the list and report a change starting at 0. Type 0 appends, so 10 items
     * plus a page of 5 report start 10, count 5. onItemsLoaded runs before the list changes, and
     * any other type changes nothing.
     */
    private void handleResult(int loadType, List<MediaInfo> items) {
        if (loadType == 2 || loadType == 1) {
            if (!getMediaList().isEmpty()) {
                getMediaList().clear();
            }
            presenter.onItemsLoaded(items, true);
            getMediaList().addAll(items);
            presenter.onDataUpdated(true, 0, items.size());
        } else if (loadType == 0) {
            int start = getMediaList().size();
            presenter.onItemsLoaded(items, false);
            getMediaList().addAll(items);
            presenter.onDataUpdated(false, start, items.size());
        }
    }


    public void setCurrentPosition(int currentPosition) {
        // Positions at or past the list size are ignored, and negatives are stored with no further
        // effect. With 10 items, 3 raises maxPosition to at least 3 and sends item 3 to the
        // presenter, or sends null if that entry is not a MediaInfo.
        if (currentPosition < mediaList.size()) {
            this.currentPosition = currentPosition;
            if (currentPosition < 0){
                return;
            }
            if (maxPosition < currentPosition) {
                maxPosition = currentPosition;
            }
            if (mediaList.get(this.currentPosition) instanceof MediaInfo) {
                currentMedia = (MediaInfo) mediaList.get(this.currentPosition);
                presenter.updateItem(this.currentPosition, currentMedia);
            } else {
                currentMedia = null;
                presenter.updateItem(this.currentPosition, currentMedia);
            }

        }
    }


    /**
     * 同步点赞状态
     */
    public int syncLikeState(MediaInfo currentVideo) {
        // Copies the like flag and count onto the first media item with the same video id
        // (compared null-safely) and returns its index, or -1 if none matches.
        String sid = currentVideo.getVideo_id();
        List items = getMediaList();
        for (int i = 0; i < items.size(); i++) {
            Object obj = items.get(i);
            if (obj instanceof MediaInfo) {
                MediaInfo item = (MediaInfo) obj;
                if (TextUtils.equals(sid, item.getVideo_id())) {
                    item.setIsLike(currentVideo.getIsLike());
                    item.setLike_num(currentVideo.getLike_num());
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * feed流点赞
     */
    public void likeVideo(final MediaInfo item) {
        // Without a login nothing is sent, and the empty callbacks leave local state unchanged on
        // success or error.
        if (!YLUser.getInstance().isLogin()) return;
        IYLDataRequest.REQUEST.likeVideo(item.getVideo_id(), item.getIsLike(), new YLCallBack<BaseEntity>() {
            @Override
            public void onError(int code, String msg, String s1) {
            }

            @Override
            public void onSuccess(BaseEntity baseEntity) {

            }
        });
    }
}
