/*
 * Manages a single lazily created YLPlayerView for a page and moves it between anchor views, the
 * fallback container and the activity's content view for full screen. play records the video,
 * finds the cover inside the anchor, and sizes and places the view. It then either starts from a
 * cached address or marks the view PREPARING and asks the data request for one; the answer only
 * plays if the same MediaInfo is still current and the view is still PREPARING. The view's
 * Listener callbacks come back here to drive the cover, the controller UI and the playback
 * callbacks. The hold flag, set by pause and cleared by resume, decides whether each new video
 * starts playing or stops at PAUSE once prepared.
 */
package com.draralio.sdk.player.ylplayer.engine;

import android.app.Activity;
import android.graphics.Outline;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.common.util.YLUIUtil;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.PlayUrlList;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.data.net.request.IYLDataRequest;
import com.draralio.sdk.player.ylplayer.PlayerState;
import com.draralio.sdk.player.ylplayer.PlayerStyle;
import com.draralio.sdk.player.ylplayer.YLPlayerConfig;
import com.draralio.sdk.player.ylplayer.YLPlayerView;
import com.draralio.sdk.player.ylplayer.callback.OnPlayerCallBack;
import com.draralio.sdk.player.ylplayer.ui.AbsYLPlayerUI;
import com.draralio.sdk.player.ylplayer.ui.IYLPlayerUI;
import com.draralio.sdk.reprotlib.body.player.PlayData;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays one video at a time for a page: asks the core host for the play address (VIDEO_PLAY),
 * puts its YLPlayerView into the anchor view under the cover (hidden once playing), lays the
 * controller UI over it, and reports each state change to its own callback and to the one
 * registered in YLPlayerConfig.
 */
public class YLMultiPlayerEngine implements IYLPlayerEngine, YLPlayerView.Listener {

    /**
     * Parent used when the anchor view is not itself a ViewGroup.
     */
    ViewGroup container;
    View anchorView;
    /**
     * Corner radius in dp; zero or less leaves corners square.
     */
    int radius;
    /**
     * Looked up by id inside the anchor; null when the id is 0 or not found, and then the cover
     * calls do nothing.
     */
    View cover;
    IYLPlayerUI playerUI;
    /**
     * play and requestUrl's reply compare it by identity, while isCurrent and the check methods
     * compare video ids.
     */
    MediaInfo currentInfo;

    private String page = "";
    private boolean loop;
    /**
     * Set by pause and cleared by resume; passed inverted as the start flag to setUp and
     * setPreparing.
     */
    private boolean hold;
    private OnPlayerCallBack playerCallBack;
    private YLPlayerView playerView;
    private PlayerStyle style = PlayerStyle.STYLE_UGC;
    /**
     * The parent the view had before toFull, restored by exitFull, which treats null as not being
     * in full screen.
     */
    private ViewGroup fullParent;
    /**
     * Play addresses cached by video id; entries are added on each successful lookup and nothing
     * in this class removes them.
     */
    private final Map<String, String> playUrls = new HashMap<>();

    public static YLMultiPlayerEngine getEngineByContainer(ViewGroup container, int playerNum, String page) {
        YLMultiPlayerEngine engine = new YLMultiPlayerEngine();
        engine.container = container;
        // A null page becomes an empty name, so callbacks are not handed null here.
        engine.page = page == null ? "" : page;
        return engine;
    }

    /** radius: corner radius of the player in dp. */
    public static YLMultiPlayerEngine getEngineByContainer(ViewGroup container, int playerNum, String page, int radius) {
        YLMultiPlayerEngine engine = getEngineByContainer(container, playerNum, page);
        engine.radius = radius;
        return engine;
    }

    public void changeContainer(ViewGroup container) {
        changeContainer(container, radius);
    }

    public void changeContainer(ViewGroup container, int radius) {
        ViewGroup old = this.container;
        this.container = container;
        this.radius = radius;
        // Moves the view only when it sits directly in the old container; a view in an anchor or
        // in full screen stays put.
        if (playerView != null && playerView.getParent() == old && old != null) checkMove(old, container);
    }

    public void changeAnchorView(View anchorView, int cover) {
        this.anchorView = anchorView;
        this.cover = anchorView == null || cover == 0 ? null : anchorView.findViewById(cover);
        if (playerView != null && anchorView != null) {
            // Rehomes an existing view into the new anchor, or into container when the anchor is
            // not a ViewGroup.
            checkMove((View) playerView.getParent(), parentFor(anchorView));
            // When already playing, no RESUME transition will come to hide the cover, so it is
            // hidden here.
            if (this.cover != null && playerView.getState() == PlayerState.RESUME) this.cover.setVisibility(View.INVISIBLE);
        }
    }

