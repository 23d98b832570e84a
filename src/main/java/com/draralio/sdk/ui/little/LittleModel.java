/*
 * Base of each little-video source: subclasses implement requestData to fetch a page, while the
 * shared code keeps a video's like state in step with the server. setPresenter must come first,
 * because both callbacks report back through presenter. onMediaSelected rechecks the like state
 * for a logged-in user, and like toggles it; both change the MediaInfo in place and push it to the
 * presenter, and like also posts a LikeChangeEvent.
 */
package com.draralio.sdk.ui.little;

import com.draralio.sdk.common.event.YLEventEngine;
import com.draralio.sdk.common.net.BaseEntity;
import com.draralio.sdk.common.ui.mvp.YLPresenter;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.entity.UgcIsLike;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.data.net.request.IYLDataRequest;
import com.draralio.sdk.data.user.YLUser;
import com.draralio.sdk.ui.little.cache.LikeChangeEvent;

/**
 * Source of a little-video page. status 0 asks for the next page, 1 for the first (or earlier)
 * one, 2 for a refresh from the start.
 */
public abstract class LittleModel {

    protected LittlePresenter presenter;

    public void setPresenter(YLPresenter presenter) {
        // The cast means only a LittlePresenter may be passed; any other YLPresenter throws
        // ClassCastException.
        this.presenter = (LittlePresenter) presenter;
    }

    protected abstract void requestData(int status, YLCallBack<MediaList> callback, LittlePageConfig config);

    protected void resetPage(LittlePageConfig config) {
        // A null config is ignored; otherwise paging restarts at page 0.
        if (config != null) config.nowPage = 0;
    }

    /** A video came on screen (loadType 0 going forward, 1 going back): its like state is checked. */
    protected void onMediaSelected(int loadType, final MediaInfo info) {
        // Null videos and logged-out users skip the request entirely.
        if (info == null || !YLUser.getInstance().isLogin()) return;
        IYLDataRequest.REQUEST.isLikeVideo(info.getVideo_id(), new YLCallBack<UgcIsLike>() {
            @Override
            public void onSuccess(UgcIsLike result) {
                if (result == null || result.getData() == null) return;
                for (UgcIsLike.Item item : result.getData()) {
                    // Only the entry for this video whose like state differs is applied, so an
                    // unchanged state causes no redraw.
                    if (info.getVideo_id().equals(item.getObject_id()) && item.isLike() != info.isLike()) {
                        info.setIsLike(item.isLike() ? 1 : 0);
                        presenter.updateMediaInfo(info);
                    }
                }
            }

            @Override
            public void onError(int code, String s, String msg) {
            }
        });
    }

    /** Likes the video, or takes the like back when it is liked. */
    void like(final MediaInfo info) {
        // The current like flag is sent along, and the local state flips only after success: a
        // liked video with 10 likes becomes unliked with 9.
        IYLDataRequest.REQUEST.likeVideo(info.getVideo_id(), info.getIsLike(), new YLCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity entity) {
                boolean liked = !info.isLike();
                info.setIsLike(liked ? 1 : 0);
                // Math.max keeps the count at 0 when unliking a video whose count is already 0.
                info.setLike_num(Math.max(0, info.getLike_num() + (liked ? 1 : -1)));
                presenter.updateMediaInfo(info);
                YLEventEngine.getDefault().post(new LikeChangeEvent(info));
            }

            @Override
            public void onError(int code, String s, String msg) {
                // On failure nothing changes locally; only the server's message is shown.
                presenter.showToast(msg);
            }
        });
    }
}
