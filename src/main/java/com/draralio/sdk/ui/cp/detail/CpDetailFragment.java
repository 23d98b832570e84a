/*
 * A creator's page whose layout is a RecyclerView with one shared header row above the creator's
 * videos. The presenter holds the provider, the list, the page count and the list or grid style;
 * this fragment draws what it is told through showFollow, showProvider, showListStyle, setHasMore
 * and updateVideo, and passes header clicks and page requests back. Like changes and follow
 * changes arrive on the main thread from the event bus. A tapped video opens the little-video page
 * with the videos from that one to the end.
 */
package com.draralio.sdk.ui.cp.detail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.common.event.ThreadMode;
import com.draralio.sdk.common.event.YLSubscribe;
import com.draralio.sdk.common.ui.inter.OnItemClickListener;
import com.draralio.sdk.common.ui.mvp.YLBaseFragment;
import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.ui.recycle.IRecycleViewItemType;
import com.draralio.sdk.common.ui.recycle.IViewHolderCreator;
import com.draralio.sdk.common.ui.recycle.OnPreLoadListener;
import com.draralio.sdk.common.ui.recycle.YLRecycleAdapter;
import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.common.util.YLMathUtil;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.Provider;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.configs.YLUIConfig;
import com.draralio.sdk.ui.event.ProviderChangedEvent;
import com.draralio.sdk.ui.little.LittlePageConfig;
import com.draralio.sdk.ui.little.YLLittleType;
import com.draralio.sdk.ui.little.YLLittleVideoActivity;
import com.draralio.sdk.ui.little.cache.LikeChangeEvent;
import com.draralio.sdk.uibase.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A creator's page: header (avatar, name, fans, signature, follow, list/grid switch) over its
 * videos, paged as the list nears its end; a tap plays the videos from there in the little-video
 * page.
 */
public class CpDetailFragment extends YLBaseFragment<CpDetailPresenter> {

    /** The video list adapter; row 0 is the header. */
    YLRecycleAdapter<MediaInfo> adapter;
    private RecyclerView recyclerView;
    private View header;
    /**
     * Starts false, so no page is asked for until the presenter calls setHasMore(true).
     */
    private boolean hasMore;