    public YLMultiPlayerEngine play(MediaInfo info, View anchorView, int placeId, PlayerStyle playerStyle) {
        this.style = playerStyle;
        return play(info, anchorView, placeId);
    }

    /** Plays info in anchorView; placeId names the cover view inside it. */
    public YLMultiPlayerEngine play(MediaInfo info, View anchorView, int placeId) {
        // Without a video id or an anchor, the call is ignored and the engine is returned
        // unchanged.
        if (info == null || TextUtils.isEmpty(info.getVideo_id()) || anchorView == null) return this;
        // Only a different object triggers stop() and its STOP report; replaying the same
        // MediaInfo goes straight to playVideo, which restarts it without a STOP, while another
        // object with the same id still stops first.
        if (currentInfo != null && currentInfo != info) stop();
        currentInfo = info;
        changeAnchorView(anchorView, placeId);
        showCover(true);
        // Creates the view on first use; later plays reuse it.
        YLPlayerView view = getCurrentPlayerView(anchorView);
        checkViewSize(anchorView, view);
        playVideo(view, info);
        return this;
    }

    /** Fetches the play address of info ahead of its play. */
    public void prePlay(MediaInfo info) {
        if (info != null && !TextUtils.isEmpty(info.getVideo_id())) preVideo(info);
    }

    public void stop() {
        if (playerView != null) playerView.stop();
        showCover(true);
    }

    public void release() {
        if (playerView != null) {
            playerView.release();
            // Detaching lets the next play build and place a fresh view.
            if (playerView.getParent() != null) ((ViewGroup) playerView.getParent()).removeView(playerView);
        }
        showCover(true);
        playerView = null;
        currentInfo = null;
        playerCallBack = null;
        playerUI = null;
    }

    @Override
    public void pause() {
        hold = true;
        if (playerView != null) playerView.pause();
    }

    @Override
    public void resume() {
        hold = false;
        if (playerView != null) playerView.resume();
    }

    /** Pauses even a video that is still being prepared. */
    public void pauseForce() {
        pause();
        // pause() only clears the start flag during PREPARING; this clears it whatever the state.
        if (playerView != null) playerView.setStartOnPrepared(false);
    }

    public void resumeForce() {
        resume();
        if (playerView != null) playerView.setStartOnPrepared(true);
    }

    public YLMultiPlayerEngine videoLoop(boolean isLoop) {
        this.loop = isLoop;
        if (playerView != null) playerView.setLoop(isLoop);
        return this;
    }

    public MediaInfo getCurrentInfo() {
        return currentInfo;
    }

    public long getDuration() {
        // Values come from the last progress tick or from onPrepared, not from the player live.
        return playerView == null ? 0 : playerView.getPlayData().duration;
    }

    public long getCurrentPosition() {
        return playerView == null ? 0 : playerView.getPlayData().pos;
    }

    public boolean isComplete() {
        return playerView != null && playerView.getState() == PlayerState.COMPLETE;
    }

    public YLMultiPlayerEngine withController(IYLPlayerUI playerUI) {
        // Detach before replacing, so the old UI's view does not stay inside the player view.
        if (playerView != null) detachController(playerView);
        this.playerUI = playerUI;
        // Hands the UI this engine before its view is attached.
        if (playerUI != null) playerUI.playerEngine(this);
        if (playerView != null) attachController(playerView);
        return this;
    }

    @Override
    public YLPlayerView getCurrentPlayerView() {
        return playerView;
    }

    private YLPlayerView getCurrentPlayerView(View anchor) {
        if (playerView == null) {
            playerView = new YLPlayerView(anchor.getContext());
            playerView.setListener(this);
            playerView.setLoop(loop);
            // The controller is added inside the player view, over the texture, so it travels with
            // the view.
            attachController(playerView);
            checkMove(null, parentFor(anchor));
        }
        return playerView;
    }

    public void setPlayerCallBack(OnPlayerCallBack playerCallBack) {
        this.playerCallBack = playerCallBack;
    }

    public OnPlayerCallBack getPlayerCallBack() {
        return playerCallBack;
    }

