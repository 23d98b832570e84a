/*
 * Drives one MediaPlayer whose output goes to a TextureView surface, keeping its own PlayerState
 * and reporting each change to one Listener. setUp replaces any earlier player and prepares
 * asynchronously. onPrepared then either starts playback or parks at PAUSE, depending on
 * startOnPrepared, which pause and resume may flip while preparing. While in RESUME, a main-thread
 * ticker samples position and duration into playData every half second. The surface and the player
 * can appear in either order, and whichever arrives second attaches the other.
 */
package com.draralio.sdk.player.ylplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.reprotlib.body.player.PlayData;

/**
 * One video surface on android.media.MediaPlayer and a TextureView. It prepares a URL, starts when
 * prepared (unless held), loops by restarting on completion, and tells its listener of each state
 * change, loop, stall and progress tick.
 */
public class YLPlayerView extends FrameLayout implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener {

    public interface Listener {
        void onStateChange(PlayerState oldState, PlayerState newState);

        void onLoopComplete(int index);

        void onStuck(boolean start);

        void onProgress(PlayData playData);
    }

    private static final long TICK = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextureView textureView;
    private MediaPlayer player;
    private Surface surface;
    private PlayerState state = PlayerState.RESET;
    private PlayData playData = new PlayData();
    private Listener listener;
    private boolean loop;
    /**
     * Read by onPrepared to choose between start() and PAUSE; pause and resume rewrite it while
     * the state is PREPARING.
     */
    private boolean startOnPrepared = true;
    /**
     * While true, the ticker keeps rescheduling but stops writing playData and firing onProgress,
     * so a dragged seek bar is not overwritten; seekTo clears it.
     */
    private boolean seeking;
    private int loopIndex;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // Ends the tick chain once playback leaves RESUME or the player is released; a later
            // RESUME posts a new chain.
            if (state != PlayerState.RESUME || player == null) return;
            if (!seeking) {
                playData.pos = player.getCurrentPosition();
                playData.duration = player.getDuration();
                if (listener != null) listener.onProgress(playData);
            }
            handler.postDelayed(this, TICK);
        }
    };

    public YLPlayerView(Context context) {
        super(context);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    /** Plays url from the start; with start false it stops at PAUSE once prepared. */
    public void setUp(String url, String title, boolean start) {
        // Releases any previous player and its pending ticks before a fresh PlayData and loop
        // count are set.
        resetPlayer();
        playData = new PlayData();
        playData.title = title;
        playData.prepareTime = SystemClock.uptimeMillis();
        loopIndex = 0;
        startOnPrepared = start;
        setState(PlayerState.PREPARING);
        try {
            player = new MediaPlayer();
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
            player.setOnInfoListener(this);
            // If the texture is not ready yet, the surface is attached later in
            // onSurfaceTextureAvailable.
            if (surface != null) player.setSurface(surface);
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            FSLogcat.e("YL_PLAYER", "cannot play " + url + ": " + e);
            setState(PlayerState.ERROR);
        }
    }

    /** Marks the view as waiting for its address (PREPARING) without a player yet. */
    public void setPreparing(boolean start) {
        resetPlayer();
        startOnPrepared = start;
        setState(PlayerState.PREPARING);
    }

    public void fail() {
        resetPlayer();
        setState(PlayerState.ERROR);
    }

    public void setStartOnPrepared(boolean start) {
        startOnPrepared = start;
    }

    public PlayData getPlayData() {
        return playData;
    }

    public PlayerState getState() {
        return state;
    }

    public void start() {
        // PREPARING is accepted because onPrepared calls start() before the state has moved on;
        // COMPLETE lets a finished clip play again.
        if (player == null || (state != PlayerState.PAUSE && state != PlayerState.COMPLETE
                && state != PlayerState.PREPARING)) return;
        player.start();
        setState(PlayerState.RESUME);
    }

    public void pause() {
        if (state == PlayerState.RESUME && player != null) {
            player.pause();
            setState(PlayerState.PAUSE);
        } else if (state == PlayerState.PREPARING) {
            // There is no player to pause yet, so the request is kept for onPrepared, which will
            // then settle at PAUSE.
            startOnPrepared = false;
        }
    }

    public void resume() {
        if (state == PlayerState.PAUSE) start();
        else if (state == PlayerState.PREPARING) startOnPrepared = true;
    }

    public void onSeekStart() {
        seeking = true;
    }

    public void seekTo(int ms) {
        // Cleared whether or not the seek is applied, so ticks resume even when the state forbids
        // seeking.
        seeking = false;
        if (player != null && (state == PlayerState.RESUME || state == PlayerState.PAUSE
                || state == PlayerState.COMPLETE)) {
            player.seekTo(ms);
        }
    }

    public void stop() {
        // Already stopped, reset or released means there is nothing to release; from ERROR or
        // PREPARING it still moves to STOP.
        if (state == PlayerState.STOP || state == PlayerState.RESET || state == PlayerState.RELEASE) return;
        resetPlayer();
        setState(PlayerState.STOP);
    }

    public void release() {
        resetPlayer();
        setState(PlayerState.RELEASE);
    }

    private void resetPlayer() {
        handler.removeCallbacks(ticker);
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void setState(PlayerState newState) {
        PlayerState old = state;
        state = newState;
        if (newState == PlayerState.RESUME) {
            // Removing first keeps a single tick chain even if RESUME is entered again before the
            // old chain ends.
            handler.removeCallbacks(ticker);
            handler.post(ticker);
        }
        // Only a real change is reported, so setPreparing followed by setUp's PREPARING fires
        // nothing.
        if (old != newState && listener != null) listener.onStateChange(old, newState);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        playData.preparedTime = SystemClock.uptimeMillis();
        playData.duration = mp.getDuration();
        if (startOnPrepared) {
            start();
        } else {
            setState(PlayerState.PAUSE);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (state != PlayerState.RESUME) return;
        if (loop) {
            // Looping restarts in place and stays in RESUME, so no state change is reported; the
            // first loop reports index 1.
            mp.seekTo(0);
            mp.start();
            if (listener != null) listener.onLoopComplete(++loopIndex);
        } else {
            setState(PlayerState.COMPLETE);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        FSLogcat.e("YL_PLAYER", "player error " + what + "/" + extra);
        resetPlayer();
        setState(PlayerState.ERROR);
        // Returning true marks the error handled, so MediaPlayer does not also call onCompletion.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (listener != null && what == MediaPlayer.MEDIA_INFO_BUFFERING_START) listener.onStuck(true);
        if (listener != null && what == MediaPlayer.MEDIA_INFO_BUFFERING_END) listener.onStuck(false);
        return false;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (player != null) player.setSurface(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (player != null) player.setSurface(null);
        if (surface != null) surface.release();
        surface = null;
        // Returning true lets the TextureView release the texture; the surface made from it is
        // released here.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
