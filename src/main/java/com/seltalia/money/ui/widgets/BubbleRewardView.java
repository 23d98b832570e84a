/*
 * Draws a tap-reward widget whose picture comes from the subclass's drawContent, while this class
 * owns the button, the bubbles and touch handling. Each setter stores state and invalidates, and
 * onDraw reads that state on the next frame. Once any bubble has been shown, one shared animator
 * keeps moving the bubbles up and down until destoryAnim or detaching from the window stops it.
 */
package com.seltalia.money.ui.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.seltalia.money.R;

/**
 * Shared base of StepView, WaterView and MealView: a picture in the upper part (drawn by the
 * subclass), the main button (index 0) at the bottom and up to three floating coin bubbles
 * (indexes 1..3). A tap on the enabled button or a shown bubble goes to onItemClick(index, text).
 */
public abstract class BubbleRewardView extends View {

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final RectF rect = new RectF();
    protected final float dp;
    protected int progress;
    protected int maxProgress;
    /**
     * Both arrays are indexed like onItemClick, so slot 0 is never used; the button has its own
     * fields.
     */
    private final boolean[] bubbleShown = new boolean[4];
    private final String[] bubbleText = new String[4];
    private final RectF button = new RectF();
    private String btnText = "";
    private boolean btnEnabled;
    private ValueAnimator bob;
    /**
     * Vertical bubble shift in pixels: between -4dp and +4dp while the animator runs, and 0 at
     * rest.
     */
    private float bobOffset;

    public BubbleRewardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** index 0 is the main button, 1..3 the bubbles. */
    protected abstract void onItemClick(int index, String text);

    /** Draws the picture into area. */
    protected abstract void drawContent(Canvas canvas, RectF area);

    /** Hides all three bubbles. */
    public void setThreeBtnGone() {
        for (int i = 1; i < 4; i++) bubbleShown[i] = false;
        invalidate();
    }

    /** Shows bubble index (1..3) with coin on it (0: no amount). */
    public void setWaterTextviewLayout(int index, int coin) {
        if (index < 1 || index > 3) return;
        bubbleShown[index] = true;
        // A positive coin reads, for example, "+30" for 30; zero or a negative value falls back to
        // the fixed label.
        bubbleText[index] = coin > 0 ? "+" + coin : "金币";
        startBob();
        invalidate();
    }

    /** Hides bubble index. */
    protected void hideBubble(int index) {
        if (index >= 1 && index <= 3) bubbleShown[index] = false;
        invalidate();
    }

    public void setWaterMaxProgress(int max) {
        maxProgress = max;
        invalidate();
    }

    public void setWaterProgress(int progress, int max) {
        this.progress = progress;
        this.maxProgress = max;
        invalidate();
    }

    public void setTvDrinkBtnEnable() {
        btnEnabled = true;
        invalidate();
    }

    public void setTvDrinkBtnNone() {
        btnEnabled = false;
        invalidate();
    }

    public void setTvDrinkBtnText(String text) {
        btnText = text == null ? "" : text;
        invalidate();
    }

    public void destoryAnim() {
        if (bob != null) {
            bob.cancel();
            bob = null;
        }
        bobOffset = 0;
    }

    private void startBob() {
        // One animator serves all bubbles, so showing more bubbles does not start a second one.
        if (bob != null) return;
        bob = ValueAnimator.ofFloat(-1f, 1f);
        bob.setDuration(1200);
        bob.setRepeatCount(ValueAnimator.INFINITE);
        bob.setRepeatMode(ValueAnimator.REVERSE);
        bob.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                // The animated value of -1..1 is multiplied by 4dp, so on a 3x density screen the
                // bubbles move up to 12 px each way.
                bobOffset = (Float) a.getAnimatedValue() * 4 * dp;
                invalidate();
            }
        });
        bob.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        destoryAnim();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 320dp is the size asked for under wrap_content; exact or bounded specs win through
        // resolveSize.
        setMeasuredDimension(resolveSize((int) (320 * dp), widthMeasureSpec),
                resolveSize((int) (320 * dp), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The button spans the middle 60% of the width and sits from 60dp to 16dp above the
        // bottom, so it is 44dp tall.
        button.set(w * 0.2f, h - 60 * dp, w * 0.8f, h - 16 * dp);
    }

    /**
     * Bubble 1 sits on the left and bubbles 2 and 3 on the right; in bubbleY, bubble 1 is at 30%,
     * 2 at 15% and 3 at 45% of the height, and the even bubble moves opposite to the odd ones.
     */
    private float bubbleX(int i) {
        return getWidth() * (i == 1 ? 0.15f : 0.85f);
    }

    private float bubbleY(int i) {
        return getHeight() * (i == 1 ? 0.3f : i == 2 ? 0.15f : 0.45f) + (i % 2 == 0 ? bobOffset : -bobOffset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        // The picture area is the middle half of the width and ends 72dp above the bottom, which
        // is 12dp above the button.
        rect.set(w * 0.25f, 0, w * 0.75f, h - 72 * dp);
        drawContent(canvas, rect);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(btnEnabled ? R.color.widget_accent : R.color.widget_disabled));
        canvas.drawRoundRect(button, 22 * dp, 22 * dp, paint);
        textPaint.setColor(getResources().getColor(R.color.widget_text_light));
        textPaint.setTextSize(16 * dp);
        drawCentred(canvas, btnText, button.centerX(), button.centerY());
        textPaint.setTextSize(12 * dp);
        for (int i = 1; i < 4; i++) {
            if (!bubbleShown[i]) continue;
            paint.setColor(getResources().getColor(R.color.widget_gold));
            canvas.drawCircle(bubbleX(i), bubbleY(i), 24 * dp, paint);
            textPaint.setColor(getResources().getColor(R.color.widget_text_dark));
            drawCentred(canvas, bubbleText[i], bubbleX(i), bubbleY(i));
        }
    }

    protected void drawCentred(Canvas canvas, String text, float x, float y) {
        // Shifting the baseline by half of ascent plus descent (ascent is negative) centres the
        // glyph box vertically on y.
        canvas.drawText(text, x, y - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int hit = hit(event.getX(), event.getY());
        // Only the up event reports a click, and hit is recomputed for it, so lifting the finger
        // outside the target reports nothing.
        if (event.getAction() == MotionEvent.ACTION_UP && hit >= 0) {
            onItemClick(hit, hit == 0 ? btnText : bubbleText[hit]);
        }
        // Returning true for a down event on a target keeps the following events of that gesture
        // coming to this view.
        return hit >= 0 || super.onTouchEvent(event);
    }

    private int hit(float x, float y) {
        if (btnEnabled && button.contains(x, y)) return 0;
        // Bubble hits use a square reaching 28dp each way from the centre, a little larger than
        // the drawn 24dp circle; the button counts only while it is enabled.
        float r = 28 * dp;
        for (int i = 1; i < 4; i++) {
            if (bubbleShown[i] && Math.abs(x - bubbleX(i)) < r && Math.abs(y - bubbleY(i)) < r) return i;
        }
        return -1;
    }
}
