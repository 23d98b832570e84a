/*
 * Shows the presenter's video list in a vertical ViewPager2, one page per video, and plays the
 * selected page through a YLMultiPlayerEngine with looping and a UGCPlayerUI controller. The
 * presenter calls into notifyInserted, showPosition, play, prePlay, updateMediaInfo, showLoadError
 * and showRelateEnd, while page selections flow back through presenter.onPageSelected. Because a
 * page's holder may not exist yet when it is selected, play records pendingPlay and the adapter
 * retries once that holder attaches. The static preloaded and preloading fields let preloadVideo
 * fetch the first feed page before any fragment exists.
 */
package com.draralio.sdk.ui.little;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.draralio.sdk.common.event.ThreadMode;
import com.draralio.sdk.common.event.YLSubscribe;
import com.draralio.sdk.common.ui.mvp.YLBaseFragment;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.data.net.request.IYLDataRequest;
import com.draralio.sdk.player.ylplayer.engine.YLMultiPlayerEngine;
import com.draralio.sdk.player.ylplayer.ui.UGCPlayerUI;
import com.draralio.sdk.player.ylplayer.ui.event.SeekTrackEvent;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.configs.YLUIConfig;
import com.draralio.sdk.ui.cp.CpDetailActivity;
import com.draralio.sdk.ui.little.relate.RelateDialog;
import com.draralio.sdk.ui.little.relate.RelateLoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The vertical little-video stream: one video per page, played looping while the page is shown
 * to the user; swiping near the end loads the next page of its source.
 */
public class YLLittleVideoFragment extends YLBaseFragment<LittlePresenter> {

    static final String KEY_CONFIG = "little_config";
    private static final String PAGE = "PAGE_LITTLE";
    /**
     * Marker payload telling the adapter to redraw only the like views, so a like update keeps the
     * rest of the page as it is.
     */
    private static final Object PAYLOAD_LIKE = new Object();

    /**
     * Shared by all instances: filled by preloadVideo and cleared by takePreloaded.
     */
    private static List<MediaInfo> preloaded;
    /**
     * Keeps a second preload from starting while one request is running.
     */
    private static boolean preloading;

    private ViewPager2 pager;
    private TextView stateView;
    private Adapter adapter;
    private YLMultiPlayerEngine playerEngine;
    /**
     * Position last passed to play; pendingPlay is the one still waiting for its holder, and -1
     * means none.
     */
    private int playing = -1;
    private int pendingPlay = -1;

    public static YLLittleVideoFragment newInstance() {
        return newInstance(LittlePageConfig.DefaultConfig());
    }

