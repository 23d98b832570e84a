/*
 * Drives the detail page's fragment. On init it creates the three player ad engines, asks the
 * fragment to set up ads, and then requests the video's detail and its related list. The current
 * video is read lazily from the fragment's arguments, can be replaced through setMediaInfo, and is
 * overwritten by the fetched detail. Replies run through doUITask and are dropped when the current
 * video id no longer matches the requested one, so a late reply cannot overwrite a newer video.
 */
package com.draralio.sdk.ui.video;

import android.os.Bundle;
import android.view.View;

import com.draralio.sdk.common.ui.mvp.YLPresenter;
import com.draralio.sdk.data.entity.MediaDetail;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.data.net.request.IYLDataRequest;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.cp.CpDetailActivity;
import com.draralio.sdk.uibase.ui.widget.LoadingView;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.engine.IYLAdEngine;
import com.draralio.sdk.ylad.service.AdEngineService;

import java.util.ArrayList;
import java.util.List;

/** Loads the detail page's video (from the page's arguments, or a related one picked) and its related list. */
public class VideoPresenter extends YLPresenter<YLVideoFragment, IYLDataRequest> {

    private MediaInfo mediaInfo;
    /**
     * getRelatedList returns this same live list, so the fragment sees each clear and refill
     * directly.
     */
    private final List<Object> relatedList = new ArrayList<>();
    private IYLAdEngine preAdEngine;
    private IYLAdEngine pauseAdEngine;
    private IYLAdEngine postAdEngine;

    @Override
    protected void initData() {
        model = IYLDataRequest.REQUEST;
        preAdEngine = AdEngineService.instance.createEngine(YLAdConstants.AdName.PRE_PLAYER);
        pauseAdEngine = AdEngineService.instance.createEngine(YLAdConstants.AdName.PAUSE_PLAYER);
        postAdEngine = AdEngineService.instance.createEngine(YLAdConstants.AdName.POST_PLAYER);
        // The engines exist before setupAds is called, so the fragment can fetch them through the
        // getters.
        ui.get().setupAds();
        // Both requests start together, and each reply checks on its own whether its video is
        // still current.
        loadDetail();
        refreshRelated();
    }

    public MediaInfo getMediaInfo() {
        // The arguments are read only while no video is set; once a video is set or fetched, they
        // are no longer consulted.
        if (mediaInfo == null && ui != null && ui.get() != null) {
            Bundle args = ui.get().getArguments();
            mediaInfo = args == null ? null : (MediaInfo) args.getSerializable(VideoActivity.KEY_MEDIA);
        }
        return mediaInfo;
    }

    public void setMediaInfo(MediaInfo info) {
        mediaInfo = info;
    }

    public boolean hasAlbum() {
        return getMediaInfo() != null && getMediaInfo().getAlbumInfo() != null;
    }

    public List<Object> getRelatedList() {
        return relatedList;
    }

    public IYLAdEngine getPreAdEngine() {
        return preAdEngine;
    }

    public IYLAdEngine getPauseAdEngine() {
        return pauseAdEngine;
    }

    public IYLAdEngine getPostAdEngine() {
        return postAdEngine;
    }

    public void loadDetail() {
        final MediaInfo info = getMediaInfo();
        if (info == null) return;
        // Header and cover are shown from the given info at once, before the detail reply replaces
        // it.
        ui.get().showLoading(LoadingView.Type.LOADING);
        ui.get().updateHeader(info);
        ui.get().loadCover(info);
        IYLDataRequest.REQUEST.videoDetail(info.getVideo_id(), info.getSource(), new YLCallBack<MediaDetail>() {
            @Override
            public void onSuccess(final MediaDetail detail) {
                doUITask(new Runnable() {
                    @Override
                    public void run() {
                        // Stale, empty or data-less replies are ignored.
                        if (!same(info) || detail == null || detail.getData() == null) return;
                        // The fetched detail becomes the current video, so later same checks
                        // compare against its id.
                        mediaInfo = detail.getData();
                        ui.get().updateHeader(mediaInfo);
                        ui.get().refreshList();
                    }
                });
            }

            @Override
            public void onError(int code, String s, String msg) {
                doUITask(new Runnable() {
                    @Override
                    public void run() {
                        // Only a failure for the still-current video shows the no-network state.
                        if (same(info)) ui.get().showLoading(LoadingView.Type.NONET);
                    }
                });
            }
        });
    }

    public void refreshRelated() {
        final MediaInfo info = getMediaInfo();
        // Cleared before the request, so on error, or with no video, the list stays empty.
        relatedList.clear();
        if (info == null) return;
        IYLDataRequest.REQUEST.getDetailFeed(info.getVideo_id(), "1", new YLCallBack<MediaList>() {
            @Override
            public void onSuccess(final MediaList list) {
                doUITask(new Runnable() {
                    @Override
                    public void run() {
                        if (!same(info) || list == null || list.getData() == null) return;
                        // Cleared again so that two replies for the same video, from repeated
                        // refreshes, don't stack their items.
                        relatedList.clear();
                        relatedList.addAll(list.getData());
                        ui.get().refreshList();
                    }
                });
            }

            @Override
            public void onError(int code, String s, String msg) {
            }
        });
    }

    /** Still the video a reply was asked for (the user may have picked another meanwhile). */
    private boolean same(MediaInfo info) {
        // False while no video is current. Only ids are compared, so a fetched detail with the
        // same id still counts as the same video.
        return mediaInfo != null && info.getVideo_id().equals(mediaInfo.getVideo_id());
    }

    /** The creator's avatar or name opens the creator's page. */
    public void onHeaderClick(View view, int position) {
        MediaInfo info = getMediaInfo();
        // Does nothing without a video, a creator, or an attached activity.
        if (info == null || info.getProvider() == null || getActivity() == null) return;
        if (view.getId() == R.id.iv_cp_head || view.getId() == R.id.tv_cp_name) {
            CpDetailActivity.start(getActivity(), info.getProvider(), info.getVideo_type());
        }
    }
}
