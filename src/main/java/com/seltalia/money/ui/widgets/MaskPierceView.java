package com.seltalia.money.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.seltalia.money.R;

/** A dim mask over its area with a clear rounded hole where the target view is. */
public class MaskPierceView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF hole = new RectF();
    private float radius;
    private boolean hasHole;

    public MaskPierceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(getResources().getColor(R.color.widget_mask));
        path.setFillType(Path.FillType.EVEN_ODD);
    }

    /** Places the hole over target (in this view's coordinates), with corners of radius dp. */
    public void setView(View target, float radius) {
        int[] me = new int[2], it = new int[2];
        getLocationInWindow(me);
        target.getLocationInWindow(it);
        float left = it[0] - me[0], top = it[1] - me[1];
        hole.set(left, top, left + target.getWidth(), top + target.getHeight());
        this.radius = radius * getResources().getDisplayMetrics().density;
        hasHole = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (hasHole) path.addRoundRect(hole, radius, radius, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }
}
