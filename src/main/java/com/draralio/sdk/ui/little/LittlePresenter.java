/*
 * Reads the LittlePageConfig from the fragment's arguments, picks a LittleModel source from its
 * littleType and fills one list of videos from handed-in videos, a preloaded first feed page or
 * the source. Each batch passes prepareMediaList before being appended, and the fragment learns of
 * it through notifyMediaInserted, which on the first batch jumps to the video named by nowVideoId.
 * onPageSelected drives playback, the like check and loading of further pages. The fragment is
 * reached through ui.get(), and the network callbacks return early when it is gone.
 */
package com.draralio.sdk.ui.little;

import android.os.Bundle;
import android.text.TextUtils;

import com.draralio.sdk.common.ui.mvp.YLPresenter;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.reprotlib.ReporterEngine;
import com.draralio.sdk.reprotlib.body.UserEvent;
import com.draralio.sdk.ui.little.relate.EmptyRelateSource;
import com.draralio.sdk.ui.little.source.AlbumSource;
import com.draralio.sdk.ui.little.source.CpVideoSource;
import com.draralio.sdk.ui.little.source.SearchSource;
import com.draralio.sdk.ui.little.source.UgcFeedSource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the page's video list, asks its source for pages (the next one when the user nears the
 * end) and tells the fragment what to show and play.
 */
public class LittlePresenter extends YLPresenter<YLLittleVideoFragment, LittleModel> {

    /** Videos left below the current one when the next page is asked for. */
    static final int PRELOAD = 2;

    /**
     * The one list the fragment's adapter reads, so its indices are the pager positions; within
     * this class it is only appended to.
     */
    private final List<MediaInfo> mediaList = new ArrayList<>();
    private LittlePageConfig config;
    /**
     * Position last handled by onPageSelected; it stays -1 until a video is shown, which lets
     * notifyMediaInserted jump only once.
     */
    private int current = -1;
    /**
     * Set by updateAlbumState; while false, loadMore sends no request.
     */
    private boolean hasNext = true;

    @Override
    protected void initIntentData() {
        Bundle args = ui.get().getArguments();
        config = args == null ? null : (LittlePageConfig) args.getSerializable(YLLittleVideoFragment.KEY_CONFIG);
        // Missing arguments or a missing config fall back to the default UGC config.
        if (config == null) config = LittlePageConfig.DefaultConfig();
        model = sourceOf(config.littleType);
        model.setPresenter(this);
    }

    private static LittleModel sourceOf(YLLittleType type) {
        switch (type) {
            case ALBUM:
                return new AlbumSource();
            case CP:
                return new CpVideoSource();
            case SEARCH:
                return new SearchSource();
            case RELATE:
                return new EmptyRelateSource();
            // UGC and KS both land here and use UgcFeedSource.
            default:
                return new UgcFeedSource();
        }
    }

    @Override
    protected void initData() {
        if (config.mediaList != null && !config.mediaList.isEmpty()) {
            // Copied so that filtering leaves the caller's list untouched; with handed-in videos
            // the first source request is skipped.
            List<MediaInfo> given = new ArrayList<>(config.mediaList);
            prepareMediaList(given);
            mediaList.addAll(given);
            notifyMediaInserted(true, 0, given.size());
            return;
        }
        // Only the UGC type takes the page fetched by preloadVideo; takePreloaded clears it, so it
        // is used at most once.
        List<MediaInfo> preloaded = config.littleType == YLLittleType.UGC ? YLLittleVideoFragment.takePreloaded() : null;
        if (preloaded != null && !preloaded.isEmpty()) {
            prepareMediaList(preloaded);
            mediaList.addAll(preloaded);
            notifyMediaInserted(true, 0, preloaded.size());
        } else {
            loadFirst();
        }
    }

    void loadFirst() {
        model.requestData(1, pageCallBack(), config);
    }

    void loadMore() {
        if (hasNext) model.requestData(0, pageCallBack(), config);
    }

