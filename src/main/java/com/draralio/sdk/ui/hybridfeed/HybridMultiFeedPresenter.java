/*
 * Presenter for HybridMultiFeedFragment. It forwards first-page, refresh and load-more requests to
 * HybridMultiFeedModel and turns the model's callbacks into fragment updates inside doUITask. It
 * also applies like-change events to the model's list, redraws the affected row, and opens the
 * creator page from an avatar tap.
 */
package com.draralio.sdk.ui.hybridfeed;

import android.text.TextUtils;
import android.view.View;

import com.draralio.sdk.common.ui.mvp.YLPresenter;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.cp.CpDetailActivity;
import com.draralio.sdk.ui.little.cache.LikeChangeEvent;
import com.draralio.sdk.uibase.ui.widget.LoadingView;

import java.util.List;

public class HybridMultiFeedPresenter extends YLPresenter<HybridMultiFeedFragment, HybridMultiFeedModel> {

    @Override
    protected void initData() {
        this.model.loadFirstPage();
    }

    void reloadData() {
        refreshData();
    }

    void loadMore() {
        loadNextPage();
    }

    void refreshData() {
        this.model.refreshData();
    }

    void loadNextPage() {
        this.model.loadMore();
    }

    void showNetError() {
        doUITask(new Runnable() {
            @Override
            public void run() {
                ui.get().closeRefresh();
                ui.get().showLoading(LoadingView.Type.NONET);
            }
        });
    }

    List<MediaInfo> getMediaList() {
        return model.getMediaList();
    }

    /**
     * A refresh rebinds the whole adapter; an append only notifies the inserted range, whose start
     * the model computed before growing the list.
     */
    public void onDataChanged(final boolean isRefresh, final int positionStart, final int itemCount) {
        this.doUITask(new Runnable() {
            @Override
            public void run() {
                ui.get().closeRefresh();
                ui.get().showLoading(LoadingView.Type.DISMISS);
                if (isRefresh) {
                    ui.get().refreshAdapter();
                } else {
                    ui.get().notifyItemsInserted(positionStart, itemCount);
                }
            }
        });
    }

    /**
     * Only an avatar tap with a non-empty provider id is consumed and returns true; any other tap
     * returns false without acting.
     */
    boolean onItemClick(View view, int position, final MediaInfo info) {
        if (view.getId() == R.id.ic_head) {
            if (info.getProvider() != null && !TextUtils.isEmpty(info.getProvider().getId())) {
                int type = (info.getVideo_type() == 2) ? 2 : 1;
                CpDetailActivity.start(ui.get().getActivity(), info.getProvider(), type);
                return true;
            }
        }
        return false;
    }

    public void onLikeUpdated(LikeChangeEvent event) {
        if(event == null || event.getMediaInfo() == null) {
            return ;
        }
        MediaInfo data = event.getMediaInfo();
        // updateLikeState changes the matching item before the row update is queued, so the redraw
        // sees the new like state.
        scrollToPosition(model.updateLikeState(data));
    }

    void showMediaList(List<MediaInfo> list, boolean isRefresh) {
    }

    private void scrollToPosition(final int position) {
        doUITask(new Runnable() {
            @Override
            public void run() {
                // -1 means no item had the event's video id, so nothing is redrawn.
                if (position < 0) return;
                ui.get().notifyItemChanged(position);
            }
        });

    }
}
