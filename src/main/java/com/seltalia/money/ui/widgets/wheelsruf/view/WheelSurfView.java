/*
 * Lays out a full-size WheelPanel disc under a centred go image, then draws a fixed triangular
 * pointer over both. setConfig hands over a Builder whose fields the panel reads on every draw. A
 * tap on go only calls rotateBefore. startRotate animates the panel's rotation property, reports
 * each frame through rotating and the stop through rotateEnd, while stopAnim cancels a spin
 * without reporting. The animator field holds the running spin, so a new startRotate or stopAnim
 * cancels it first.
 */
package com.seltalia.money.ui.widgets.wheelsruf.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.seltalia.money.R;
import com.seltalia.money.ui.widgets.wheelsruf.listener.RotateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Prize wheel: mTypeNum sectors drawn from the builder's colours, icons and descriptions, a fixed
 * pointer at the top and a centre "go" button. Sector 0 starts under the pointer and the sectors
 * follow clockwise; startRotate(i) spins at least mMinTimes turns and stops with sector i under
 * the pointer.
 */
public class WheelSurfView extends FrameLayout {

    private final WheelPanel panel;
    private final ImageView goImg;
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path pointer = new Path();
    private Builder config;
    private RotateListener rotateListener;
    private ValueAnimator animator;

    public WheelSurfView(Context context) {
        this(context, null);
    }

