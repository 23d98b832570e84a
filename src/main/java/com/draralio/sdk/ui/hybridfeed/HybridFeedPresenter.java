/*
 * Mediates between HybridFeedFragment and HybridFeedModel. Load requests go to the model, and the
 * model's results come back through onDataChanged, showMediaList and onItemChanged, which touch
 * the fragment's views only inside doUITask. Item clicks either open the creator detail page or
 * borrow the player engine before moving to a feed or little-video page.
 */
package com.draralio.sdk.ui.hybridfeed;

import android.text.TextUtils;
import android.view.View;

import com.draralio.sdk.common.ui.mvp.YLPresenter;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.configs.FeedConfig;
import com.draralio.sdk.ui.cp.CpDetailActivity;
import com.draralio.sdk.ui.little.LittlePageConfig;
import com.draralio.sdk.ui.little.YLLittleType;
import com.draralio.sdk.ui.little.YLLittleVideoActivity;
import com.draralio.sdk.uibase.ui.widget.LoadingView;
import com.draralio.sdk.ylad.constant.YLAdConstants;

import java.util.ArrayList;
import java.util.List;

public class HybridFeedPresenter extends YLPresenter<HybridFeedFragment, HybridFeedModel> {
    @Override
    protected void initData() {
        model.loadInitial();
    }

    /**
     * reloadData and loadMore are aliases that route to the model's refresh and loadPreload.
     */
    void reloadData() {
        refreshData();
    }

    void loadMore() {
        loadNextPage();
    }

    void refreshData() {
        this.model.refresh();
    }

    void loadNextPage() {
        this.model.loadPreload();
    }

    void showNetError() {
        doUITask(new Runnable() {
            @Override
            public void run() {
                HybridFeedPresenter.this.ui.get().closeRefresh();
                HybridFeedPresenter.this.ui.get().showLoading(LoadingView.Type.NONET);
            }
        });
    }

    List<Object> getMediaList() {
        return this.model.getItems();
    }

    MediaInfo getCurrentMedia() {
        return this.model.getCurrentMedia();
    }

    int getCurrentPosition() {
        return this.model.selectedIndex;
    }

    /**
     * Null info counts as video_type 0.
     */
    public int getVideoType(MediaInfo info) {
        if (info != null) {
            return info.getVideo_type();
        }
        return 0;
    }

    /**
     * Called after the model's item list changes. positionStart and itemCount are used only for
     * appends; a refresh rebinds the whole adapter.
     */
    public void onDataChanged(final boolean isRefresh, final int positionStart, final int itemCount) {
        this.doUITask(new Runnable() {
            @Override
            public void run() {
                ui.get().closeRefresh();
                ui.get().showLoading(LoadingView.Type.DISMISS);
                if (isRefresh) {
                    ui.get().adapter.notifyDataSetChange();
                    // This is posted to the RecyclerView rather than run inline, so
                    // loadDataByType(0) runs in a later message, after the full data-set change
                    // has been notified.
                    ui.get().recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            loadDataByType(0);
                        }
                    });
                } else {
                    ui.get().adapter.notifyItemRangeInsert(positionStart, itemCount);
                }
            }
        });
    }

    void loadDataByType(int type) {
        this.model.selectItem(type);
    }

    void showMediaList(final List<MediaInfo> list, final boolean isRefresh) {
        doUITask(new Runnable() {
            @Override
            public void run() {
                if (isRefresh) {
                    // A refresh resets the ad manager before the feed ad engine is inserted for
                    // the new list; appends keep its existing state.
                    ui.get().adManager.reset();
                }
                ui.get().adManager.insertEngineByName(YLAdConstants.AdName.FEED, list);
            }
        });
    }

    void onItemChanged(final int position, final MediaInfo info) {
        doUITask(new Runnable() {
            @Override
            public void run() {
                ui.get().playVideo(position, info);
            }
        });
    }

    /**
     * Returns true only when the creator avatar was tapped and the provider has a non-empty id. In
     * that case the detail page opens with type 2 for video_type 2 and type 1 otherwise. Any other
     * tap, including an avatar tap without a provider id, navigates and returns false.
     */
    boolean onItemClick(View view, int position, final MediaInfo info) {
        if (view.getId() == R.id.iv_cp_head) {
            if (info.getProvider() != null && !TextUtils.isEmpty(info.getProvider().getId())) {
                int type = (info.getVideo_type() == 2) ? 2 : 1;
                CpDetailActivity.start(ui.get().getActivity(), info.getProvider(), type);
                return true;
            }
        }
        doUITask(new Runnable() {
            @Override
            public void run() {
                // video_type 1 goes through FeedConfig.jump and borrows the player engine unless
                // the player style is 2. Other types always borrow it and open the little-video
                // page with a one-item KS list.
                if (info.getVideo_type() == 1) {
                    if (FeedConfig.getInstance().getPlayerStyle() != 2) {
                        ui.get().playerEngine.borrow();
                    }
                    FeedConfig.jump(ui.get().getActivity(), info);
                } else {
                    ui.get().playerEngine.borrow();
                    List<MediaInfo> list = new ArrayList<MediaInfo>();
                    list.add(info);
                    LittlePageConfig config = new LittlePageConfig();
                    config.setLittleType(YLLittleType.KS).setMediaList(list);
                    YLLittleVideoActivity.start(ui.get().getActivity(), config);
                }
            }
        });
        return false;
    }

}
