/*
 * Shows a single-column feed of media items mixed with ads and plays video inline in the item that
 * sits under a fixed reference point of the list. initView wires the retry, pull-to-refresh and
 * load-more gestures to the presenter. It also builds a combined adapter from a media adapter, an
 * ad adapter and a loading footer over presenter.getMediaList(), and creates a cloud player engine
 * on the shared player container. As the list scrolls, the child under (centerX, centerY) is
 * reported through presenter.loadDataByType. playVideo attaches the player to that item's holder,
 * and onShow, onResume and onDestroyView resume, reclaim, pause or release the engine.
 */
package com.draralio.sdk.ui.hybridfeed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.common.ui.inter.OnItemClickListener;
import com.draralio.sdk.common.ui.mvp.YLBaseFragment;
import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.ui.recycle.IRecycleViewItemType;
import com.draralio.sdk.common.ui.recycle.IViewHolderCreator;
import com.draralio.sdk.common.ui.recycle.OnPreLoadListener;
import com.draralio.sdk.common.ui.recycle.ViewAttachedToWindowListener;
import com.draralio.sdk.common.ui.recycle.YLMultiRecycleAdapter;
import com.draralio.sdk.common.ui.recycle.YLRecycleAdapter;
import com.draralio.sdk.common.ui.widget.jelly.OnRefreshListener;
import com.draralio.sdk.common.ui.widget.jelly.RefreshLayout;
import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.data.entity.IAdEngine;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.player.ylplayer.PlayerStyle;
import com.draralio.sdk.player.ylplayer.engine.YLCloudPlayerEngine;
import com.draralio.sdk.player.ylplayer.engine.YLMultiPlayerEngine;
import com.draralio.sdk.player.ylplayer.ui.HybridPlayerUI;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.feed.AdViewHolder;
import com.draralio.sdk.ui.feed.LoadingFooterHolder;
import com.draralio.sdk.ui.hybridfeed.holder.HybridPgcHolder;
import com.draralio.sdk.ui.hybridfeed.holder.HybridUgcHolder;
import com.draralio.sdk.ui.hybridfeed.holder.HybridVideoHolder;
import com.draralio.sdk.uibase.ui.widget.LoadingView;
import com.draralio.sdk.ylad.manager.YLAdManager;

public final class HybridFeedFragment extends YLBaseFragment<HybridFeedPresenter> {

    RefreshLayout   refreshLayout;
    RecyclerView    recyclerView;
    LoadingView     loadingView;
    YLMultiRecycleAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * Set only when the adapter first creates its footer, so it stays null until then and
     * showLoading checks it before use.
     */
    LoadingFooterHolder footerHolder;
    /**
     * Created at the end of initView; every playback path goes through this engine.
     */
    YLCloudPlayerEngine playerEngine;
    YLAdManager adManager;

    /**
     * Reference point used to pick the playing item: horizontal centre, one third down. It starts
     * from the screen size (1080x1920 gives 540,640) until the list is measured.
     */
    int centerX = FSScreen.getScreenWidth() / 2;
    int centerY = FSScreen.getScreenHeight() / 3;

    @Keep
    public static HybridFeedFragment newInstance() { return new HybridFeedFragment();}


