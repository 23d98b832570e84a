/*
 * Draws a circular countdown ring with one centered character. onDraw takes the center and radius
 * from the view width, then calls drawProgressArc and drawCenterText. drawProgressArc paints a
 * full ring in firstColor and then an arc in secondColor that starts at the top and covers
 * progress/maxProgress of 360 degrees, with an optional linear gradient. drawCenterText picks
 * between two characters depending on whether progress has reached maxProgress. The constructor
 * reads styled attributes once, the setters change stroke width and colors and call invalidate,
 * and onMeasure always makes the view square.
 */
package com.xr.xrsdk.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.xr.xrsdk.R;

public class CountDownProgressBar extends View {
    //圆环的宽度
    private int circleWidth;
    // 圆环颜色
    private int firstColor;
    // 圆环进度的颜色
    private int secondColor;
    //中间文字大小
    private int centerTextSize;
    //中间文字颜色
    private int finishTextColor = 0xFFFF0000;
    // 第二个颜色的滑动进度 角度
    private float sweepAngle;
    // 最大进度
    private int maxProgress = 200;
    //倒计时
    private int timeLeft;

    private Paint progressPaint;
    private Paint textPaint;
    private int centerTextColor = 0xFF0000FF;
    private int progress;

    private boolean showGradient = false;

    /**
     * Passed to LinearGradient with null positions, so the colors are spread evenly along the
     * gradient line. They are used only while showGradient is true, and setColorArray replaces
     * them.
     */
    private int[] gradientColors = {Color.parseColor("#FF071C"), Color.parseColor("#FF071C"), Color.parseColor("#FF071C")};

    public CountDownProgressBar(Context context) {
        this(context, null);
    }