    protected void showStatusBar(boolean show) {
        Activity activity = anchorView == null ? null : YLUIUtil.getActivityByContext(anchorView.getContext());
        if (activity == null) return;
        if (show) activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        else activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void playVideo(YLPlayerView _playerView, final MediaInfo info) {
        String url = playUrls.get(info.getVideo_id());
        if (url != null) {
            // A cached address starts at once unless hold is set.
            _playerView.setUp(url, info.getTitle(), !hold);
            return;
        }
        _playerView.setPreparing(!hold);
        // The view waits in PREPARING with no player until the address arrives.
        requestUrl(info, true);
    }

    protected void preVideo(MediaInfo info) {
        if (!playUrls.containsKey(info.getVideo_id())) requestUrl(info, false);
    }

    private void requestUrl(final MediaInfo info, final boolean play) {
        IYLDataRequest.REQUEST.videoPlay(info.getVideo_id(), info.getSource(), new YLCallBack<PlayUrlList>() {
            @Override
            public void onSuccess(PlayUrlList list) {
                // Only the first address in the list is used; an empty or missing list gives null.
                String url = list == null || list.getData() == null || list.getData().isEmpty()
                        ? null : list.getData().get(0).getUrl();
                // Cached even when the reply is stale, so a later play of that video skips the
                // lookup.
                if (url != null) playUrls.put(info.getVideo_id(), url);
                // Discards stale replies: for example, play A, then play B before A's address
                // returns; A's reply is cached but currentInfo is B, so nothing plays. Prefetches
                // (play false) also stop here.
                if (!play || info != currentInfo || playerView == null
                        || playerView.getState() != PlayerState.PREPARING) return;
                // With the address now cached, playVideo goes straight to setUp.
                if (url == null) playerView.fail();
                else playVideo(playerView, info);
            }

            @Override
            public void onError(int code, String s, String msg) {
                // Same staleness test as onSuccess, so only the pending play fails.
                if (play && info == currentInfo && playerView != null
                        && playerView.getState() == PlayerState.PREPARING) playerView.fail();
            }
        });
    }

    public void checkStop(MediaInfo currentInfo) {
        if (isCurrent(currentInfo)) stop();
    }

    /** Moves the player view from originView's children into destView. */
    protected void checkMove(View originView, View destView) {
        // The view leaves whatever parent it has and goes in at index 0, beneath the cover and
        // other children; a view already in destView is left where it is.
        if (playerView == null || !(destView instanceof ViewGroup) || playerView.getParent() == destView) return;
        if (playerView.getParent() != null) ((ViewGroup) playerView.getParent()).removeView(playerView);
        ((ViewGroup) destView).addView(playerView, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** True when info is the video in hand (playing, paused or preparing). */
    public boolean checkPlay(MediaInfo info) {
        if (!isCurrent(info)) return false;
        // isCurrent has already ensured playerView is not null.
        PlayerState s = playerView.getState();
        return s == PlayerState.RESUME || s == PlayerState.PAUSE || s == PlayerState.PREPARING;
    }

    public boolean checkPause(MediaInfo info) {
        if (!isCurrent(info) || playerView.getState() != PlayerState.RESUME) return false;
        pause();
        return true;
    }

    public boolean checkResume(MediaInfo info) {
        if (!isCurrent(info) || playerView.getState() != PlayerState.PAUSE) return false;
        resume();
        return true;
    }

    private boolean isCurrent(MediaInfo info) {
        return info != null && currentInfo != null && playerView != null
                && TextUtils.equals(info.getVideo_id(), currentInfo.getVideo_id());
    }

    protected void detachController(ViewGroup wrapper) {
        if (playerUI != null && playerUI.getView() != null && playerUI.getView().getParent() == wrapper) {
            wrapper.removeView(playerUI.getView());
        }
    }

    protected void attachController(ViewGroup wrapper) {
        if (playerUI == null) return;
        // The UI view is created once, against this wrapper, and reused afterwards.
        View view = playerUI.getView() == null ? playerUI.createView(wrapper) : playerUI.getView();
        // A view held by another parent is detached first, since a view can have only one parent.
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        wrapper.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected void showPlayerUI() {
        if (playerUI != null && playerUI.getView() != null) playerUI.getView().setVisibility(View.VISIBLE);
    }

    /** Leaves full screen; false when not in it. */
    @Override
    public boolean exitFull() {
        if (fullParent == null || playerView == null) return false;
        // Puts the view back into its pre-full-screen parent and resizes it to the anchor.
        checkMove(playerView.getParent() instanceof View ? (View) playerView.getParent() : null, fullParent);
        if (anchorView != null) checkViewSize(anchorView, playerView);
        fullParent = null;
        showStatusBar(true);
        if (playerUI != null) playerUI.onExitFull();
        return true;
    }

    /** Shows the player over the whole activity. */
    @Override
    public boolean toFull() {
        Activity activity = anchorView == null ? null : YLUIUtil.getActivityByContext(anchorView.getContext());
        // Fails without an activity or a view, or when already in full screen.
        if (activity == null || playerView == null || fullParent != null) return false;
        fullParent = (ViewGroup) playerView.getParent();
        // android.R.id.content is the activity's content root, so the view covers the whole
        // layout.
        ViewGroup root = activity.findViewById(android.R.id.content);
        if (playerView.getParent() != null) ((ViewGroup) playerView.getParent()).removeView(playerView);
        root.addView(playerView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showStatusBar(false);
        if (playerUI != null) playerUI.onFull();
        return true;
    }

    @Override
    public void retry() {
        if (currentInfo == null || playerView == null) return;
        showPlayerUI();
        // Replays the current video, from the cache if its address is known or by asking again.
        playVideo(playerView, currentInfo);
    }

    public PlayerState getPlayerState() {
        return playerView == null ? PlayerState.RESET : playerView.getState();
    }

    /** 0 hides the controller UI, anything else shows it. */
    public void setPlayerUIState(int state) {
        if (playerUI == null || playerUI.getView() == null) return;
        if (state == 0) playerUI.getView().setVisibility(View.GONE);
        else showPlayerUI();
    }

    /** Sizes the player to the anchor: filling for UGC, a centred 16:9 box for PGC; rounds corners. */
    protected void checkViewSize(View anchorView, YLPlayerView _playerView) {
        ViewGroup.LayoutParams lp = _playerView.getLayoutParams();
        // Width is known only after layout; for example, a 1080 px anchor gives a 1080 x 607
        // player, since 1080 * 9 / 16 truncates 607.5. UGC keeps the match-parent size.
        if (lp instanceof FrameLayout.LayoutParams && style == PlayerStyle.STYLE_PGC && anchorView.getWidth() > 0) {
            lp.width = anchorView.getWidth();
            lp.height = anchorView.getWidth() * 9 / 16;
            ((FrameLayout.LayoutParams) lp).gravity = android.view.Gravity.CENTER;
            _playerView.setLayoutParams(lp);
        }
        if (radius > 0) {
            // Converted from dp to px once; the outline uses the view's size when it is computed.
            final int r = FSScreen.dip2px(radius);
            _playerView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), r);
                }
            });
            _playerView.setClipToOutline(true);
        }
    }