    private YLCallBack<MediaList> pageCallBack() {
        return new YLCallBack<MediaList>() {
            @Override
            public void onSuccess(MediaList list) {
                // A detached fragment or an empty response drops the page without touching the
                // list.
                if (ui.get() == null || list == null || list.getData() == null) return;
                List<MediaInfo> page = new ArrayList<>(list.getData());
                prepareMediaList(page);
                int start = mediaList.size();
                mediaList.addAll(page);
                // start == 0 marks the first batch: an empty list receiving 10 videos inserts
                // positions 0 to 9 and triggers the jump to nowVideoId.
                notifyMediaInserted(start == 0, start, page.size());
            }

            @Override
            public void onError(int code, String s, String msg) {
                if (ui.get() == null) return;
                // The error view only appears when nothing is shown yet; otherwise the toast alone
                // reports the failure.
                if (mediaList.isEmpty()) ui.get().showLoadError();
                showToast(msg);
            }
        };
    }

    /** Drops videos without an id and those already in the list. */
    public void prepareMediaList(List<MediaInfo> list) {
        Iterator<MediaInfo> it = list.iterator();
        while (it.hasNext()) {
            MediaInfo info = it.next();
            boolean known = false;
            for (MediaInfo m : mediaList) {
                // Each video is checked against the kept list only, not against earlier entries of
                // the same batch, so two equal ids within one batch both stay.
                if (info != null && TextUtils.equals(m.getVideo_id(), info.getVideo_id())) known = true;
            }
            if (info == null || TextUtils.isEmpty(info.getVideo_id()) || known) it.remove();
        }
    }

    public List<MediaInfo> getMediaList() {
        return mediaList;
    }

    /** first: the list was empty before, so the page starts at nowVideoId (or the top). */
    public void notifyMediaInserted(boolean first, int start, int count) {
        if (ui.get() == null) return;
        ui.get().notifyInserted(start, count);
        // Only a first batch that arrives before any page was selected moves the pager.
        if (first && current < 0 && !mediaList.isEmpty()) {
            int at = 0;
            for (int i = 0; i < mediaList.size(); i++) {
                // The last match wins, and with no match the page opens at position 0.
                if (TextUtils.equals(mediaList.get(i).getVideo_id(), config.nowVideoId)) at = i;
            }
            ui.get().showPosition(at);
        }
    }

    public void updateMediaInfo(MediaInfo info) {
        if (ui.get() != null) ui.get().updateMediaInfo(info);
    }

    public void updateAlbumState(boolean hasPrevious, boolean hasNext) {
        this.hasNext = hasNext;
    }

    /** The pager settled on position. */
    void onPageSelected(int position) {
        // Repeats and out-of-range positions are ignored, which absorbs the second report when
        // both showPosition and the pager callback announce the same page.
        if (position == current || position < 0 || position >= mediaList.size()) return;
        // Moving down gives loadType 0 and moving up gives 1; the first selection, coming from -1,
        // counts as forward.
        int loadType = position > current ? 0 : 1;
        current = position;
        MediaInfo info = mediaList.get(position);
        model.onMediaSelected(loadType, info);
        ui.get().play(position, info);
        if (position + 1 < mediaList.size()) ui.get().prePlay(mediaList.get(position + 1));
        // With PRELOAD 2 and 10 videos, reaching position 8 or 9 asks for the next page.
        if (position >= mediaList.size() - PRELOAD) {
            // A related list loads no more: its last video opens the end dialog instead, while
            // position 8 in the example above still calls loadMore.
            if (config.littleType == YLLittleType.RELATE && position == mediaList.size() - 1) ui.get().showRelateEnd();
            else loadMore();
        }
    }

    void like(MediaInfo info) {
        // Reported before the request, so the click is counted even when the like then fails.
        ReporterEngine.instance().reportUserEvent(UserEvent.CLICK_LIKE,
                info.getProvider() == null ? null : info.getProvider().getId(), info.getVideo_id(), info.getSource());
        model.like(info);
    }
}