    public WheelSurfView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        panel = new WheelPanel(context);
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        goImg = new ImageView(context);
        goImg.setImageResource(R.drawable.widget_wheel_go);
        // A 0 by 0 size for now; onMeasure sets the real size on each pass.
        addView(goImg, new LayoutParams(0, 0, Gravity.CENTER));
        goImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap does not spin the wheel by itself; spinning waits for a startRotate
                // call.
                if (rotateListener != null) rotateListener.rotateBefore(goImg);
            }
        });
        pointerPaint.setColor(getResources().getColor(R.color.widget_accent));
    }

    /** Each icon turned by its sector's angle, so that drawn upright it points away from the centre. */
    public static List<Bitmap> rotateBitmaps(List<Bitmap> source) {
        ArrayList<Bitmap> result = new ArrayList<>();
        int n = source.size();
        for (int i = 0; i < n; i++) {
            Bitmap b = source.get(i);
            if (b == null) {
                result.add(null);
                continue;
            }
            Matrix m = new Matrix();
            m.setRotate(360f * i / n);
            result.add(Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true));
        }
        return result;
    }

    public void setConfig(Builder config) {
        this.config = config;
        // Only the disc is redrawn; the pointer and the go image do not depend on the config.
        panel.invalidate();
    }

    public void setRotateListener(RotateListener rotateListener) {
        this.rotateListener = rotateListener;
    }

    /** Spins to the sector at position (0-based). */
    public void startRotate(final int position) {
        // Without a config or sectors, a call does nothing.
        if (config == null || config.mTypeNum <= 0) return;
        stopAnim();
        float step = 360f / config.mTypeNum;
        // Starting from the angle modulo 360 keeps the values from growing spin after spin, and
        // the equivalent angle causes no visible jump.
        float from = panel.getRotation() % 360f;
        // Sector i sits i * step clockwise from the top, so turning the disc to 360 - i * step
        // brings it under the pointer. For example, 8 sectors and position 3 give 360 - 135 = 225,
        // and position 0 gives 0. The double modulo keeps the result in 0..360.
        float target = ((360f - position * step) % 360f + 360f) % 360f;
        // At least one whole turn is added to the target. Since from is below 360, the spin always
        // moves forward; for example, mMinTimes 3 and target 225 end at 1305.
        float to = 360f * Math.max(config.mMinTimes, 1) + target;
        animator = ValueAnimator.ofFloat(from, to);
        // Duration grows by 200 ms per minimum turn, so 3 turns take 3600 ms.
        animator.setDuration(3000 + 200L * config.mMinTimes);
        animator.setInterpolator(new android.view.animation.DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                // The rotation property turns the whole disc view about its pivot, which is its
                // centre by default.
                panel.setRotation((Float) a.getAnimatedValue());
                if (rotateListener != null) rotateListener.rotating(a);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // One flag per spin: Android's Animator calls onAnimationEnd after onAnimationCancel
            // too, and this flag keeps a cancelled spin from reporting rotateEnd.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator a) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator a) {
                if (cancelled) return;
                // Cleared so a later stopAnim finds nothing to cancel.
                animator = null;
                if (rotateListener != null) {
                    // A missing description array or a position beyond it gives an empty
                    // description.
                    String des = config.mDeses != null && position < config.mDeses.length ? config.mDeses[position] : "";
                    rotateListener.rotateEnd(position, des);
                }
            }
        });
        animator.start();
    }

    /** Stops a spin where it is, without rotateEnd. */
    public void stopAnim() {
        if (animator != null) {
            // Cancel leaves the disc at its current angle.
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The go button is a quarter of the wheel.
        LayoutParams lp = (LayoutParams) goImg.getLayoutParams();
        // Set before super.onMeasure so the child is measured at this size.
        lp.width = lp.height = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec)) / 4;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children, so the pointer covers the disc and the go image.
        super.dispatchDraw(canvas);
        // The fixed pointer: a triangle on top of the go button.
        float cx = getWidth() / 2f;
        // An eighth of the smaller side is half the go image's side, so top is the image's top
        // edge. For example, a 400 square gives tip y 120 and base y 160, from x 182.5 to 217.5.
        float half = Math.min(getWidth(), getHeight()) / 8f;
        float top = getHeight() / 2f - half;
        pointer.reset();
        pointer.moveTo(cx, top - half * 0.6f);
        pointer.lineTo(cx - half * 0.35f, top + half * 0.2f);
        pointer.lineTo(cx + half * 0.35f, top + half * 0.2f);
        pointer.close();
        canvas.drawPath(pointer, pointerPaint);
    }

    /** The turning disc. */
    private class WheelPanel extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF oval = new RectF();

        WheelPanel(Context context) {
            super(context);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (config == null || config.mTypeNum <= 0) return;
            int n = config.mTypeNum;
            float cx = getWidth() / 2f, cy = getHeight() / 2f;
            // The disc fits the smaller half-size, centred.
            float r = Math.min(cx, cy);
            oval.set(cx - r, cy - r, cx + r, cy + r);
            float step = 360f / n;
            textPaint.setColor(config.mTextColor);
            // Description text is a ninth of the radius.
            textPaint.setTextSize(r / 9f);
            for (int i = 0; i < n; i++) {
                // Colours cycle when the array is shorter than the sector count; a fixed colour is
                // used when there is none.
                int color = pick(config.mColors, i, 0xFFFE687A);
                // With no end colour, the sector gets a flat fill of its start colour.
                int last = pick(config.mLastColors, i, color);
                paint.setShader(new RadialGradient(cx, cy, r, color, last, Shader.TileMode.CLAMP));
                // Canvas angles run clockwise from 3 o'clock, so sector i spans step/2 either side
                // of -90 + i * step, and sector 0 is centred straight up.
                canvas.drawArc(oval, -90 - step / 2 + i * step, step, true, paint);
                double a = Math.toRadians(-90 + i * step);
                if (config.mIcons != null && i < config.mIcons.size() && config.mIcons.get(i) != null) {
                    Bitmap icon = config.mIcons.get(i);
                    // The icon centre sits 60% of the radius out along the sector's middle.
                    float ix = cx + (float) Math.cos(a) * r * 0.6f, iy = cy + (float) Math.sin(a) * r * 0.6f;
                    // Scales the icon so its longer side spans half the radius; for example, r 200
                    // and a 100x50 icon give s 0.5 and a 100x50 box.
                    float s = r / 4f / Math.max(icon.getWidth(), icon.getHeight());
                    RectF dst = new RectF(ix - icon.getWidth() * s, iy - icon.getHeight() * s,
                            ix + icon.getWidth() * s, iy + icon.getHeight() * s);
                    canvas.drawBitmap(icon, null, dst, null);
                }
                if (config.mDeses != null && i < config.mDeses.length && config.mDeses[i] != null) {
                    canvas.save();
                    // The canvas is turned by the sector's angle so the text, drawn at 82% of the
                    // radius above the centre, runs along the rim; save and restore undo the turn
                    // for the next sector.
                    canvas.rotate(i * step, cx, cy);
                    canvas.drawText(config.mDeses[i], cx, cy - r * 0.82f, textPaint);
                    canvas.restore();
                }
            }
            paint.setShader(null);
        }

        /**
         * Index i wraps modulo the array length; a null array, an empty one or a null entry gives
         * the fallback. For example, 3 colours and sector 4 give colors[1].
         */
        private int pick(Integer[] colors, int i, int fallback) {
            return colors != null && colors.length > 0 && colors[i % colors.length] != null
                    ? colors[i % colors.length] : fallback;
        }
    }

    /** The wheel's settings; build() returns them for setConfig. */
    public static class Builder {
        /**
         * The arrays and the icon list may be shorter than mTypeNum: colours cycle, and later
         * sectors get no icon or description.
         */
        private Integer[] mColors;
        private Integer[] mLastColors;
        private String[] mDeses;
        private List<Bitmap> mIcons;
        private int mType;
        /**
         * startRotate spins at least one whole turn even at 0 or below, but the duration uses the
         * raw value.
         */
        private int mMinTimes = 3;
        /**
         * Defaults to 0, and it is not taken from the array lengths, so the wheel draws nothing
         * and will not spin until it is set.
         */
        private int mTypeNum;
        private int mTextColor = 0xFFFFFFFF;

        public Builder setmColors(Integer[] mColors) {
            this.mColors = mColors;
            return this;
        }

        public Builder setmLastColors(Integer[] mLastColors) {
            this.mLastColors = mLastColors;
            return this;
        }

        public Builder setmDeses(String[] mDeses) {
            this.mDeses = mDeses;
            return this;
        }

        public Builder setmIcons(List<Bitmap> mIcons) {
            this.mIcons = mIcons;
            return this;
        }

        public Builder setmType(int mType) {
            this.mType = mType;
            return this;
        }

        public Builder setmMinTimes(int mMinTimes) {
            this.mMinTimes = mMinTimes;
            return this;
        }

        public Builder setmTypeNum(int mTypeNum) {
            this.mTypeNum = mTypeNum;
            return this;
        }

        public Builder setmTextColor(int mTextColor) {
            this.mTextColor = mTextColor;
            return this;
        }

        /**
         * Returns the same instance, so setters called after setConfig change the live config and
         * show at the next redraw.
         */
        public Builder build() {
            return this;
        }
    }
}