    public static CpDetailFragment newInstance(Provider provider, int videoType) {
        CpDetailFragment fragment = new CpDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("Provider", provider);
        args.putInt("VideoType", videoType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean useEvent() {
        return true;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.yl_fragment_cp_detail, null);
    }

    @Override
    public void initView(View view) {
        // The inflated layout's root is the RecyclerView itself.
        recyclerView = (RecyclerView) view;
        // The list starts in one column; showListStyle swaps the layout manager later.
        recyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), 1));
        // Inflated once and attached to nothing, so showProvider and showFollow can fill it
        // whether or not the row is on screen.
        header = LayoutInflater.from(view.getContext()).inflate(R.layout.yl_cp_header, recyclerView, false);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follow and style taps go to the presenter, which tells the view apart by its id.
                presenter.onClick(v);
            }
        };
        header.findViewById(R.id.tv_follow).setOnClickListener(click);
        header.findViewById(R.id.im_list_style).setOnClickListener(click);
        adapter = new YLRecycleAdapter<MediaInfo>()
                .headCreator(new IViewHolderCreator<Object>() {
                    @Override
                    public BaseViewHolder<Object> createViewHolder(Context context, ViewGroup parent, int viewType) {
                        // Every head holder wraps this same header view.
                        return new HeaderHolder(header);
                    }
                })
                .itemType(new IRecycleViewItemType() {
                    @Override
                    public int getItemTypeForDataPosition(Object data, int position) {
                        // Type 2 is a grid cell and 1 a list row, read from the presenter's style
                        // each time a row is bound; showListStyle's notify makes the rows pick up
                        // a new style.
                        return presenter.isGridStyle() ? 2 : 1;
                    }
                })
                .itemCreator(new IViewHolderCreator<MediaInfo>() {
                    @Override
                    public BaseViewHolder<MediaInfo> createViewHolder(Context context, ViewGroup parent, int viewType) {
                        if (viewType == 2) {
                            CpVideoViewHolder holder = new CpVideoViewHolder(context, parent);
                            // Grid cells are styled by the page's video type; list rows are not.
                            holder.setStyle(presenter.getVideoType());
                            return holder;
                        }
                        return new CpPgcViewHolder(context, parent);
                    }
                })
                .clickListener(new OnItemClickListener<MediaInfo>() {
                    @Override
                    public void onClick(View v, int position, MediaInfo info) {
                        // Adapter positions count the header, so adapter position 1 is list index
                        // 0.
                        play(position - 1);
                    }
                })
                .preLoadNumber(3)
                .preLoadListener(new OnPreLoadListener() {
                    @Override
                    public void onLoadMore() {
                        // Fetching the next page is left to the presenter, which reports whether
                        // more remain through setHasMore.
                        presenter.loadVideos();
                    }

                    @Override
                    public boolean hasMore() {
                        return hasMore;
                    }
                });
        adapter.setDataList(presenter.getMediaList());
        recyclerView.setAdapter(adapter);
    }

    /** Plays the list from index on in the little-video page, paging on from the loaded pages. */
    private void play(int index) {
        List<MediaInfo> list = presenter.getMediaList();
        // A tap outside the loaded list or without a provider opens nothing.
        if (index < 0 || index >= list.size() || presenter.getProvider() == null) return;
        LittlePageConfig config = LittlePageConfig.DefaultConfig().setLittleType(YLLittleType.CP)
                .setMediaList(new ArrayList<>(list.subList(index, list.size())));
        config.cpId = presenter.getProvider().getId();
        config.videoType = presenter.getVideoType();
        config.nowPage = presenter.getPage() - 1;
        YLLittleVideoActivity.start(requireContext(), config);
    }

    /**
     * Runs on the main thread, since the presenter may redraw rows in response.
     */
    @YLSubscribe(threadMode = ThreadMode.MAIN)
    public void onLikeChanged(LikeChangeEvent event) {
        presenter.onVideoLiked(event);
    }

    /** A follow changed this page's creator (or the same creator elsewhere). */
    @YLSubscribe(threadMode = ThreadMode.MAIN)
    public void onProviderChanged(ProviderChangedEvent event) {
        Provider mine = presenter.getProvider();
        // Only an event for a creator with the same id as this page's provider is applied; this
        // page's provider must have an id.
        if (mine == null || event.getProvider() == null || !mine.getId().equals(event.getProvider().getId())) return;
        // The follow state and fan count are copied into this page's own provider before the
        // header is redrawn from it.
        mine.setFollowd(event.getProvider().isFollowd());
        mine.setFans(event.getProvider().getFans());
        showFollow(mine);
        showProvider(mine);
    }

    /** Shows the follow state. */
    void showFollow(Provider provider) {
        TextView follow = header.findViewById(R.id.tv_follow);
        // Hidden when there is no provider or the host turned follow off.
        follow.setVisibility(provider != null && YLUIConfig.getInstance().isFollowAvailable() ? View.VISIBLE : View.GONE);
        // The label follows the provider's current follow state.
        if (provider != null) follow.setText(provider.isFollowd() ? R.string.yl_cp_followed : R.string.yl_cp_follow);
    }

    /** Shows the creator's data. */
    void showProvider(Provider provider) {
        if (provider == null) return;
        ((TextView) header.findViewById(R.id.yl_cp_name)).setText(provider.getName());
        ((TextView) header.findViewById(R.id.yl_cp_fans)).setText(getString(R.string.yl_cp_fans,
                YLMathUtil.toRoundString(provider.getFans()), provider.getVideos()));
        ((TextView) header.findViewById(R.id.yl_cp_aword)).setText(provider.getAword());
        // A missing avatar URL leaves the avatar view as it was; a present one is loaded with 28dp
        // corners.
        if (provider.getAvatar() != null) {
            ImageLoader.loadRound((ImageView) header.findViewById(R.id.yl_cp_avatar), provider.getAvatar(), FSScreen.dip2px(28));
        }
    }

    /** Shows the videos as a 3-column grid (style 2) or a list. */
    void showListStyle(final int listStyle) {
        // Style 2 uses 3 columns and any other style 1.
        GridLayoutManager manager = new GridLayoutManager(getContext(), listStyle == 2 ? 3 : 1);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // In the grid the header at position 0 spans all 3 columns; in the list every row
                // already spans the single column.
                return position == 0 && listStyle == 2 ? 3 : 1;
            }
        });
        recyclerView.setLayoutManager(manager);
        // The notify rebinds every row, so each video's item type is read again for the new style.
        adapter.notifyDataSetChange();
    }

    void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /** Rebinds the video at index of the list. */
    void updateVideo(int index) {
        // One more than the list index, for the header row.
        adapter.notifyItemChange(index + 1);
    }

    /**
     * Binds nothing: the header is filled directly through showProvider and showFollow.
     */
    private static class HeaderHolder extends BaseViewHolder<Object> {
        HeaderHolder(View header) {
            super(header);
        }

        @Override
        public void onBindViewHolder(Object data, List payloads) {
        }
    }
}
