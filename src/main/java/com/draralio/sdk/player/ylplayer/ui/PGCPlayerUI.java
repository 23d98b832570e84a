/*
 * Builds the full control layer: title bar, seek bar, thin progress bar, play/pause icon,
 * fullscreen and back buttons, and buffer, done and error overlays. Tapping the root toggles the
 * controller container, and each time it is shown a delayed job hides it again. Dragging the seek
 * bar cancels that job, suppresses progress updates to the seek bar, seeks when the drag ends, and
 * restarts the timer. The fullscreen state is stored as a tag on the fullscreen button, written by
 * onFull and onExitFull and read by its click handler. showBackDefault and titleLeftPadding are
 * read only when views are built, so set them before createView.
 */
package com.draralio.sdk.player.ylplayer.ui;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.draralio.sdk.common.executor.Dispatcher;
import com.draralio.sdk.common.executor.handler.YLCoroutineScope;
import com.draralio.sdk.common.executor.handler.YLJob;
import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.player.R;
import com.draralio.sdk.player.utils.TimeUtil;
import com.draralio.sdk.player.ylplayer.PlayerState;
import com.draralio.sdk.player.ylplayer.engine.IYLPlayerEngine;
import com.draralio.sdk.reprotlib.body.player.PlayData;

import java.lang.ref.WeakReference;
import java.util.UUID;

/**
 * 通用的 UI , 包含 顶部标题栏，进度条，全屏按钮
 *
 */

public class PGCPlayerUI extends AbsYLPlayerUI {
    private ProgressBar progressBar;
    private SeekBar seekBar;
    private TextView title;
    private ImageView playIcon;
    private View uiContainer; //ui 容器
    private TextView totalTime, playTime;
    private ImageView imageBack;
    private ImageView fullBt;
    /**
     * Keeps the back button visible outside fullscreen; it is also read by onExitFull.
     */
    private boolean showBackDefault=false;
    /**
     * Passed through FSScreen.dip2px as the title's left padding in OnCreateView; changing it
     * later has no effect on existing views.
     */
    private int titleLeftPadding=0;

    private View doneContainer;
    private View errorContainer;
    private View bufferContainer;

    /**
     * True while the user drags the seek bar; onProgress then leaves the seek bar alone so the
     * drag is not overwritten.
     */
    private boolean isTouching = false;

    /**
     * The single pending auto-hide task, or null; startTimeTask cancels any earlier one, so at
     * most one is queued.
     */
    private YLJob job;

    /**
     * Duration last written to totalTime; it lets onProgress skip reformatting when the duration
     * is unchanged, and is zeroed on STOP or RESET so the next clip rewrites it.
     */
    private long total;

    /**
     * 进度条等ui的显示隐藏的定时
     */
    private void startTimeTask() {
        // Cancelling first restarts the countdown instead of stacking hide tasks.
        if (null != job) {
            job.cancel();
            job = null;
        }

        //延时隐藏ui
        job = YLCoroutineScope.instance.executeDelay(Dispatcher.MAIN, new Runnable() {
            @Override
            public void run() {
                // Runs on Dispatcher.MAIN after the 4000 delay; uiContainer must already exist, so
                // this is only scheduled after OnCreateView.
                uiContainer.setVisibility(View.GONE);
            }
        }, 4000);
    }