    private ViewGroup parentFor(View anchor) {
        return anchor instanceof ViewGroup ? (ViewGroup) anchor : container;
    }

    private void showCover(boolean show) {
        if (cover != null) cover.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onStateChange(PlayerState oldState, PlayerState newState) {
        PlayData data = playerView == null ? new PlayData() : playerView.getPlayData();
        if (playerUI != null) playerUI.onPlayStateChange(data, oldState, newState);
        // The cover hides only when playback starts and returns on STOP or ERROR; PAUSE and
        // COMPLETE leave it as it is.
        if (newState == PlayerState.RESUME) showCover(false);
        if (newState == PlayerState.STOP || newState == PlayerState.ERROR) showCover(true);
        String id = currentInfo == null ? "" : currentInfo.getVideo_id();
        for (OnPlayerCallBack cb : callBacks()) {
            // Order matters: PAUSE to RESUME is a resume, and any other entry into RESUME (from
            // PREPARING or COMPLETE) is a start; PREPARING to PAUSE or to STOP reports nothing.
            if (newState == PlayerState.RESUME && oldState == PlayerState.PAUSE) cb.onResume(page, id, null);
            else if (newState == PlayerState.RESUME) cb.onStart(page, id, null);
            else if (newState == PlayerState.PAUSE && oldState == PlayerState.RESUME) cb.onPause(page, id, null);
            else if (newState == PlayerState.COMPLETE) cb.onComplete(page, id, null);
            else if (newState == PlayerState.STOP && oldState != PlayerState.PREPARING) cb.onStop(page, id, null);
            else if (newState == PlayerState.ERROR) cb.onError(page, id, null);
        }
    }

    @Override
    public void onLoopComplete(int index) {
        String id = currentInfo == null ? "" : currentInfo.getVideo_id();
        for (OnPlayerCallBack cb : callBacks()) cb.onLoopComplete(page, id, null, index);
    }

    @Override
    public void onStuck(boolean start) {
        // Buffering indicators exist only on AbsYLPlayerUI controllers.
        if (playerUI instanceof AbsYLPlayerUI) {
            if (start) ((AbsYLPlayerUI) playerUI).showBuffer();
            else ((AbsYLPlayerUI) playerUI).hideBuffer();
        }
        String id = currentInfo == null ? "" : currentInfo.getVideo_id();
        for (OnPlayerCallBack cb : callBacks()) {
            if (start) cb.onStuckStart(page, id, null);
            else cb.onStuckEnd(page, id, null);
        }
    }

    @Override
    public void onProgress(PlayData playData) {
        if (playerUI != null) playerUI.onProgress(playData);
    }

    private OnPlayerCallBack[] callBacks() {
        OnPlayerCallBack global = YLPlayerConfig.config().getPlayerCallBack();
        // The instance callback goes first; when it is the same object as the global one, it is
        // called once, not twice.
        if (playerCallBack == null || playerCallBack == global) {
            return global == null ? new OnPlayerCallBack[0] : new OnPlayerCallBack[]{global};
        }
        return global == null ? new OnPlayerCallBack[]{playerCallBack} : new OnPlayerCallBack[]{playerCallBack, global};
    }
}
