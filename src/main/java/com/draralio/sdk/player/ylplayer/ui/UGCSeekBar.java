/*
 * A seek bar that hides its thumb while playing and shows it while paused by setting the thumb
 * drawable's alpha between 0 and 255.
 */
package com.draralio.sdk.player.ylplayer.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/** The thin seek bar of the little-video player: its thumb shows only while paused. */
public class UGCSeekBar extends SeekBar {

    public UGCSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A new bar starts in the playing look, with its thumb hidden.
        onResume();
    }

    public void setOnSeekListener(OnSeekBarChangeListener listener) {
        setOnSeekBarChangeListener(listener);
    }

    public void onPause() {
        // mutate() keeps the alpha change on this bar's drawable and off any other bar inflated
        // from the same drawable resource.
        if (getThumb() != null) getThumb().mutate().setAlpha(255);
    }

    public void onResume() {
        if (getThumb() != null) getThumb().mutate().setAlpha(0);
    }

    public void reset() {
        // A reset bar is back at zero and in the playing look.
        setProgress(0);
        onResume();
    }
}
