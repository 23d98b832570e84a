/*
 * Connects the provider detail fragment to CpDetailModel. It reads the Provider and video type
 * from the fragment arguments, shows them at once, then starts the profile, first-page and
 * follow-state requests. Model callbacks come back through public methods that pass their view
 * work to doUITask. It also handles the list-style and follow buttons and applies LikeChangeEvent
 * updates to the cached list.
 */
package com.draralio.sdk.ui.cp.detail;

import android.os.Bundle;
import android.view.View;

import com.draralio.sdk.common.event.YLEventEngine;
import com.draralio.sdk.common.ui.mvp.YLPresenter;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.Provider;
import com.draralio.sdk.reprotlib.ReporterEngine;
import com.draralio.sdk.reprotlib.body.UserEvent;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.event.FollowRefreshEvent;
import com.draralio.sdk.ui.event.ProviderChangedEvent;
import com.draralio.sdk.ui.little.cache.LikeChangeEvent;

import java.util.List;

public class CpDetailPresenter extends YLPresenter<CpDetailFragment, CpDetailModel> {
    /**
     * Starts equal to videoType; clicks then switch it between 1 and 2 (2 is grid), and any other
     * starting value is never switched.
     */
    int listStyle;

    @Override
    protected void initIntentData() {
        super.initIntentData();
        doUITask(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = ui.get().getArguments();
                if (bundle != null) {
                    model.provider = (Provider) bundle.getSerializable("Provider");
                    // VideoType defaults to 1. Without arguments, provider stays null and the
                    // loads that check for it return early.
                    model.videoType = bundle.getInt("VideoType", 1);
                    listStyle = model.videoType;
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Renders the provider as passed in; showCpInfo and showFollowState redraw it when their
        // requests succeed.
        ui.get().showProvider(model.provider);
        ui.get().showFollow(model.provider);
        ui.get().showListStyle(model.videoType);
        //加载cp信息
        model.loadCpInfo();
        //加载视频信息
        loadVideos();
        //加载关注状态
        model.loadFollowState();
    }

    /**
     * 显示 CP 信息
     */
    public void showCpInfo(final Provider provider) {
        doUITask(new Runnable() {
            @Override
            public void run() {
                ui.get().showProvider(provider);
            }
        });
    }

    public boolean isPgcType() {
        // Type 2 is the one isPgcType treats as PGC.
        return model.videoType == 2;
    }

    public boolean isGridStyle() {
        return listStyle == 2;
    }

    public int getVideoType() {
        return model.videoType;
    }

    public boolean hasMore() {
        return model.hasMore;
    }

    public Provider getProvider() {
        return model.provider;
    }

    public int getPage() {
        return model.page;
    }

    //点击关注按钮
    private void requestFollow(Provider provider) {
        if (provider == null) return;
        model.followCp(provider);
    }

    void loadVideos() {
        model.loadVideos();
    }

    public List<MediaInfo> getMediaList() {
        return model.mediaList;
    }

    /**
     * 关注按钮切换状态
     */
    public void toggleFollow(final Provider provider) {
        if (provider == null) return;

        provider.setFollowd(!provider.isFollowd());
        provider.setFans(Math.max(provider.getFans() + (provider.isFollowd() ? 1 : -1), 0));
        showToast(provider.isFollowd() ? "关注成功" : "取消关注");

        YLEventEngine.getDefault().post(new ProviderChangedEvent(provider));

        YLEventEngine.getDefault().post(new FollowRefreshEvent());

        ReporterEngine.instance().reportUserEvent(UserEvent.CLICK_FOLLOW, provider.getId(), "", provider.isFollowd() ? 1 : 0);
    }

    public void onFollowError() {

    }

    /**
     * The argument is not shown; every failure produces the same network toast.
     */
    public void showError(String errorMsg) {
        showToast("网络连接错误");
    }

    /**
     * Position and size come from handleVideos, and hasMore is read when the UI task runs.
     */
    public void onVideosInserted(final int position, final int size) {
        doUITask(new Runnable() {
            @Override
            public void run() {
                ui.get().setHasMore(model.hasMore);
                ui.get().adapter.notifyItemRangeInsert(position, size);
            }
        });
    }

    public void showFollowState(final Provider provider) {
        doUITask(new Runnable() {
            @Override
            public void run() {
                ui.get().showFollow(provider);
            }
        });
    }

    public void onClick(final View view) {
        doUITask(new Runnable() {
            @Override
            public void run() {
                // The style button toggles between 1 and 2. The follow button goes through
                // requestFollow, which ignores a null provider, and followCp then ignores
                // logged-out users.
                if (view.getId() == R.id.im_list_style) {
                    if (listStyle == 1) {
                        listStyle = 2;
                    } else if (listStyle == 2) {
                        listStyle = 1;
                    }
                    ui.get().showListStyle(listStyle);
                } else if (view.getId() == R.id.tv_follow) {
                    //关注某个cp
                    requestFollow(getProvider());
                }
            }
        });
    }

    /**
     * Null events or events without media are ignored. The cached item is patched on the calling
     * thread, and only the row redraw is posted to the UI.
     */
    void onVideoLiked(LikeChangeEvent event) {
        if (event == null || event.getMediaInfo() == null) {
            return;
        }

        MediaInfo updateInfo = event.getMediaInfo();
        notifyVideoUpdated(model.updateLike(updateInfo));
    }

    private void notifyVideoUpdated(final int position) {
        doUITask(new Runnable() {
            @Override
            public void run() {
                // A -1 from updateLike means the video is not in this list, so nothing is redrawn.
                if (position < 0) return;
                ui.get().updateVideo(position);
            }
        });
    }
}
