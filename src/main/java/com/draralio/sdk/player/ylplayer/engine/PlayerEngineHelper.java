package com.draralio.sdk.player.ylplayer.engine;

import android.view.View;
import android.view.ViewGroup;

import com.draralio.sdk.player.ylplayer.callback.OnPlayerCallBack;
import com.draralio.sdk.player.ylplayer.ui.IYLPlayerUI;

/** What a lending YLCloudPlayerEngine parks while its engine is borrowed; cover is a view id. */
public class PlayerEngineHelper {
    public YLCloudPlayerEngine engine;
    public ViewGroup container;
    public int hash;
    public View anchorView;
    public int radius;
    public int cover;
    public OnPlayerCallBack callBack;
    public IYLPlayerUI playerUI;

    /** Forgets the parked state if it belongs to the owner hash. */
    public void reset(int hash) {
        if (this.hash != hash) return;
        engine = null;
        container = null;
        anchorView = null;
        radius = 0;
        cover = 0;
        callBack = null;
        playerUI = null;
    }
}