    public static YLLittleVideoFragment newInstance(LittlePageConfig config) {
        YLLittleVideoFragment fragment = new YLLittleVideoFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_CONFIG, config);
        fragment.setArguments(args);
        return fragment;
    }

    /** Fetches the first page of the feed ahead of the page, which then starts with it. */
    public static void preloadVideo() {
        // Does nothing while a request runs or while a fetched page is still waiting to be taken.
        if (preloading || preloaded != null) return;
        preloading = true;
        IYLDataRequest.REQUEST.ugcFeed(1, new YLCallBack<MediaList>() {
            @Override
            public void onSuccess(MediaList list) {
                preloading = false;
                // A failed or empty answer leaves preloaded null, so a later call may try again.
                if (list != null && list.getData() != null) preloaded = new ArrayList<>(list.getData());
            }

            @Override
            public void onError(int code, String s, String msg) {
                preloading = false;
            }
        });
    }

    static List<MediaInfo> takePreloaded() {
        List<MediaInfo> list = preloaded;
        // Cleared on take, so one fetched page feeds at most one page view.
        preloaded = null;
        return list;
    }

    @Override
    protected boolean useEvent() {
        return true;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.yl_fragment_little_video, null);
    }

    @Override
    public void initView(View view) {
        pager = view.findViewById(R.id.yl_little_pager);
        stateView = view.findViewById(R.id.yl_little_state);
        pager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        adapter = new Adapter();
        pager.setAdapter(adapter);
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                presenter.onPageSelected(position);
            }
        });
        stateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the state view retries only while the list is empty; after videos arrive
                // it does nothing.
                if (presenter.getMediaList().isEmpty()) {
                    stateView.setText(R.string.yl_little_loading);
                    presenter.loadFirst();
                }
            }
        });
        // Created here and released in onDestroyView, so the engine lives exactly as long as the
        // view.
        playerEngine = YLMultiPlayerEngine.getEngineByContainer((ViewGroup) view, 1, PAGE)
                .videoLoop(true)
                .withController(new UGCPlayerUI());
    }

    @YLSubscribe(threadMode = ThreadMode.MAIN)
    public void onSeekTrack(SeekTrackEvent event) {
        // Page swiping is off while the user drags the seek bar, so the drag does not turn the
        // page.
        if (pager != null) pager.setUserInputEnabled(!event.isTracking());
    }

    @Override
    protected void onShow(boolean show) {
        // Ignored until initView has created the engine.
        if (playerEngine == null) return;
        if (show) playerEngine.resume();
        else playerEngine.pause();
    }

    void notifyInserted(int start, int count) {
        // The adapter reads the presenter's list directly, so the presenter must append the items
        // before this call.
        adapter.notifyItemRangeInserted(start, count);
        // Hides the loading or error text once videos exist.
        stateView.setVisibility(View.GONE);
    }

    void showPosition(int position) {
        pager.setCurrentItem(position, false);
        // Called directly because setCurrentItem fires no page callback when the position is
        // already current, as for position 0 at the start; the presenter ignores a repeated
        // report.
        presenter.onPageSelected(position);
        // The guide only shows when the list opens on its first video, and it hides itself after
        // 2000 ms.
        if (YLUIConfig.getInstance().isLittleShowGuide() && position == 0) {
            stateView.setText(R.string.yl_little_guide);
            stateView.setVisibility(View.VISIBLE);
            stateView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stateView.setVisibility(View.GONE);
                }
            }, 2000);
        }
    }

    void showLoadError() {
        stateView.setText(R.string.yl_little_load_error);
        stateView.setVisibility(View.VISIBLE);
    }

    void showRelateEnd() {
        final RelateLoadingDialog dialog = new RelateLoadingDialog(requireContext());
        dialog.setListener(new RelateLoadingDialog.OnBackClickListener() {
            @Override
            public void onBackClick(View v) {
                dialog.dismiss();
                // Back from the end dialog closes the whole hosting activity, not just the dialog.
                requireActivity().finish();
            }
        });
        dialog.show();
    }

    /** Plays the video of position in its page once that page is laid out. */
    void play(final int position, final MediaInfo info) {
        playing = position;
        if (!isShow()) playerEngine.pause();
        LittleVideoViewHolder holder = holderAt(position);
        if (holder == null) {
            // not laid out yet: the page's holder plays it when attached
            pendingPlay = position;
            return;
        }
        // Clears an older wait, so a late attach of another page cannot start it.
        pendingPlay = -1;
        playerEngine.play(info, holder.anchor, R.id.yl_little_cover);
    }

    void prePlay(MediaInfo info) {
        playerEngine.prePlay(info);
    }

    void updateMediaInfo(MediaInfo info) {
        int index = presenter.getMediaList().indexOf(info);
        // A video not found in the list is ignored; otherwise only its like views are redrawn
        // through the payload.
        if (index >= 0) adapter.notifyItemChanged(index, PAYLOAD_LIKE);
    }

    private LittleVideoViewHolder holderAt(int position) {
        // ViewPager2's first child is its internal RecyclerView; a holder is found only for a page
        // that is currently laid out.
        RecyclerView list = (RecyclerView) pager.getChildAt(0);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder instanceof LittleVideoViewHolder ? (LittleVideoViewHolder) holder : null;
    }

    @Override
    public void onDestroyView() {
        // Released before the view goes, so no player stays attached to a destroyed layout.
        if (playerEngine != null) playerEngine.release();
        super.onDestroyView();
    }

    private class Adapter extends RecyclerView.Adapter<LittleVideoViewHolder> {

        @NonNull
        @Override
        public LittleVideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new LittleVideoViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(@NonNull LittleVideoViewHolder holder, int position, @NonNull List<Object> payloads) {
            // Reads the presenter's list, so adapter positions always equal list indices.
            final MediaInfo info = presenter.getMediaList().get(position);
            // A like-only update redraws the heart and count and keeps listeners and cover
            // unchanged.
            if (payloads.contains(PAYLOAD_LIKE)) {
                holder.bindLike(info);
                return;
            }
            holder.bind(info);
            // Listeners are rebuilt on each full bind so that they capture the video now bound to
            // this reused holder.
            holder.like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.like(info);
                }
            });
            holder.author.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CpDetailActivity.start(v.getContext(), info.getProvider(), 1);
                }
            });
            holder.relate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new RelateDialog(v.getContext(), info.getVideo_id()).show();
                }
            });
        }

        @Override
        public void onBindViewHolder(@NonNull LittleVideoViewHolder holder, int position) {
            // Binds without payloads go through the payload path with an empty list, so both end
            // in a full bind.
            onBindViewHolder(holder, position, new ArrayList<Object>());
        }

        @Override
        public void onViewAttachedToWindow(@NonNull final LittleVideoViewHolder holder) {
            // Only the holder of the waiting page reacts; other pages attach without playing.
            if (holder.getAdapterPosition() != pendingPlay) return;
            // Posted so the page is laid out before playing; by then the holder must still sit at
            // the waiting position and that position must still be the selected one, otherwise a
            // newer selection has taken over.
            holder.itemView.post(new Runnable() {
                @Override
                public void run() {
                    int position = holder.getAdapterPosition();
                    if (position == pendingPlay && position == playing) {
                        play(position, presenter.getMediaList().get(position));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The pager has exactly as many pages as the presenter has videos.
            return presenter.getMediaList().size();
        }
    }
}
