/*
 * Provides the shared base for player control layers. createView asks the subclass to build its
 * root view through OnCreateView, then nests an optional child layer (itemUI) inside that root. It
 * reuses the child's existing view, or has the child build one with the root as its container.
 * Fullscreen, reset, progress, play-state and engine callbacks are forwarded to the child, so
 * layers form a chain. itemUI must be set before createView or playerEngine for the child to be
 * attached or to receive the engine.
 */
package com.draralio.sdk.player.ylplayer.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;

import com.draralio.sdk.player.ylplayer.PlayerState;
import com.draralio.sdk.player.ylplayer.engine.IYLPlayerEngine;
import com.draralio.sdk.reprotlib.body.player.PlayData;

import java.lang.ref.WeakReference;

public abstract class AbsYLPlayerUI implements IYLPlayerUI {

    /**
     * Held weakly so the UI does not keep the engine alive; every use must check both the
     * reference and get() for null.
     */
    protected WeakReference<IYLPlayerEngine> playerEngine;

    protected View rootView;

    protected IYLPlayerUI itemUI;

    protected abstract View OnCreateView(ViewGroup container);

    /**
     * When a child is set, rootView must be a ViewGroup. A reused child view must not already have
     * a parent, because ViewGroup.addView rejects such a view.
     */
    public View createView(ViewGroup container) {
        rootView = OnCreateView(container);
        View view;
        if (null != itemUI) {
            view = itemUI.getView();
            if (null == view) {
                view = itemUI.createView((ViewGroup) rootView);
            }
            if (null != view) {
                ((ViewGroup) rootView).addView(view);
            }
        }
        return rootView;
    }

    public View getView() {
        return rootView;
    }

    /**
     * rootView is null until createView runs, so show and hide do nothing before that.
     */
    public void show(){
        if(null != rootView)
        rootView.setVisibility(View.VISIBLE);
    }

    public void hide(){
        if(null != rootView)
        rootView.setVisibility(View.GONE);
    }

    @Override
    public IYLPlayerUI itemUI(IYLPlayerUI ui) {
        this.itemUI = ui;
        return this;
    }

    /**
     * Overrides must call super, or the nested child stops receiving the callback.
     */
    @CallSuper
    @Override
    public void onFull() {
        if(null != itemUI) itemUI.onFull();
    }

    @CallSuper
    @Override
    public void onExitFull() {
        if(null != itemUI) itemUI.onExitFull();
    }

    public void showBuffer() { }

    public void hideBuffer() { }

    @CallSuper
    @Override
    public void resetUI() {
        if(null != itemUI) itemUI.resetUI();
    }


    public void showOrHideControllerUI(){}


    @CallSuper
    @Override
    public void onProgress(PlayData playData) {
        if(null != itemUI) itemUI.onProgress(playData);
    }

    public void notifySeekBarPaddingChanged(int bottom) {}


    @CallSuper
    @Override
    public void onPlayStateChange(PlayData playData, PlayerState oldState, PlayerState newState) {
        if(null != itemUI) itemUI.onPlayStateChange(playData, oldState, newState);
    }

    @Override
    public IYLPlayerUI playerEngine(IYLPlayerEngine ylPlayerEngine) {
        this.playerEngine = new WeakReference<>(ylPlayerEngine);
        if(null != itemUI) itemUI.playerEngine(ylPlayerEngine);
        return this;
    }
}