    @Override
    public void initView(View view) {
        // Bound to this fragment here; it receives the player container further down in initView.
        adManager = YLAdManager.with(this);
        loadingView = view.findViewById(R.id.loading_view);
        // Retry shows the loading view again before asking the presenter to reload, so the error
        // state is replaced while the request runs.
        loadingView.setOnRetryListener(new LoadingView.OnRetryListener() {
            @Override
            public void onRetry() {
                loadingView.show();
                if(presenter != null) {
                    presenter.reloadData();
                }
            }
        });

        refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onLoadMore() {
                // A pull-up gesture goes to presenter.loadMore, while reaching the end of the list
                // goes to loadNextPage through the adapter's preload listener.
                presenter.loadMore();
            }

            @Override
            public void onRefresh() {
                if(presenter != null) {
                    presenter.reloadData();
                }
            }
        });

        recyclerView = view.findViewById(R.id.recycle_hybrid);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Runs after layout, when measured sizes are known; a 1080x1500 list moves the reference
        // point to (540,500).
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                centerX = recyclerView.getMeasuredWidth() / 2;
                centerY = recyclerView.getMeasuredHeight() / 3;
            }
        });
        // setupAdapter assigns the adapter field, so it must run before setAdapter.
        setupAdapter();
        recyclerView.setAdapter(adapter);
        // The scroll listener is what changes the selected item while the user scrolls.
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.addItemDecoration(new HybridFeedItemDecoration());

        // The same container is handed to the ad manager and used to build the player engine.
        FrameLayout layout = view.findViewById(R.id.player_container_inner);
        adManager.playerContainer(layout);

        YLMultiPlayerEngine engine = YLMultiPlayerEngine.getEngineByContainer(layout,
                1, "PAGE_HYBRID", 3);

        // The multi engine gets a HybridPlayerUI controller and is wrapped in a cloud engine keyed
        // by this fragment's hashCode.
        playerEngine = new YLCloudPlayerEngine(engine.withController(new HybridPlayerUI()), hashCode());
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        // Inflated with a null root; the base fragment places the returned view.
        return inflater.inflate(R.layout.yl_fragment_hybrid_feed,null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The engine is released together with the view, since it is bound to a container inside
        // that view.
        playerEngine.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        // If another screen borrowed the engine while this one was away, it is taken back when the
        // fragment resumes.
        if(playerEngine != null && playerEngine.isBorrow()) {
            playerEngine.reBorrow();
        }
    }

    @Override
    protected void onShow(boolean isShow) {
        super.onShow(isShow);
        // Becoming visible resumes or restarts playback, and becoming hidden pauses it.
        if(isShow) {
            resumePlay();
        } else {
            pausePlay();
        }
    }

    private void setupAdapter() {

        YLRecycleAdapter<MediaInfo> itemAdapter = createItemAdapter();
        // Ad entries use AdViewHolder with the hybrid ad item layout.
        YLRecycleAdapter<IAdEngine>  adAdapter = new YLRecycleAdapter<IAdEngine>()
                .itemCreator(new IViewHolderCreator<IAdEngine>() {
                    @Override
                    public BaseViewHolder<IAdEngine> createViewHolder(Context context, ViewGroup parent, int viewType) {
                        return new AdViewHolder(context, parent, R.layout.yl_hybrid_ad_item);
                    }
                });

        // Media items and ads share one list; the footer creator keeps its holder so showLoading
        // can restyle it later.
        adapter = new YLMultiRecycleAdapter()
                .itemAdapter(itemAdapter, adAdapter)
                .footCreator(new IViewHolderCreator<Object>() {
                    @Override
                    public BaseViewHolder<Object> createViewHolder(Context context, ViewGroup parent, int viewType) {
                        footerHolder = new LoadingFooterHolder(context, parent);
                        footerHolder.showStyle(LoadingFooterHolder.Style.LOADING);
                        return footerHolder;
                    }
                })
                .preLoadNumber(3)
                .preLoadListener(new OnPreLoadListener() {
                    @Override
                    public void onLoadMore() {
                        presenter.loadNextPage();
                    }

                    @Override
                    public boolean hasMore() {
                        return true;
                    }
                });

        // The adapter is given the presenter's media list.
        adapter.setDataList(presenter.getMediaList());
    }

    private YLRecycleAdapter<MediaInfo> createItemAdapter() {
        return
                new YLRecycleAdapter<MediaInfo>()
                        .itemType(new IRecycleViewItemType() {
                            @Override
                            public int getItemTypeForDataPosition(Object data, int position) {
                                return getItemType((MediaInfo) data, position);
                            }

                            public int getItemType(MediaInfo media, int i) {
                                return presenter.getVideoType(media);
                            }
                        })
                        .itemCreator(new IViewHolderCreator<MediaInfo>() {
                            @Override
                            public BaseViewHolder<MediaInfo> createViewHolder(Context context,
                                                                              ViewGroup parent, int viewType) {
                                // Type 1 gets the PGC holder, and every other type falls back to
                                // the UGC holder.
                                if(viewType == 1) {
                                    return new HybridPgcHolder(context, parent);
                                }

                                return new HybridUgcHolder(context, parent);
                            }
                        })
                        .viewAttachListener(new ViewAttachedToWindowListener() {
                            @Override
                            public void onViewAttachedToWindow(BaseViewHolder holder) {
                                // A reattached or recycled holder shows its cover again until
                                // playVideo hides it for the playing item.
                                if(holder instanceof HybridVideoHolder) {
                                    ((HybridVideoHolder)holder).coverView.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onViewDetachedFromWindow(BaseViewHolder holder) {
                                // Only detaches during a scroll are handled, so a detach while the
                                // list is idle does not stop playback.
                                if(recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                                    // 当前滑动 并且当前 被销毁的item是 播放中的item
                                    if(presenter.getCurrentMedia() == holder.getData()) {
                                        playerEngine.stop();
                                        // -1 is passed to the presenter in place of a position
                                        // after the player stops.
                                        presenter.loadDataByType(-1);
                                    }
                                }
                            }
                        })
                        .clickListener(new OnItemClickListener() {
                            public void handleClick(View view, int position, MediaInfo data) {
                                // 点击时让点击项滚动到播放位置上
                                scrollToItem(view, position, data);
                                // The presenter receives the click after the scroll has been
                                // requested.
                                presenter.onItemClick(view, position,data);
                            }

                            @Override
                            public void onClick(View view, int position, Object data) {
                                handleClick(view, position, (MediaInfo) data);
                            }
                        });

    }

    private void resumePlay() {
        // When the engine can continue the current media it does so and nothing else happens;
        // otherwise playback restarts at the presenter's current position.
        if(playerEngine.checkResume(presenter.getCurrentMedia())) {
            return;
        }
        playVideo(presenter.getCurrentPosition(), presenter.getCurrentMedia());
    }

    private void pausePlay() {
        // A borrowed engine is in use elsewhere, so it is left running.
        if(playerEngine != null && !playerEngine.isBorrow()) {
            playerEngine.pause();
        }
    }

    /**
     * 滚动到目标项
     * @param view      点击的view
     * @param position  点击项的位置
     * @param data      点击项的数据
     */
    private void scrollToItem(View view, int position,MediaInfo data) {
        // Clicking the item that is already current does not scroll.
        if(position == presenter.getCurrentPosition()) {
            return;
        }

        if(view != null) {
            // getTop is relative to the list, so scrolling by it brings the item's top to the
            // list's top; an item at top 800 scrolls the list 800 px.
            int top = view.getTop();
            recyclerView.scrollBy(0, top);
        }
    }

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // select the item lying under the reference point of the list
            View childUnder = recyclerView.findChildViewUnder(centerX, centerY);
            if(childUnder == null) {
                return;
            }
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(childUnder);
            if(holder != null) {
                // getAdapterPosition is -1 (NO_POSITION) while updates are pending, so the check
                // below skips those frames.
                int position = holder.getAdapterPosition();
                // Fires only when the item under the point changes, not on every scroll frame.
                if(position >= 0 && position != presenter.getCurrentPosition()) {
                    presenter.loadDataByType(position);
                }
            }
        }
    };

    void playVideo(int position, MediaInfo media) {
        // Playback is refused while the fragment is hidden or before the engine exists, and the
        // visibility state is logged.
        if(!isShow() || playerEngine == null) {
            FSLogcat.e("YL_BaseFrag", "当前状态：" + isShow());
            return;
        }
        // Missing media, an empty video id or a negative position stops the player instead of
        // playing.
        if(media == null || TextUtils.isEmpty(media.getVideo_id()) || position < 0) {
            playerEngine.stop();
            return;
        }

        // Null when the item is not laid out, for example right after a data change; that case is
        // only logged.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if(holder != null) {
            // PGC and UGC holders differ only in player style, and the cover is hidden once play
            // is requested. Holders of other types, such as ads, are left untouched.
            if(holder instanceof HybridPgcHolder) {
                playerEngine.play(media, ((HybridPgcHolder) holder).playerContainer,
                        R.id.iv_media_cover,
                        PlayerStyle.STYLE_PGC);
                ((HybridPgcHolder) holder).coverView.setVisibility(View.GONE);
            } else if(holder instanceof HybridUgcHolder) {
                playerEngine.play(media, ((HybridUgcHolder)holder).playerContainer,
                        R.id.iv_media_cover,
                        PlayerStyle.STYLE_UGC);
                ((HybridUgcHolder)holder).coverView.setVisibility(View.GONE);
            }
        } else {
            FSLogcat.e("YL_BaseFrag", "播放错误：" + isShow() + "  current:" + position);
        }
    }

    void closeRefresh() {
        if(refreshLayout != null) {
            refreshLayout.close();
        }
    }

    /**
     * NONET sets the footer to its no-network style and DISMISS resets it to loading; other types
     * leave the footer as it is.
     */
    void showLoading(LoadingView.Type type) {
        if(loadingView != null) {
            loadingView.show(type);
        }

        if(footerHolder != null) {
            if(type == LoadingView.Type.NONET) {
                footerHolder.showStyle(LoadingFooterHolder.Style.NO_NET);
            } else if(type == LoadingView.Type.DISMISS) {
                footerHolder.showStyle(LoadingFooterHolder.Style.LOADING);
            }
        }
    }

}