    public CountDownProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only attributes that are actually present in the set are visited by the getIndexCount loop,
     * so the dimension defaults passed to getDimensionPixelSize apply only when an attribute is
     * listed. Any attribute that is absent leaves its field at its initial value, so circleWidth
     * and centerTextSize stay 0.
     */
    public CountDownProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //获取自定义属性
        Resources.Theme theme = context.getTheme();
        TypedArray array =
                theme.obtainStyledAttributes(attrs, R.styleable.CountDownProgressBar, defStyleAttr, 0);
        int index = array.getIndexCount();
        for (int i = 0; i < index; i++) {
            int attr = array.getIndex(i);
            if (attr == R.styleable.CountDownProgressBar_countDown_centerTextSize) {//默认文字大小40dp
                centerTextSize = array.getDimensionPixelSize(attr, ((int) dpToPx(40)));
            } else if (attr == R.styleable.CountDownProgressBar_countDown_circleWidth) {//默认圆环宽度6dp
                circleWidth = array.getDimensionPixelSize(attr, ((int) dpToPx(6)));
            } else if (attr == R.styleable.CountDownProgressBar_countDown_centerTextColor) {
                centerTextColor = array.getColor(attr, 0xFF0000FF);
            } else if (attr == R.styleable.CountDownProgressBar_countDown_isShowGradient) {
                showGradient = array.getBoolean(attr, false);
            }

        }
        // The TypedArray is returned to the pool here, so no attribute may be read from it after
        // this point.
        array.recycle();// 释放
        // 初始化画笔
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        // The stroke width comes from circleWidth, which was read in the loop above, so the paint
        // has to be created after the attribute loop.
        progressPaint.setStrokeWidth(circleWidth);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
    }

    /**
     * Multiplies by the system density and adds 0.5 so that the int cast at the call sites rounds
     * to the nearest pixel. For example, 6dp at density 2.625 gives 15.75 + 0.5 = 16.25, which
     * becomes 16.
     */
    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density + 0.5f;
    }


    /* 绘制中间文字
     * @param canvas
     * @param height
     */
    private void drawCenterText(Canvas canvas, int height) {
        String finishText = "领";
        String unFinishText = "¥";
        String mTxt;
        int length;
        length = (maxProgress - progress) * (timeLeft / 1000) / maxProgress;
        // The finished character and color are chosen only when progress equals maxProgress
        // exactly; every other value draws the unfinished character in centerTextColor.
        if (maxProgress == progress) {
            textPaint.setTextSize(centerTextSize);
            textPaint.setColor(finishTextColor);
            mTxt = finishText;
        } else {
            textPaint.setTextSize(centerTextSize);
            textPaint.setColor(centerTextColor);
            mTxt = unFinishText;
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
        textPaint.setStrokeWidth(0);

        //Paint.Align.LEFT 左   Paint.Align.RIGHT 右   Paint.Align.CENTER 中

        Rect rect = new Rect();
        textPaint.getTextBounds(mTxt, 0, mTxt.length(), rect);
        //计算文字高度，居中显示
        Paint.FontMetricsInt fmi = textPaint.getFontMetricsInt();
        // Centers the glyphs vertically around y = height. For example, with top = -40, bottom =
        // 10 and height = 100, baseline = 25 + 100 - 10 = 115, so the text spans 75 to 125, which
        // is centered on 100.
        int baseline = (fmi.bottom - fmi.top) / 2 + height - fmi.bottom;
        // The x position is also the height argument, and with Align.CENTER that centers the text
        // horizontally at centerX. This works because onMeasure keeps the view square.
        canvas.drawText(mTxt, height, baseline, textPaint);
    }


    /** 绘制进度条
     * @param canvas
     * @param centerX
     * @param radius
     */
    private void drawProgressArc(Canvas canvas, int centerX, int radius) {
        // 绘制圆环
        progressPaint.setShader(null);
        // The shader is cleared just above so that the background ring is not painted with the
        // gradient left on the shared paint by the previous draw.
        progressPaint.setColor(firstColor);
        progressPaint.setStyle(Paint.Style.STROKE);


        // The circle is centered at (centerX, centerX), which relies on width and height being
        // equal.
        canvas.drawCircle(centerX, centerX, radius, progressPaint);
        // The bounding square has the same radius as the ring, so the arc lies exactly on top of
        // the circle.
        RectF rect = new RectF(centerX - radius, centerX - radius, centerX + radius, centerX + radius);

        if (showGradient) {
            // The gradient runs diagonally from (circleWidth, circleWidth) to the measured size
            // minus circleWidth. Beyond those end points, MIRROR repeats it in reverse.
            LinearGradient linearGradient =
                    new LinearGradient(circleWidth, circleWidth, getMeasuredWidth() - circleWidth,
                            getMeasuredHeight() - circleWidth, gradientColors, null, Shader.TileMode.MIRROR);
            progressPaint.setShader(linearGradient);
        }
        //方法说明
        /*
         * shadowRadius:阴影半径（一个指定阴影效果的float值，值越大效果越明显）
         * dx:水平位移（float值）;dy:垂直位移（float值）
         * shadowColor:阴影颜色（颜色值）
         * */
        progressPaint.setShadowLayer(10, 10, 10, 0xFF0000FF);
        // When the gradient shader is set it replaces this color for painting, so secondColor
        // shows only when showGradient is false.
        progressPaint.setColor(secondColor);

        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        // For example, progress 50 of maxProgress 200 gives 90 degrees. Drawn from -90, which is
        // twelve o'clock, clockwise, that fills a quarter of the ring.
        sweepAngle = 1.0f * (progress * 360.0f / maxProgress);
        canvas.drawArc(rect, -90, sweepAngle, false, progressPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int centerX = getWidth() / 2;
        // The radius is inset by half the stroke so the stroke stays inside the view. For example,
        // width 200 and circleWidth 20 give center 100 and radius 90, and the stroke covers 80 to
        // 100.
        int radius = centerX - (circleWidth / 2);
        drawProgressArc(canvas, centerX, radius);
        drawCenterText(canvas, centerX);
    }

    /**
     * The side length is the smallest of screen width, screen height and both spec sizes, whatever
     * the spec modes are. For example, a 1080x1920 screen with specs of 300 and 500 gives 300x300,
     * and a spec size of 0 gives 0x0.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int defaultWidth = getResources().getDisplayMetrics().widthPixels;
        int defaultHeight = getResources().getDisplayMetrics().heightPixels;
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        defaultWidth = Math.min(defaultWidth, widthSpecSize);
        defaultHeight = Math.min(defaultHeight, heightSpecSize);
        setMeasuredDimension(Math.min(defaultWidth, defaultHeight), Math.min(defaultWidth, defaultHeight));

    }

    /** 设置圆环的宽度
     * @param circleWidth
     */
    public void setCircleWidth(int circleWidth) {
        // The argument is treated as dp and converted to pixels, whereas the XML attribute already
        // arrives as pixels.
        this.circleWidth = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, circleWidth, getResources()
                        .getDisplayMetrics());
        progressPaint.setStrokeWidth(this.circleWidth);
        invalidate();
    }


    /**
     * The array is stored by reference and used at the next draw.
     */
    public void setColorArray(int[] mColor) {
        this.gradientColors = mColor;
        // 刷新
        invalidate();
    }

    public void setFirstColor(int color) {
        this.firstColor = color;
        // drawProgressArc sets the paint color from the fields on every draw, so it is the field
        // value that takes effect.
        progressPaint.setColor(firstColor);
        // 刷新
        invalidate();
    }

    public void setSecondColor(int color) {
        this.secondColor = color;
        progressPaint.setColor(secondColor);
        // 刷新
        invalidate();
    }


    public interface OnFinishListener {
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
    }

}
