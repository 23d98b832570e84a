/*
 * Builds a minimal short-video control layer: a custom UGCSeekBar along the bottom and a play icon
 * that is visible only while paused. Starting and ending a seek-bar drag posts
 * SeekTrackEvent(true) and SeekTrackEvent(false) on the default YLEventEngine, so other listeners
 * can react to the drag. On release the layer seeks the current player view to the thumb position.
 * The seek bar's bottom padding is the configured value converted through FSScreen.dip2px, plus
 * any extra amount passed to notifySeekBarPaddingChanged. State, progress and reset callbacks
 * reach any child through super first, then their view changes are posted to the views.
 */
package com.draralio.sdk.player.ylplayer.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.draralio.sdk.common.event.YLEventEngine;
import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.player.R;
import com.draralio.sdk.player.ylplayer.PlayerState;
import com.draralio.sdk.player.ylplayer.YLPlayerConfig;
import com.draralio.sdk.player.ylplayer.engine.IYLPlayerEngine;
import com.draralio.sdk.player.ylplayer.ui.event.SeekTrackEvent;
import com.draralio.sdk.reprotlib.body.player.PlayData;

import java.lang.ref.WeakReference;

public class UGCPlayerUI extends AbsYLPlayerUI {
    /**
     * A custom seek bar that takes its listener through setOnSeekListener and also exposes
     * onPause, onResume and reset.
     */
    private UGCSeekBar seekBar;
    private View playIcon;


    @Override
    protected View OnCreateView(final ViewGroup container) {
        rootView = LayoutInflater.from(container.getContext()).inflate(R.layout.yl_little_player_ui, null);
        playIcon = rootView.findViewById(R.id.play_icon);
        seekBar = (UGCSeekBar) rootView.findViewById(R.id.little_video_progress);
        // Starts with only the configured bottom padding; notifySeekBarPaddingChanged can later
        // add to it.
        seekBar.setPadding(0, 0, 0, FSScreen.dip2px(YLPlayerConfig.config().getSeekBarBottomPadding()));
        seekBar.setOnSeekListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Only broadcasts the start of a drag; the engine is not touched until release.
                YLEventEngine.getDefault().post(new SeekTrackEvent(true));
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (null != playerEngine && null != playerEngine.get() && null != playerEngine.get().getCurrentPlayerView()) {
                    playerEngine.get().getCurrentPlayerView().seekTo(seekBar.getProgress());
                }

                // Posted after the seek call, so listeners see the drag end once the seek has been
                // requested.
                YLEventEngine.getDefault().post(new SeekTrackEvent(false));
            }
        });

        return rootView;
    }

    @Override
    public int getRootID() {
        return R.id.controller_ugc;
    }

    public void notifySeekBarPaddingChanged(int bottom) {
        super.notifySeekBarPaddingChanged(bottom);

        if (null != seekBar) {
            // The extra amount is added after dip2px conversion, so it is in pixels. For example,
            // if the configured value converts to 20 and bottom is 30, the padding becomes 50.
            // Each call recomputes the padding from the configured value rather than adding to the
            // current one.
            seekBar.setPadding(0, 0, 0, FSScreen.dip2px(YLPlayerConfig.config().getSeekBarBottomPadding()) + bottom);
        }
    }

    /**
     * 状态切换时候的UI 显示
     */
    public void onPlayStateChange(PlayData playData, PlayerState oldState, final PlayerState newState) {
        super.onPlayStateChange(playData, oldState, newState);
        if (null != rootView)
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    // Only PAUSE shows the icon and pauses the seek bar.
                    if (newState == PlayerState.PAUSE) {
                        if (null != playIcon) {
                            playIcon.setVisibility(View.VISIBLE);
                        }
                        if (null != seekBar) {
                            seekBar.onPause();
                        }
                    } else {
                        if (null != playIcon) {
                            // INVISIBLE keeps the icon's layout space, unlike reset, which uses
                            // GONE.
                            playIcon.setVisibility(View.INVISIBLE);
                        }
                        // Only RESUME calls seekBar.onResume; other states such as PREPARING hide
                        // the icon without it.
                        if (newState == PlayerState.RESUME && null != seekBar) {
                            seekBar.onResume();
                        }
                    }
                }
            });
    }

    @Override
    public void onProgress(final PlayData playData) {
        super.onProgress(playData);
        if (null != seekBar) {
            seekBar.post(new Runnable() {
                @Override
                public void run() {
                    // The max is set before the progress so the position is measured against the
                    // current duration.
                    seekBar.setMax((int) playData.duration);
                    seekBar.setProgress((int) playData.pos);
                }
            });
        }
    }

    @Override
    public void showBuffer() {
        super.showBuffer();
    }

    @Override
    public void hideBuffer() {
        super.hideBuffer();
    }


    @Override
    public void resetUI() {
        super.resetUI();
        if (null != rootView)
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    if (null != seekBar) {
                        // The posted reset clears the seek bar and removes the icon from layout,
                        // after super has already reset any child.
                        seekBar.reset();
                    }
                    if (null != playIcon) {
                        playIcon.setVisibility(View.GONE);
                    }
                }
            });
    }
}
