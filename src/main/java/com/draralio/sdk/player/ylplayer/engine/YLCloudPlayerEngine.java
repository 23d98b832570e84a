/*
 * Wraps another YLMultiPlayerEngine so that one running player can be lent to a new owner and
 * later taken back, forwarding nearly every playback call to the wrapped engine. borrow records
 * the engine's anchor, cover id, radius, UI and callback in a PlayerEngineHelper, detaches the UI
 * and callback, and publishes the helper in the static helpers list. pick finds a lent engine
 * there by video id and wraps it for the new owner, while reBorrow restores the recorded setup on
 * the lender. borrowNum marks an engine as lendable: borrow sets it to 1, and pick or reBorrow
 * clears it, so one borrow can be picked at most once.
 */
package com.draralio.sdk.player.ylplayer.engine;

import android.view.View;
import android.view.ViewGroup;

import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.player.ylplayer.PlayerState;
import com.draralio.sdk.player.ylplayer.PlayerStyle;
import com.draralio.sdk.player.ylplayer.YLPlayerView;
import com.draralio.sdk.player.ylplayer.callback.OnPlayerCallBack;
import com.draralio.sdk.player.ylplayer.ui.IYLPlayerUI;

import java.util.ArrayList;

public class YLCloudPlayerEngine extends YLMultiPlayerEngine {
    /**
     * Shared by all instances: borrow appends, pick searches from the end so the newest borrow
     * wins, and releaseByHash removes entries.
     */
    public static ArrayList<PlayerEngineHelper> helpers = new ArrayList<>();
    private final YLMultiPlayerEngine engine;
    private final PlayerEngineHelper helper;
    /**
     * Owner key: releaseByHash acts only when it is given this same value.
     */
    private final int hash;
    /**
     * Set to 1 by borrow, and back to 0 by pick or reBorrow; pick lends only engines at 1.
     */
    private volatile int borrowNum = 0;
    private volatile boolean isBorrow = false;
    private final String TAG = "YL_CLOUD_PLAYER";

    public YLCloudPlayerEngine(YLMultiPlayerEngine engine, int hash) {
        this.engine = engine;
        this.hash = hash;
        this.helper = new PlayerEngineHelper();
        this.helper.engine = this;
        // The container is captured when the wrapper is built, not at borrow, so reBorrow returns
        // the engine to the container it had at construction.
        this.helper.container = engine.container;
        this.helper.hash = hash;
    }

    /**
     * Takes over the most recently borrowed engine that plays the given video, if it is still lendable.
     */
    public static YLCloudPlayerEngine pick(int hash, String videoId) {
        PlayerEngineHelper helper = null;
        if (helpers.size() < 1) {
            return null;
        }
        int length = helpers.size();
        // Scans from the newest entry down; e.g. with helpers for videos A, B, A, a pick for A
        // takes the helper at index 2.
        for (int i = length - 1; i >= 0; i--) {
            PlayerEngineHelper candidate = helpers.get(i);
            if (candidate.engine != null && candidate.engine.getCurrentInfo() != null && candidate.engine.getCurrentInfo().getVideo_id().equals(videoId)) {
                helper = candidate;
                break;
            }
        }
        // Only the first match from the end counts: if it is not lendable, pick returns null
        // without trying older entries.
        if (helper == null) {
            return null;
        }
        if (helper.engine != null && helper.engine.borrowNum == 1) {
            // Clearing the flag before wrapping means a second pick for the same video still finds
            // the entry but gets null.
            helper.engine.borrowNum = 0;
            // The new wrapper wraps the lending YLCloudPlayerEngine itself, not its inner engine,
            // so wrappers can nest and calls pass through each layer.
            return new YLCloudPlayerEngine(helper.engine, hash);
        }
        return null;
    }

    public PlayerEngineHelper getHelper() {
        return this.helper;
    }

    public void borrow() {
        this.borrowNum = 1;
        this.helper.anchorView = this.engine.anchorView;
        this.helper.radius = this.engine.radius;
        PlayerEngineHelper playerEngineHelper = this.helper;
        // Only the cover view's id is kept, 0 when there is no cover; reBorrow passes that id back
        // to changeAnchorView.
        int id = this.engine.cover == null ? 0 : this.engine.cover.getId();
        playerEngineHelper.cover = id;
        // The snapshot has to be taken before the two calls below clear the UI and callback on the
        // engine, or reBorrow would restore nulls.
        this.helper.callBack = this.engine.getPlayerCallBack();
        this.helper.playerUI = this.engine.playerUI;
        this.engine.withController(null);
        this.engine.setPlayerCallBack(null);
        // Each call appends again, so calling borrow twice leaves two entries for the same helper,
        // and one remove in releaseByHash takes out only one of them.
        helpers.add(this.helper);
        this.isBorrow = true;
    }

    public void reBorrow() {
        // Order: container and radius first, then UI, then anchor and cover, then callback. The
        // helper stays in helpers, but borrowNum 0 keeps pick from lending it again.
        this.borrowNum = 0;
        this.isBorrow = false;
        this.engine.changeContainer(this.helper.container, this.helper.radius);
        this.engine.withController(this.helper.playerUI);
        this.engine.changeAnchorView(this.helper.anchorView, this.helper.cover);
        this.engine.setPlayerCallBack(this.helper.callBack);
    }

