/*
 * Shows media items in a two-column staggered grid and opens each tapped item on its own screen.
 * initView wires retry and pull-to-refresh to presenter.reloadData and pull-up to loadMore. It
 * also builds an adapter whose preload listener calls loadNextPage, and hands it the presenter's
 * media list. A tap goes to the presenter first; if not consumed, video type 1 opens the detail
 * page and other types open the little-video player with that single item. Like changes arrive
 * through the subscribed event method and go to the presenter, which can refresh or insert rows
 * through the package-private notify methods.
 */
package com.draralio.sdk.ui.hybridfeed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.draralio.sdk.common.event.ThreadMode;
import com.draralio.sdk.common.event.YLSubscribe;
import com.draralio.sdk.common.ui.inter.OnItemClickListener;
import com.draralio.sdk.common.ui.mvp.YLBaseFragment;
import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.ui.recycle.IViewHolderCreator;
import com.draralio.sdk.common.ui.recycle.OnPreLoadListener;
import com.draralio.sdk.common.ui.recycle.YLRecycleAdapter;
import com.draralio.sdk.common.ui.widget.jelly.OnRefreshListener;
import com.draralio.sdk.common.ui.widget.jelly.RefreshLayout;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.configs.FeedConfig;
import com.draralio.sdk.ui.little.LittlePageConfig;
import com.draralio.sdk.ui.little.YLLittleType;
import com.draralio.sdk.ui.little.YLLittleVideoActivity;
import com.draralio.sdk.ui.little.cache.LikeChangeEvent;
import com.draralio.sdk.ui.littlevideo.LittleVideoHolder;
import com.draralio.sdk.uibase.ui.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

public final class HybridMultiFeedFragment extends YLBaseFragment<HybridMultiFeedPresenter> {

    RefreshLayout   refreshLayout;
    RecyclerView    recyclerView;
    LoadingView     loadingView;
    YLRecycleAdapter<MediaInfo> adapter;
    StaggeredGridLayoutManager layoutManager;

    /**
     * Number of grid columns, passed to the staggered layout manager.
     */
    final int spanCount = 2;

    @Keep
    public static HybridMultiFeedFragment newInstance() { return new HybridMultiFeedFragment();}


    @Override
    public void initView(View view) {
        loadingView = view.findViewById(R.id.loading_view);
        loadingView.setOnRetryListener(new LoadingView.OnRetryListener() {
            @Override
            public void onRetry() {
                // The loading view is shown again before reloading so the error state is replaced
                // while the request runs.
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
                // The pull-up gesture uses loadMore, while the adapter's preload path uses
                // loadNextPage.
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
        layoutManager = new StaggeredGridLayoutManager(spanCount, RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is created after the layout manager because each holder's sizer reads that
        // manager.
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration2());

        // The data list is given to the adapter after it is attached to the list.
        adapter.setDataList(presenter.getMediaList());
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.yl_fragment_hybrid_feed_double,null);
    }

    private YLRecycleAdapter<MediaInfo> createAdapter() {
        return
                new YLRecycleAdapter<MediaInfo>()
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
                        })
                        .itemCreator(new IViewHolderCreator<MediaInfo>() {
                            @Override
                            public BaseViewHolder<MediaInfo> createViewHolder(Context context,
                                                                              ViewGroup parent, int viewType) {
                                // Every item uses LittleVideoHolder; the view type is not
                                // consulted.
                                LittleVideoHolder holder = new LittleVideoHolder(context, R.layout.yl_item_qsvideoview);
                                // The item sizer is built from the grid's layout manager.
                                holder.setItemSizer(new HybridFeedItemSizer(layoutManager));
                                return holder;
                            }
                        })
                        .clickListener(new OnItemClickListener() {
                            public void handleClick(View view, int position, MediaInfo data) {
                                // Taps with no data or after the fragment has left its activity
                                // are ignored.
                                if(data == null || getActivity() == null) {
                                    return;
                                }
                                // A true result means the presenter handled the tap itself, so no
                                // page is opened.
                                if(presenter.onItemClick(view, position,data)) {
                                    return;
                                }
                                // Video type 1 opens the detail page through FeedConfig; every
                                // other type opens the little-video player.
                                if(data.getVideo_type() == 1) {
                                    // 跳转详情
                                    FeedConfig.jump(getActivity(), data);
                                } else {
                                    // The little-video page gets a one-item list, so it shows only
                                    // the tapped video.
                                    List<MediaInfo> list = new ArrayList<>();
                                    list.add(data);
                                    LittlePageConfig config = new LittlePageConfig();
                                    config.setLittleType(YLLittleType.KS).setMediaList(list);
                                    YLLittleVideoActivity.start(getActivity(), config);
                                }
                            }

                            @Override
                            public void onClick(View view, int position, Object data) {
                                handleClick(view, position, (MediaInfo) data);
                            }
                        });

    }

    /**
     * Delivered on the main thread, so the presenter can update items and call the notify methods
     * below directly.
     */
    @YLSubscribe(threadMode = ThreadMode.MAIN)
    public void onGetLikeChangeEvent(LikeChangeEvent event) {
        presenter.onLikeUpdated(event);
    }

    void closeRefresh() {
        if(refreshLayout != null) {
            refreshLayout.close();
        }
    }

    void refreshAdapter() {
        if(adapter != null) {
            // Redraws every row; notifyItemsInserted and notifyItemChanged cover narrower updates.
            adapter.notifyDataSetChange();
        }
    }

    void showLoading(LoadingView.Type type) {
        if(loadingView != null) {
            loadingView.show(type);
        }
    }

    /**
     * Calls made before initView creates the adapter are ignored.
     */
    void notifyItemsInserted(int start, int count) {
        if(adapter != null) {
            adapter.notifyItemRangeInsert(start, count);
        }
    }

    void notifyItemChanged(int position) {
        if(adapter != null) {
            adapter.notifyItemChange(position);
        }
    }

    @Override
    protected boolean useEvent() {
        // Returns true; onGetLikeChangeEvent is this class's subscriber method.
        return true;
    }
}
