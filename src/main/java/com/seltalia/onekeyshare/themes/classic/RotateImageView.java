/*
 * ImageView that rotates its drawn content around the view centre by an angle set through
 * setRotation.
 */
package com.seltalia.onekeyshare.themes.classic;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.ImageView;

/**
 * product a rotated ImageView
 */
public class RotateImageView extends ImageView {
    private float rotation;

    public RotateImageView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.rotate(rotation, getWidth()/2, getHeight()/2);
        super.onDraw(canvas);
    }

    /**
     * Stores the angle for onDraw instead of calling super, so the view itself keeps its unrotated
     * bounds.
     */
    @Override
    public void setRotation(float rotation) {
        this.rotation = rotation;
        invalidate();
    }

}