    @Override
    protected View OnCreateView(final ViewGroup container) {
        rootView = LayoutInflater.from(container.getContext()).inflate(R.layout.yl_feed_player_ui, null);
        playIcon = (ImageView) rootView.findViewById(R.id.play_icon);
        progressBar = (ProgressBar) rootView.findViewById(R.id.video_progress);
        seekBar = (SeekBar) rootView.findViewById(R.id.progress_bar);
        title = (TextView) rootView.findViewById(R.id.video_title);
        title.setPadding(FSScreen.dip2px(titleLeftPadding),0,0,0);
        uiContainer = rootView.findViewById(R.id.ui_container);
        playTime = (TextView) rootView.findViewById(R.id.play_time);
        totalTime = (TextView) rootView.findViewById(R.id.total_time);
        imageBack=  (ImageView)rootView.findViewById(R.id.ic_back);
        imageBack.setVisibility(showBackDefault?View.VISIBLE:View.GONE);

        View retryBt = rootView.findViewById(R.id.play_done_re_layout);
        bufferContainer = rootView.findViewById(R.id.buffer_container);
        doneContainer = rootView.findViewById(R.id.container_done);
        errorContainer = rootView.findViewById(R.id.container_error);
        fullBt = (ImageView) rootView.findViewById(R.id.btn_expand);


        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the root goes through the same toggle rules as
                // showOrHideControllerUI, so taps are ignored while the done or error overlay is
                // showing.
                showOrHideControllerUI();
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for both user drags and programmatic updates, so the elapsed time follows
                // the thumb while dragging.
                playTime.setText(TimeUtil.convertTime(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isTouching = true;
                if (null != playerEngine && null != playerEngine.get() && null != playerEngine.get().getCurrentPlayerView()) {
                    playerEngine.get().getCurrentPlayerView().onSeekStart();
                }
                // The controller must not auto-hide during a drag; the timer restarts in
                // onStopTrackingTouch.
                if (null != job) {
                    job.cancel();
                    job = null;
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (null != playerEngine && null != playerEngine.get() && null != playerEngine.get().getCurrentPlayerView()) {
                    // Seeks only on release, using the thumb's final position, which is in the
                    // same units as playData.pos.
                    playerEngine.get().getCurrentPlayerView().seekTo(seekBar.getProgress());
                }
                isTouching = false;
                startTimeTask();
            }
        });

        progressBar.setVisibility(View.GONE);

        retryBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != playerEngine && null != playerEngine.get() && null != playerEngine.get().getCurrentPlayerView()) {
                    // The replay gets a new random task ID, and both prepare timestamps are set to
                    // the current uptime before start, so it is treated as a new play task.
                    playerEngine.get().getCurrentPlayerView().getPlayData().taskID = UUID.randomUUID().toString();
                    playerEngine.get().getCurrentPlayerView().getPlayData().prepareTime = SystemClock.uptimeMillis();
                    playerEngine.get().getCurrentPlayerView().getPlayData().preparedTime = SystemClock.uptimeMillis();
                    playerEngine.get().getCurrentPlayerView().start();
                }
            }
        });


        rootView.findViewById(R.id.player_err_retry_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //手动点击重试
                if (null != playerEngine && null != playerEngine.get()) {
                    playerEngine.get().retry();
                    errorContainer.setVisibility(View.VISIBLE);
                }
            }
        });


        playIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != playerEngine && null != playerEngine.get() && null != playerEngine.get().getCurrentPlayerView()) {
                    if (playerEngine.get().getCurrentPlayerView().getState() == PlayerState.PAUSE) {
                        playerEngine.get().resume();
                        playIcon.setImageResource(R.drawable.yl_mp_ic_center_pause);
                    } else {
                        playerEngine.get().pause();
                        playIcon.setImageResource(R.drawable.yl_mp_ic_center_play);
                    }
                    startTimeTask();
                }
            }
        });

        //切换全屏
        fullBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != playerEngine && null != playerEngine.get() && null != playerEngine.get().getCurrentPlayerView()) {
                    // A missing tag counts as not fullscreen, so the first tap before any onFull
                    // call enters fullscreen.
                    if (null != fullBt.getTag(R.id.yl_full_state) && (boolean) fullBt.getTag(R.id.yl_full_state)) {
                        playerEngine.get().exitFull();
                    } else {
                        playerEngine.get().toFull();
                    }
                }
            }
        });

        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // exitFull returning false, or no engine, falls through to the Activity's back
                // press; a context that is not an Activity leaves the tap without effect.
                if(null == playerEngine || null == playerEngine.get() || !playerEngine.get().exitFull()) {
                    Context context = imageBack.getContext();
                    if(context instanceof Activity){
                        ((Activity) context).onBackPressed();
                    }
                }
            }
        });



        return rootView;
    }

    @Override
    public int getRootID() {
        return R.id.pgc_controller;
    }

    /**
     * Returns this for chaining; call it before createView so OnCreateView applies it.
     */
    public PGCPlayerUI showBackDefault(boolean b){
        showBackDefault=b;
        return this;
    }

    public PGCPlayerUI titleLeftPadding(int padding){
        titleLeftPadding=padding;
        return this;
    }

    @Override
    public void showBuffer() {
        if (null != bufferContainer)
            bufferContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBuffer() {
        if (null != bufferContainer)
            bufferContainer.setVisibility(View.GONE);
    }


    @Override
    public void onExitFull() {
        super.onExitFull();
        // Before createView the views are null, so only the forwarding to the child happens.
        if (null == fullBt) return;
        fullBt.setTag(R.id.yl_full_state, false);
        fullBt.setImageResource(R.drawable.yl_mp_ic_expand);
        // With showBackDefault set, the back button stays visible outside fullscreen.
        if (!showBackDefault)
            imageBack.setVisibility(View.GONE);
    }

    @Override
    public void onFull() {
        super.onFull();
        if (null == fullBt) return;
        fullBt.setTag(R.id.yl_full_state, true);
        fullBt.setImageResource(R.drawable.yl_mp_ic_shrink);
        imageBack.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPlayStateChange(PlayData playData, PlayerState oldState, PlayerState newState) {
        // Unlike the other layers, these updates are not posted, so this callback must arrive on
        // the UI thread. Each check below is independent. For example, PREPARING gives the pause
        // icon, a visible progress bar and buffer overlay, and hidden done and error overlays.
        super.onPlayStateChange(playData,oldState, newState);
        if (null != playIcon) {

            if (newState == PlayerState.PAUSE) {
                playIcon.setImageResource(R.drawable.yl_mp_ic_center_play);
            } else {
                playIcon.setImageResource(R.drawable.yl_mp_ic_center_pause);
            }

            if (newState == PlayerState.STOP || newState == PlayerState.RESET) {
                // STOP and RESET clear both time labels and zero total, so the next onProgress
                // rewrites the total time.
                playTime.setText("00:00");
                totalTime.setText("00:00");
                total = 0;
                progressBar.setVisibility(View.GONE);
            }

            if (newState == PlayerState.PREPARING) {
                progressBar.setVisibility(View.VISIBLE);
                showBuffer();
            } else {
                hideBuffer();
            }


            if (newState == PlayerState.COMPLETE) {
                doneContainer.setVisibility(View.VISIBLE);
            } else {
                doneContainer.setVisibility(View.GONE);
            }


            if (newState == PlayerState.ERROR) {
                errorContainer.setVisibility(View.VISIBLE);
            } else {
                errorContainer.setVisibility(View.GONE);
            }

            // RELEASE cancels any pending auto-hide so it cannot run after the views are torn
            // down.
            if (newState == PlayerState.RELEASE) {
                //界面销毁 任务要停止
                if (null != job) {
                    job.cancel();
                }
            }
        }
    }

    @Override
    public void onProgress(final PlayData playData) {
        super.onProgress(playData);
        if (null != progressBar) {
            // The thin bar always follows playback; the seek bar follows only when no drag is in
            // progress.
            progressBar.setMax((int) playData.duration);
            progressBar.setProgress((int) playData.pos);
            if (!isTouching) {
                seekBar.setMax((int) playData.duration);
                seekBar.setProgress((int) playData.pos);
            }
            // The title is refreshed from playData on every progress tick.
            title.setText(playData.title);
        }

        // Example: if total is 0 and the duration is 60000, the label is formatted once; later
        // ticks with 60000 skip it.
        if (null != totalTime && total != playData.duration) {
            total = playData.duration;
            totalTime.setText(TimeUtil.convertTime((int) playData.duration));
        }
    }


    @Override
    public void resetUI() {
        super.resetUI();
        // onExitFull calls super.onExitFull, so a child receives onExitFull as well as resetUI.
        onExitFull();
        if (null != progressBar) {
            progressBar.setProgress(0);
        }
        if (null != seekBar) {
            seekBar.setProgress(0);
        }
        if(null != uiContainer)
            uiContainer.setVisibility(View.GONE);
    }

    @Override
    public void showOrHideControllerUI() {
        //播放完成或出错时不切换
        if (null != doneContainer && doneContainer.getVisibility() != View.VISIBLE && errorContainer.getVisibility() != View.VISIBLE) {
            //显示ui-----
            if (uiContainer.getVisibility() == View.GONE) {
                uiContainer.setVisibility(View.VISIBLE);
                // The auto-hide timer restarts only when the container is shown; hiding does it at
                // once.
                startTimeTask();
            } else {
                uiContainer.setVisibility(View.GONE);
            }
        }

    }
}
