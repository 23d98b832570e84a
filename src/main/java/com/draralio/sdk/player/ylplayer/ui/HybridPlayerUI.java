/*
 * Builds a lightweight control layer with a play/pause icon and a thin progress bar. Tapping the
 * icon resumes the engine when the current player view is paused and pauses it otherwise. State,
 * progress and reset callbacks are forwarded to any child through super first, then posted to the
 * views so each change runs on the view's own thread. lastMax remembers the last duration applied,
 * so the bar's visibility and max are recomputed only when the duration changes. resetUI clears
 * lastMax, so the next duration is applied again.
 */
package com.draralio.sdk.player.ylplayer.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.draralio.sdk.player.R;
import com.draralio.sdk.player.ylplayer.PlayerState;
import com.draralio.sdk.player.ylplayer.engine.IYLPlayerEngine;
import com.draralio.sdk.reprotlib.body.player.PlayData;

import java.lang.ref.WeakReference;

/**
 *
 * 包含PGC样式的UI和UGC样式UI
 *
 */
public class HybridPlayerUI extends AbsYLPlayerUI {
    private ProgressBar progressBar;
    private ImageView playIcon;

    /**
     * Last max given to setMax; 0 means none is applied yet.
     */
    int lastMax = 0;


    @Override
    protected View OnCreateView(final ViewGroup container) {
        // Inflated without a parent; createView attaches it to the container.
        rootView = LayoutInflater.from(container.getContext()).inflate(R.layout.yl_hybrid_player_ui, null);
        playIcon = (ImageView) rootView.findViewById(R.id.play_icon);
        progressBar = (ProgressBar) rootView.findViewById(R.id.video_progress);

        playIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The engine may be gone or have no current view; in either case the tap is
                // ignored.
                if (null != playerEngine && null != playerEngine.get() && null != playerEngine.get().getCurrentPlayerView()) {
                    if (playerEngine.get().getCurrentPlayerView().getState() == PlayerState.PAUSE) {
                        playerEngine.get().resume();
                    } else playerEngine.get().pause();
                }

            }
        });

        return rootView;
    }

    @Override
    public int getRootID() {
        return R.id.controller_hybrid;
    }

    /**
     * 设置进度条最大值，时长超过30秒才显示进度条
     * @param maxProgress
     */
    private void setMax(int maxProgress) {
        // Skips repeated ticks with the same duration. For example, after 45000 is applied, every
        // later 45000 returns here.
        if(maxProgress == lastMax) return;

        lastMax = maxProgress;

        // A duration of 45000 exceeds 30000 and shows the bar; 25000 hides it. The max is still
        // set either way.
        progressBar.setVisibility(maxProgress > (30 * 1000) ? View.VISIBLE : View.GONE);
        progressBar.setMax(maxProgress);
    }


    public void onPlayStateChange(PlayData playData, PlayerState oldState, final PlayerState newState) {
        super.onPlayStateChange(playData,oldState, newState);
        // Posting does nothing before createView, because rootView is null; the child still got
        // the callback through super.
        if (null != rootView)
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    if (newState == PlayerState.PAUSE) {
                        onPlayerPause();
                    } else {
                        // Every state other than PAUSE, including STOP or ERROR, shows the pause
                        // drawable.
                        onPlayerResume(newState);
                    }
                }
            });
    }

    protected void onPlayerPause() {
        if (null != playIcon) {
            playIcon.setImageResource(R.drawable.yl_mp_ic_center_play);
        }
    }

    protected void onPlayerResume(PlayerState newState) {
        if (null != playIcon) {
            playIcon.setImageResource(R.drawable.yl_mp_ic_center_pause);
        }
    }

    @Override
    public void onProgress(final PlayData playData) {
        super.onProgress(playData);
        if (null != progressBar) {
            progressBar.post(new Runnable() {
                @Override
                public void run() {
                    // The duration and position are cast to int, and the max is set before the
                    // progress so the position is measured against the current duration.
                    setMax((int) playData.duration);
                    progressBar.setProgress((int) playData.pos);
                }
            });
        }
    }


    public void showBuffer(){
        super.showBuffer();
    }

    public void hideBuffer(){
        super.hideBuffer();
    }

    protected void onResetUI() {
        if (null != progressBar) {
            progressBar.setProgress(0);
            progressBar.setVisibility(View.GONE);
            // Clearing lastMax makes the next onProgress reapply the visibility and max, even if
            // the new clip has the same duration as the previous one.
            lastMax = 0;
        }
    }

    @Override
    public void resetUI() {
        super.resetUI();
        if (null != rootView)
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    onResetUI();
                }
            });
    }
}
