package com.draralio.sdk.player.ylplayer.engine;

import com.draralio.sdk.player.ylplayer.YLPlayerView;

/** What a player UI may ask of its engine. */
public interface IYLPlayerEngine {
    YLPlayerView getCurrentPlayerView();

    void pause();

    void resume();

    void retry();

    boolean exitFull();

    boolean toFull();
}
