/*
 * View painting a gray rectangle over its top-right quarter with a white cross inside, where ratio
 * scales both the stroke width and the cross's inset.
 */
package com.seltalia.onekeyshare.themes.classic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/** product a view with one gray rect and one cross */
public class XView extends View {
    private float ratio;

    public XView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int halfW = getWidth()/2;
        int halfH = getHeight()/2;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xffa0a0a0);
        canvas.drawRect(halfW, 0, getWidth(), halfH, paint);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(ratio * 3);
        paint.setColor(0xffffffff);

        // For a 100-pixel-wide view with ratio 1, gap is 8 and the lines run from (58, 8) to (92,
        // 42) and from (58, 42) to (92, 8); bottomY uses half the width.
        float gap = ratio * 8;
        float topY = gap;
        float rightX = getWidth() - gap;
        float bottomY = halfW - gap;
        float centerX = halfW + gap;

        canvas.drawLine(centerX, topY, rightX, bottomY, paint);
        canvas.drawLine(centerX, bottomY, getWidth() - gap, topY, paint);
    }

    /** set dpi fine-tuning */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

}
