/*
 * Loads pages of hybrid feed items from the VIDEO_HYBRID endpoint and keeps them in mediaList,
 * which the presenter reads for display and like updates. Every load goes through requestPage,
 * which sends the load type as the load_type argument and drops new calls while one is in flight.
 * applyData then tells the presenter about the new items for ads, changes the list, and reports
 * the changed range.
 */
package com.draralio.sdk.ui.hybridfeed;

import android.text.TextUtils;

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

public class HybridMultiFeedModel extends YLModel<HybridMultiFeedPresenter> {

    private final int TYPE_LOAD_MORE = 0;//获取更多
    private final int TYPE_REFRESH = 1;//下拉刷新
    private final int TYPE_FIRST = 2; //首次加载

    /**
     * Guards requestPage. It is set before the request and cleared in both the result and error
     * callbacks, so a failed request does not block later loads.
     */
    private boolean loading = false;

    List<MediaInfo> mediaList = new ArrayList<>();

    int currentPosition = -1;

    void refreshData() {
        requestPage(TYPE_REFRESH);
    }

    void loadMore() {
        requestPage(TYPE_LOAD_MORE);
    }

    void loadFirstPage() {
        requestPage(TYPE_FIRST);
    }

    List<MediaInfo> getMediaList() {
        if(mediaList == null) {
            mediaList = new ArrayList<>();
        }
        return mediaList;
    }


    private void requestPage(final int loadType) {
        if(loading) {
            return;
        }
        loading = true;
        HashMap<String, String> args = new HashMap<>();
        args.put("load_type", String.valueOf(loadType));
        requestData(Urls.getCommonUrl(Path.VIDEO_HYBRID), args, new YLCallBack<MediaList>() {
            public void handleResult(MediaList data) {
                loading = false;
                // A null or empty page leaves mediaList untouched, even on a refresh; it shows a
                // toast and reports a count of 0.
                if(data == null || data.getData() == null || data.getData().size() <= 0) {
                    presenter.showToast("没有更多内容了");
                    ReporterEngine.instance().reportVideoFeed(0, 0, Path.VIDEO_HYBRID.getPath());
                } else {
                    applyData(loadType, data.getData());
                    ReporterEngine.instance().reportVideoFeed(0, data.getData().size(), Path.VIDEO_HYBRID.getPath());
                }
            }

            @Override
            public void onError(int error, String msg, String object) {
                loading = false;
                presenter.showNetError();
            }

            @Override
            public void onSuccess(MediaList data) {
                handleResult(data);
            }
        });
    }

    private void applyData(int loadType, List<MediaInfo> data) {
        if(loadType == TYPE_FIRST || loadType == TYPE_REFRESH) {
            getMediaList().clear();
            presenter.showMediaList(data, true);
            getMediaList().addAll(data);
            presenter.onDataChanged(true, 0, data.size());

        } else if(loadType == TYPE_LOAD_MORE) {
            // start is read before addAll, so it is the index of the first new item: with 20 items
            // and 10 new ones, onDataChanged gets (false, 20, 10).
            int start = getMediaList().size();
            presenter.showMediaList(data, false);
            getMediaList().addAll(data);
            presenter.onDataChanged(false, start, data.size());
        }
    }

    /**
     * Copies the like flag and count onto the first item with the same video id and returns its
     * index, or -1 if none matches.
     */
    int updateLikeState(MediaInfo data) {
        String videoId = data.getVideo_id();
        List<MediaInfo> temp = getMediaList() ;
        for (int i = 0 ; i < temp.size() ; i ++) {
            if(TextUtils.equals(videoId, temp.get(i).getVideo_id())) {
                temp.get(i).setIsLike(data.getIsLike());
                temp.get(i).setLike_num(data.getLike_num());
                return i;
            }
        }
        return -1;
    }
}