    /**
     * From here on each override forwards directly to the wrapped engine, so playback state lives
     * in the innermost engine of the chain.
     */
    @Override
    public void changeContainer(ViewGroup container) {
        this.engine.changeContainer(container);
    }

    @Override
    public void changeContainer(ViewGroup container, int radius) {
        this.engine.changeContainer(container, radius);
    }

    @Override
    public void changeAnchorView(View anchorView, int cover) {
        this.engine.changeAnchorView(anchorView, cover);
    }

    @Override
    public YLMultiPlayerEngine play(MediaInfo info, View anchorView, int placeId, PlayerStyle playerStyle) {
        return this.engine.play(info, anchorView, placeId, playerStyle);
    }

    @Override
    public YLMultiPlayerEngine play(MediaInfo info, View anchorView, int placeId) {
        return this.engine.play(info, anchorView, placeId);
    }

    @Override
    public void prePlay(MediaInfo info) {
        this.engine.prePlay(info);
    }

    @Override
    public void stop() {
        this.engine.stop();
    }

    @Override
    public void release() {
        releaseByHash(this.hash);
    }

    boolean releaseByHash(int hash) {
        // A different hash leaves everything untouched and returns false.
        if (this.hash != hash) {
            return false;
        }
        helpers.remove(this.helper);
        // The same hash is passed down, so a wrapped YLCloudPlayerEngine created under another
        // hash, such as the lender that pick wrapped, keeps its engine. Only a plain engine at the
        // end of the chain is actually released.
        if (this.engine instanceof YLCloudPlayerEngine) {
            ((YLCloudPlayerEngine) this.engine).releaseByHash(hash);
        } else {
            this.engine.release();
        }
        // Runs only when the hash matched, after the helper has already left helpers.
        resetPlayerHelper();
        return true;
    }

    public void resetPlayerHelper() {
        this.helper.reset(this.hash);
    }

    @Override
    public void pause() {
        this.engine.pause();
    }

    @Override
    public void resume() {
        this.engine.resume();
    }

    @Override
    public void pauseForce() {
        this.engine.pauseForce();
    }

    @Override
    public void resumeForce() {
        this.engine.resumeForce();
    }

    @Override
    public YLMultiPlayerEngine videoLoop(boolean isLoop) {
        return this.engine.videoLoop(isLoop);
    }

    @Override
    public MediaInfo getCurrentInfo() {
        return this.engine.getCurrentInfo();
    }

    @Override
    public long getDuration() {
        return this.engine.getDuration();
    }

    @Override
    public YLMultiPlayerEngine withController(IYLPlayerUI playerUI) {
        return this.engine.withController(playerUI);
    }

    @Override
    public YLPlayerView getCurrentPlayerView() {
        return this.engine.getCurrentPlayerView();
    }

    @Override
    public void setPlayerCallBack(OnPlayerCallBack playerCallBack) {
        this.engine.setPlayerCallBack(playerCallBack);
    }

    @Override
    public OnPlayerCallBack getPlayerCallBack() {
        return this.engine.getPlayerCallBack();
    }

    @Override
    public long getCurrentPosition() {
        return this.engine.getCurrentPosition();
    }

    @Override
    public boolean isComplete() {
        return this.engine.isComplete();
    }

    @Override
    protected void showStatusBar(boolean show) {
        this.engine.showStatusBar(show);
    }

    @Override
    protected void playVideo(YLPlayerView _playerView, MediaInfo info) {
        this.engine.playVideo(_playerView, info);
    }

    @Override
    protected void preVideo(MediaInfo info) {
        this.engine.preVideo(info);
    }

    @Override
    public void checkStop(MediaInfo currentInfo) {
        this.engine.checkStop(currentInfo);
    }

    @Override
    protected void checkMove(View originView, View destView) {
        this.engine.checkMove(originView, destView);
    }

    @Override
    public boolean checkPlay(MediaInfo info) {
        return this.engine.checkPlay(info);
    }

    @Override
    public boolean checkPause(MediaInfo info) {
        return this.engine.checkPause(info);
    }

    @Override
    public boolean checkResume(MediaInfo info) {
        return this.engine.checkResume(info);
    }

    @Override
    protected void detachController(ViewGroup wrapper) {
        this.engine.detachController(wrapper);
    }

    @Override
    protected void attachController(ViewGroup wrapper) {
        this.engine.attachController(wrapper);
    }

    @Override
    protected void showPlayerUI() {
        this.engine.showPlayerUI();
    }

    @Override
    public boolean exitFull() {
        return this.engine.exitFull();
    }

    @Override
    public boolean toFull() {
        return this.engine.toFull();
    }

    @Override
    public void retry() {
        this.engine.retry();
    }

    @Override
    public PlayerState getPlayerState() {
        return this.engine.getPlayerState();
    }

    @Override
    public void setPlayerUIState(int state) {
        this.engine.setPlayerUIState(state);
    }

    @Override
    protected void checkViewSize(View anchorView, YLPlayerView _playerView) {
        this.engine.checkViewSize(anchorView, _playerView);
    }

    /**
     * True between borrow and reBorrow; pick changes only borrowNum, so the lender still reads
     * true after its engine is taken.
     */
    public boolean isBorrow() {
        return this.isBorrow;
    }
}
