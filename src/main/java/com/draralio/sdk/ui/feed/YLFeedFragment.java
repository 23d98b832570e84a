/*
 * Shows a channel's video feed in a swipe-to-refresh RecyclerView whose combined adapter holds ad
 * rows, media rows and a loading footer, and plays video inline inside the selected media row.
 * Item data and selection live in the presenter. The fragment forwards clicks, scroll stops,
 * visibility changes, row attach and detach events and bus events to it. One player engine and two
 * ad managers are bound to a player container from the inflated layout, so initView must run
 * before playback, and the engine is released with the view. Inline play happens only when the
 * configured player style is 1; other styles open a clicked item through FeedConfig.jump.
 */
package com.draralio.sdk.ui.feed;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.draralio.sdk.common.event.ThreadMode;
import com.draralio.sdk.common.event.YLSubscribe;
import com.draralio.sdk.common.ui.inter.OnItemClickListener;
import com.draralio.sdk.common.ui.mvp.YLBaseFragment;
import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.ui.recycle.IViewHolderCreator;
import com.draralio.sdk.common.ui.recycle.OnPreLoadListener;
import com.draralio.sdk.common.ui.recycle.ViewAttachedToWindowListener;
import com.draralio.sdk.common.ui.recycle.YLMultiRecycleAdapter;
import com.draralio.sdk.common.ui.recycle.YLRecycleAdapter;
import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.data.entity.Channel;
import com.draralio.sdk.data.entity.IAdEngine;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.player.ylplayer.engine.YLMultiPlayerEngine;
import com.draralio.sdk.player.ylplayer.ui.PGCPlayerUI;
import com.draralio.sdk.reprotlib.ReporterEngine;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.comment.add.CommentAddEvent;
import com.draralio.sdk.ui.configs.FeedConfig;
import com.draralio.sdk.ui.little.cache.LikeChangeEvent;
import com.draralio.sdk.uibase.ui.widget.LoadingView;
import com.draralio.sdk.ylad.manager.YLAdManager;
import com.draralio.sdk.ylad.view.PGCPlayerAdUI;

public final class YLFeedFragment extends YLBaseFragment<FeedPresenter> {

    /**
     * Bundle key under which newInstance stores the Channel as a Serializable.
     */
    public static final String BUNDLE_CATEGORY = "category";

    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    YLMultiRecycleAdapter adapter;
    LinearLayoutManager layoutManager;
    YLMultiPlayerEngine playerEngine;
    YLAdManager adManager;
    YLAdManager postAdManager;
    PGCPlayerAdUI playerAdUi;
    ViewGroup insertContainer;
    LoadingView loadingView;

    final String logTag = "YL_FEED";


