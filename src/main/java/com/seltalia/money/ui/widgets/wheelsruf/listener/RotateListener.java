package com.seltalia.money.ui.widgets.wheelsruf.listener;

import android.animation.ValueAnimator;
import android.widget.ImageView;

public interface RotateListener {

    /** The wheel has stopped with sector position under the pointer; des is its description. */
    void rotateEnd(int position, String des);

    /** Each frame of a spin; the animated value is the wheel's angle in degrees. */
    void rotating(ValueAnimator valueAnimator);

    /** The centre "go" button was tapped. */
    void rotateBefore(ImageView goImg);
}
