/*
 * Swaps which ad engine fills the player's overlay as the play state changes. OnCreateView builds
 * one full-size FrameLayout, and onPlayStateChange clears it on every state change, then asks the
 * engine matching the new state, if any, to request into it. Engines are set from outside and may
 * be null, in which case that state only clears the overlay.
 */
package com.draralio.sdk.ylad.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.draralio.sdk.player.ylplayer.PlayerState;
import com.draralio.sdk.player.ylplayer.ui.AbsYLPlayerUI;
import com.draralio.sdk.reprotlib.body.player.PlayData;
import com.draralio.sdk.ylad.engine.IYLAdEngine;

/** Ad layer of a PGC player: the pre-roll ad while the video prepares, the pause ad when paused, the post-roll ad at the end. */
public class PGCPlayerAdUI extends AbsYLPlayerUI {

    private IYLAdEngine preAdEngine;
    private IYLAdEngine pauseAdEngine;
    private IYLAdEngine postAdEngine;
    private FrameLayout adContainer;

    public void setPreAdEngine(IYLAdEngine engine) {
        preAdEngine = engine;
    }

    public void setPauseAdEngine(IYLAdEngine engine) {
        pauseAdEngine = engine;
    }

    public void setPostAdEngine(IYLAdEngine engine) {
        postAdEngine = engine;
    }

    @Override
    protected View OnCreateView(ViewGroup container) {
        adContainer = new FrameLayout(container.getContext());
        adContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return adContainer;
    }

    @Override
    public void onPlayStateChange(PlayData playData, PlayerState oldState, PlayerState newState) {
        super.onPlayStateChange(playData, oldState, newState);
        // State changes before OnCreateView has run are ignored, since there is no overlay to
        // fill.
        if (adContainer == null) return;
        IYLAdEngine engine = newState == PlayerState.PREPARING ? preAdEngine
                : newState == PlayerState.PAUSE ? pauseAdEngine
                : newState == PlayerState.COMPLETE ? postAdEngine : null;
        // Cleared for every state, so moving from PAUSE to playing removes the pause ad's views.
        adContainer.removeAllViews();
        if (engine != null) engine.request(adContainer);
    }

    @Override
    public int getRootID() {
        return View.NO_ID;
    }
}
