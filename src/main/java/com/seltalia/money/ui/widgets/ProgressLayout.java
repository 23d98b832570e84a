/*
 * Draws a horizontal track through the view's vertical centre, fills it from the left up to the
 * invite count given by setProgress, and draws one box per stage from setStatus, with the needed
 * count above it and the cash below it. The two setters only store the value and invalidate.
 * onDraw and onTouchEvent both place boxes through boxX, so what is drawn and what is hit stay in
 * line. Stages are read in list order, and filledX interpolates between consecutive needed counts.
 */
package com.seltalia.money.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.seltalia.money.R;
import com.seltalia.money.mvp.model.CashoutChallengeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The invite challenge bar: one box per stage, spaced along a track that fills with the number of
 * friends invited. A tap on a box reports its position and its status (0 not reached, 1 reached,
 * 2 taken).
 */
public class ProgressLayout extends View {

    public interface BoxListener {
        void clickBox(int position, int type);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float dp;
    /**
     * Never null: setStatus swaps a null list for an empty one, so the loops below simply draw a
     * bare track.
     */
    private List<CashoutChallengeBean.ListDTO> stages = new ArrayList<>();
    private int complete;
    private BoxListener boxListener;

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * dp);
    }

    public void setBoxListener(BoxListener boxListener) {
        this.boxListener = boxListener;
    }

    public void setStatus(List<CashoutChallengeBean.ListDTO> list) {
        stages = list == null ? new ArrayList<CashoutChallengeBean.ListDTO>() : list;
        invalidate();
    }

    public void setProgress(int complete) {
        this.complete = complete;
        invalidate();
    }

    private float boxX(int i) {
        // Stages are spaced evenly, with equal gaps at both ends; for example, 3 stages on a width
        // of 400 put the boxes at 100, 200 and 300.
        return getWidth() * (i + 1f) / (stages.size() + 1);
    }

    /**
     * A null Integer from the bean counts as 0 for counts and status.
     */
    private static int value(Integer i) {
        return i == null ? 0 : i;
    }

    /** How far the track is filled: linear between the stages' invite counts. */
    private float filledX() {
        float x = 0;
        int from = 0;
        // Walks the stages while each is reached, moving the fill to that box and remembering its
        // needed count as the new base.
        for (int i = 0; i < stages.size(); i++) {
            int need = value(stages.get(i).getNeedCount());
            if (complete >= need) {
                x = boxX(i);
                from = need;
                continue;
            }
            float start = x;
            // Between the last reached box and the next one the fill is linear. For example, needs
            // 5, 10 and 20 at x 100, 200 and 300 with complete 7 give 100 + 100 * (7 - 5) / (10 -
            // 5) = 140. Math.max keeps the divisor at least 1.
            return start + (boxX(i) - start) * (complete - from) / Math.max(1, need - from);
        }
        // Reached every stage gives the full width; no stages gives no fill.
        return stages.isEmpty() ? 0 : getWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width follows the spec; the height asks for 72dp unless the spec bounds it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (72 * dp), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        paint.setColor(getResources().getColor(R.color.widget_track));
        // The track is 6dp tall and centred; the same rect is then reused for the fill with only
        // its right edge moved.
        rect.set(0, cy - 3 * dp, getWidth(), cy + 3 * dp);
        canvas.drawRoundRect(rect, 3 * dp, 3 * dp, paint);
        paint.setColor(getResources().getColor(R.color.widget_accent));
        rect.right = filledX();
        canvas.drawRoundRect(rect, 3 * dp, 3 * dp, paint);
        float half = 12 * dp;
        for (int i = 0; i < stages.size(); i++) {
            CashoutChallengeBean.ListDTO stage = stages.get(i);
            int status = value(stage.getStatus());
            float x = boxX(i);
            // Status 1 (reached) is red and status 2 (taken) is greyed. Any other value, 0
            // included, is gold.
            paint.setColor(getResources().getColor(status == 1 ? R.color.widget_red
                    : status == 2 ? R.color.widget_disabled : R.color.widget_gold));
            rect.set(x - half, cy - half, x + half, cy + half);
            canvas.drawRoundRect(rect, 4 * dp, 4 * dp, paint);
            textPaint.setColor(getResources().getColor(R.color.widget_text_dark));
            // The needed count sits 6dp above the 24dp box, and the cash baseline sits 16dp below
            // it.
            canvas.drawText(value(stage.getNeedCount()) + "人", x, cy - half - 6 * dp, textPaint);
            canvas.drawText((stage.getCash() == null ? 0 : stage.getCash()) + "元", x, cy + half + 16 * dp, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int hit = -1;
        for (int i = 0; i < stages.size(); i++) {
            // The hit area reaches 20dp from the box centre each way, more than the box's 12dp
            // half size; where two areas overlap, the later box wins.
            if (Math.abs(event.getX() - boxX(i)) < 20 * dp && Math.abs(event.getY() - getHeight() / 2f) < 20 * dp) hit = i;
        }
        // Only ACTION_UP reports the tap, with the status read as it is now.
        if (hit >= 0 && event.getAction() == MotionEvent.ACTION_UP && boxListener != null) {
            boxListener.clickBox(hit, value(stages.get(hit).getStatus()));
        }
        // The view claims every event that lands on a box, ACTION_DOWN included, so the rest of
        // the gesture, up to ACTION_UP, still comes here.
        return hit >= 0 || super.onTouchEvent(event);
    }
}
