/*
 * Contract of an overlay laid over the player: it builds its view in a given container, is given
 * the engine and a nested overlay, and is told of fullscreen changes, progress and play state
 * changes with the play's figures.
 */
package com.draralio.sdk.player.ylplayer.ui;

import android.view.View;
import android.view.ViewGroup;

import com.draralio.sdk.player.ylplayer.PlayerState;
import com.draralio.sdk.player.ylplayer.engine.IYLPlayerEngine;
import com.draralio.sdk.reprotlib.body.player.PlayData;

/** A controller overlay laid over the player view. */
public interface IYLPlayerUI {
    View createView(ViewGroup container);

    View getView();

    IYLPlayerUI itemUI(IYLPlayerUI ui);

    void onFull();

    void onExitFull();

    void resetUI();

    void onProgress(PlayData playData);

    void onPlayStateChange(PlayData playData, PlayerState oldState, PlayerState newState);

    IYLPlayerUI playerEngine(IYLPlayerEngine engine);

    /** Id of the overlay's root view. */
    int getRootID();
}
