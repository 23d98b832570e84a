/*
 * Draws a row of page-indicator dots centred in the view and highlights the selected one;
 * setScreenCount sets the count without redrawing, and setSelectedIndex triggers the redraw.
 */
package com.seltalia.onekeyshare.themes.classic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * indicate the position about current page and total count product layer
 */
public class IndicatorView extends View {
    private int count;
    private int selectedIndex;

    public IndicatorView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With zero or one page the view hides itself, and nothing here makes it visible again.
        if (count <= 1) {
            setVisibility(View.GONE);
            return;
        }

        float h = getHeight();
        // Radius and gap scale with height: a height of 52 gives radius 6 and gap 14, so three
        // dots span 3*12+2*14=64.
        float r = 6.0f * h / 52.0f;
        float gap = 14.0f * h / 52.0f;
        float dia = r * 2.0f;

        float totalWidth = dia * count + (count - 1) * gap;
        float left = (getWidth() - totalWidth) / 2.0f;
        float centerY = h / 2.0f;

        canvas.drawColor(0xffffffff);
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        for(int i = 0; i < count; i ++){
            if(i == selectedIndex){
                paint.setColor(0xff5d71a0);
            }else{
                paint.setColor(0xffafb1b7);
            }
            canvas.drawCircle(left + i * (dia + gap), centerY, r, paint);
        }
    }

    /** set total number */
    public void setScreenCount(int n) {
        // No invalidate here, so the new count appears only on the next draw.
        count = n;
    }

    /** set the current page */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        invalidate();
    }

}