    public static YLFeedFragment newInstance(Channel channel) {
        YLFeedFragment f = new YLFeedFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_CATEGORY, channel);
        f.setArguments(bundle);
        return f;
    }

    @Override protected boolean useEvent() {
        return true;
    }

    public ViewGroup getInsertView() {
        return insertContainer;
    }


    @Override
    public void initView(View mainView) {
        insertContainer = mainView.findViewById(R.id.feed_insert_container);
        refreshLayout = mainView.findViewById(R.id.refresh_layout);
        // Pull-to-refresh is enabled only when the feed configuration allows it.
        refreshLayout.setEnabled(FeedConfig.getInstance().isSwipeRefreshEnable());
        recyclerView = mainView.findViewById(R.id.rv_video);
        loadingView = mainView.findViewById(R.id.loading_view);
        loadingView.setBackgroundColor(ContextCompat.getColor(loadingView.getContext(), FeedConfig.getInstance().getFeedBackgroundColor()));

        ViewGroup playerParentView = mainView.findViewById(R.id.feed_player_container_inner);
        // Both ad managers are attached to the same container that the player engine is built on.
        adManager = YLAdManager.with(this).playerContainer(playerParentView);
        postAdManager = YLAdManager.with(this).playerContainer(playerParentView);
        playerAdUi = new PGCPlayerAdUI();
        //player init
        playerEngine = YLMultiPlayerEngine.getEngineByContainer(playerParentView, 1, "PAGE_FEED")
                .videoLoop(false)
                .withController(new PGCPlayerUI().itemUI(playerAdUi));
        //adapter init
        YLRecycleAdapter<IAdEngine> adAdapter = new YLRecycleAdapter().itemCreator(new IViewHolderCreator<IAdEngine>() {
            @Override
            public BaseViewHolder<IAdEngine> createViewHolder(Context context, ViewGroup parent, int viewType) {
                // Every ad row uses this one layout whatever the viewType.
                return new AdViewHolder(context, parent, R.layout.yl_feed_ad_item);
            }
        });
        YLRecycleAdapter<MediaInfo> mediaAdapter = new YLRecycleAdapter().itemCreator(new IViewHolderCreator<MediaInfo>() {
            @Override
            public BaseViewHolder<MediaInfo> createViewHolder(Context context, ViewGroup parent, int viewType) {
                return new FeedViewHolder(context, parent);
            }
        }).clickListener(new OnItemClickListener<MediaInfo>() {
            @Override
            public void onClick(View view, int position, MediaInfo t) {
                // The presenter sees each click first; a true return means it handled the click,
                // and the default play-or-jump is skipped.
                if (presenter.onItemClick(view, position, t)) return;
                handleItemClick(position, t);

            }
        }).viewAttachListener(new ViewAttachedToWindowListener() {
            @Override
            public void onViewAttachedToWindow(BaseViewHolder holder) {
                // Each time a media row with data comes on screen, its play icon is restored
                // (playItem hides it) and a show event is reported with its position.
                if (holder instanceof FeedViewHolder && holder.getData() != null) {
                    FeedViewHolder feedViewHolder = (FeedViewHolder) holder;
                    feedViewHolder.playIcon.setVisibility(View.VISIBLE);
                    ReporterEngine.instance()
                            .reportVideoShow((MediaInfo) feedViewHolder.getData(), holder.getViewHolderPosition());
                }
            }

            @Override
            public void onViewDetachedFromWindow(BaseViewHolder holder) {
                // Detaches while the list is idle are ignored. During a scroll, losing the row
                // that holds the current media stops playback and clears the selection with -1.
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) return;
                if (presenter.getCurrentMedia() == holder.getData()) {
                    playerEngine.stop();
                    presenter.selectItem(-1);
                }
            }
        });
        // Combines the ad and media item adapters with a loading footer row.
        adapter = new YLMultiRecycleAdapter()
                .itemAdapter(adAdapter, mediaAdapter)
                .footCreator(new IViewHolderCreator<Object>() {
                    @Override
                    public BaseViewHolder<Object> createViewHolder(Context context, ViewGroup parent, int viewType) {
                        return new LoadingFooterHolder(context, parent);
                    }
                })
                .preLoadNumber(2)
                .preLoadListener(new OnPreLoadListener() {
                    @Override
                    public void onLoadMore() {
                        // hasMore always answers true, so this listener never turns preloading
                        // off; each trigger, configured with preLoadNumber(2), asks the presenter
                        // to refresh the feed.
                        presenter.refreshFeed();
                    }

                    @Override
                    public boolean hasMore() {
                        return true;
                    }
                }).viewAttachListener(new ViewAttachedToWindowListener() {
                    @Override
                    public void onViewAttachedToWindow(BaseViewHolder holder) {
                        // Every attached row, of any type, passes its adapter position to the
                        // presenter's interstitial check.
                        presenter.showInterstitialAd(holder.getAdapterPosition());
                    }

                    @Override
                    public void onViewDetachedFromWindow(BaseViewHolder holder) {

                    }
                });

        // 添加滚动监听，滚动停止时自动播放中间完整可见的条目
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                //识别当前状态为 滑动停止
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Picks the middle fully visible row: first 2 and last 5 give 2 + 3 / 2 = 3
                    // with integer division. When no row is fully visible both values are -1,
                    // current is -1, and nothing is selected.
                    int first = layoutManager.findFirstCompletelyVisibleItemPosition();
                    int last = layoutManager.findLastCompletelyVisibleItemPosition();
                    int current = first + (last - first) / 2;
                    if (current < 0)
                        return;
                    // Selecting a row when scrolling stops needs inline style 1 and the auto-play
                    // setting.
                    if (FeedConfig.getInstance().getPlayerStyle() != 1) {
                        return;
                    }
                    if (FeedConfig.getInstance().getFeedPlayAuto())
                        presenter.selectItem(current);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The external listener is notified only while the list is moving: at the very top
                // it gets onScrollTop, otherwise at the very bottom it gets onScrollBottom.
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                if (!recyclerView.canScrollVertically(-1)) {
                    if (FeedConfig.getInstance().getOnFeedScrollListener() != null)
                        FeedConfig.getInstance().getOnFeedScrollListener().onScrollTop();
                } else if (!recyclerView.canScrollVertically(1)) {
                    if (FeedConfig.getInstance().getOnFeedScrollListener() != null)
                        FeedConfig.getInstance().getOnFeedScrollListener().onScrollBottom();

                }
            }
        });
        // The scroll listener above reads this field when it fires, which is after this
        // assignment.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter.setDataList(presenter.getItems());
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Swipe refresh goes through the presenter and also stops the player and resets
                // the first ad manager. The spinner stays until stopRefreshing turns it off.
                presenter.onPlayerReady();
                if (playerEngine != null)
                    playerEngine.stop();
                if (adManager != null) {
                    adManager.reset();
                }
            }
        });
    }

    @YLSubscribe(threadMode = ThreadMode.MAIN)
    public void onAddCommentEvent(CommentAddEvent event) {
        // Ignored before the view exists or for an event without a video id.
        if (layoutManager == null) return;
        if (event == null || TextUtils.isEmpty(event.getVideoId())) return;
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        // Positions of -1 mean no row is laid out; otherwise each row that is even partly visible
        // is passed to the presenter with the new count and video id.
        if (firstItem < 0 || lastItem < 0) return;
        for (int i = firstItem; i <= lastItem; i++) {
            presenter.onCommentCountChanged(event.getCommentCount(),i,event.getVideoId());
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back is handed to the player, and the result of exitFull becomes this method's return
        // value.
        return playerEngine.exitFull();
    }
    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        // Inflated with a null root, so the layout's root-level layout params are not applied.
        View view = inflater.inflate(R.layout.yl_fragment_feed, null);
        return view;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The engine was built on a container inside this view, so it is released when the view is
        // destroyed, after the superclass teardown.
        playerEngine.release();
    }

    @YLSubscribe(threadMode = ThreadMode.MAIN)
    public void onGetLikeChangeEvent(LikeChangeEvent event) {
        presenter.onVideoChanged(event);
    }


    public void onPlayerEngineCreate() {
        // Wires the presenter's pre, pause and post ad engines into the player's ad UI; nothing
        // happens if initView has not created that UI yet.
        if (playerAdUi != null) {
            playerAdUi.setPostAdEngine(presenter.postEngine);
            playerAdUi.setPauseAdEngine(presenter.pauseEngine);
            playerAdUi.setPreAdEngine(presenter.preEngine);
        }
    }

    @Override
    protected void onShow(boolean isShow) {
        super.onShow(isShow);
        if (isShow) {
            // Loading is tried on every show, before the current-media check, so an empty feed is
            // filled even when nothing is selected.
            presenter.loadModelIfEmpty();
        }
        if (playerEngine == null || presenter.getCurrentMedia() == null) return;
        if (isShow) {
            // If checkResume returns false and the style is 1, the current item is played again
            // from its row. On hide, checkPause is given the current media.
            if (!playerEngine.checkResume(presenter.getCurrentMedia())) {
                if (FeedConfig.getInstance().getPlayerStyle() == 1) {
                    playItem(presenter.getCurrentPosition(), presenter.getCurrentMedia());
                }
            }
        } else {
            playerEngine.checkPause(presenter.getCurrentMedia());
        }
    }

    public void refresh() {
        // Makes the same presenter call as swipe refresh, without stopping the player or resetting
        // ads.
        if (presenter != null) presenter.onPlayerReady();
    }

    public void scrollToTop() {
        if (recyclerView != null)
            recyclerView.scrollToPosition(0);
    }


    /**
     * Uptime of the last handled click, used to drop clicks that come less than 250 ms later.
     */
    private long lastClickTime = 0L;

    private void handleItemClick(int position, MediaInfo mediaInfo) {
        // For clicks at 1000 ms and 1200 ms, the second comes 200 ms later and is dropped. The
        // time is stored only after a click is handled, so dropped clicks don't extend the window.
        if (SystemClock.uptimeMillis() - lastClickTime < 250) return;
        if (FeedConfig.getInstance().getPlayerStyle() == 1) {
            // Style 1 plays inline: if checkPlay returns false, the row becomes the selection. Any
            // other style opens the item through FeedConfig.jump.
            if (!playerEngine.checkPlay(mediaInfo))
                presenter.selectItem(position);
        } else {
            FeedConfig.jump(getActivity(), mediaInfo);
        }
        lastClickTime = SystemClock.uptimeMillis();
    }

    /**
     * 播放某个item
     */
    void playItem(int itemNum, MediaInfo item) {
        // Returns without change unless the style is 1 and the fragment is shown with an engine. A
        // null item, an item without a video id, or a negative position stops playback instead.
        if (FeedConfig.getInstance().getPlayerStyle() != 1) {
            return;
        }
        if (!isShow() || playerEngine == null) {
            FSLogcat.e(logTag, "当前状态：" + isShow());
            return;
        }
        if (item == null || TextUtils.isEmpty(item.getVideo_id()) || itemNum < 0) {
            playerEngine.stop();
            return;
        }
        // The row must already be laid out; with no view holder the call only logs and does not
        // scroll. Otherwise the list scrolls to the row, and for a media row the video plays in
        // its content container and its play icon is hidden.
        RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(itemNum);
        if (vh == null) {
            FSLogcat.e(logTag, "播放错误：" + isShow() + "  current:" + itemNum);
            return;
        }
        recyclerView.scrollToPosition(itemNum);
        if (vh instanceof FeedViewHolder) {
            playerEngine.play(item, ((FeedViewHolder) vh).contentContainer, R.id.layout_content);
            ((FeedViewHolder) vh).playIcon.setVisibility(View.GONE);
        }
    }


    /**
     * The null check makes this do nothing before initView has found the refresh layout.
     */
    void stopRefreshing() {
        if (refreshLayout != null)
            refreshLayout.setRefreshing(false);
    }

    /**
     * The same guard applies to the loading view.
     */
    void showLoading(LoadingView.Type type) {
        if (loadingView != null)
            loadingView.show(type);
    }
}
