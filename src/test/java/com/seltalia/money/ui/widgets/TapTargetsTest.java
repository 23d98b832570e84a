/*
 * MealView and ProgressLayout draw their tap targets themselves, so the tests lay each view out at
 * an exact size and dispatch raw down and up touch events at pixel points. They check which taps
 * reach the listeners, and with what values. The mdpi qualifier keeps density at 1, so those pixel
 * points do not change with the screen. Both tests write to the shared taps list, which JUnit
 * recreates for each test.
 */
package com.seltalia.money.ui.widgets;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.seltalia.money.mvp.model.CashoutChallengeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Taps on the drawn views reach their listeners only where something is shown and enabled. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "mdpi")
public class TapTargetsTest {

    private final List<String> taps = new ArrayList<>();

    /**
     * Measures with EXACTLY specs and lays the view out at the origin. Tap points are then
     * relative to the view's top-left corner. Without this the view has zero size and no tap lands
     * on anything.
     */
    private static void layout(View v, int w, int h) {
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
    }

    /**
     * Sends a down and then an up at the same point and time, which is the pair a tap needs. Each
     * event is recycled after dispatch.
     */
    private static void tap(View v, float x, float y) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    @Test
    public void buttonOnlyWhenEnabledAndBubblesOnlyWhileShown() {
        MealView meal = new MealView(RuntimeEnvironment.getApplication(), null);
        meal.setMealViewListener(new MealView.MealViewListener() {
            @Override
            public void clickWater(int index, String water) {
                taps.add(index + ":" + water);
            }
        });
        layout(meal, 400, 400);
        // 38 px above the bottom of the 400 px view, at 362, is where the button is tapped.
        float buttonY = 400 - 38;
        meal.setTvDrinkBtnText("领取");
        // Before setTvDrinkBtnEnable, neither the button tap nor the tap at (60, 120) may reach
        // the listener, even with the button text set.
        tap(meal, 200, buttonY);
        tap(meal, 60, 120);
        assertEquals(List.of(), taps);

        // Once enabled, the button reports index 0 with its text. setWaterTextviewLayout(1, 0)
        // makes the tap at (60, 120) report index 1.
        meal.setTvDrinkBtnEnable();
        meal.setWaterTextviewLayout(1, 0);
        tap(meal, 200, buttonY);
        tap(meal, 60, 120);
        // After setCancelAnim(1) the same point reports nothing, and after setTvDrinkBtnNone the
        // button reports nothing. Only two taps reach the listener in all.
        meal.setCancelAnim(1);
        tap(meal, 60, 120);
        meal.setTvDrinkBtnNone();
        tap(meal, 200, buttonY);
        meal.destoryAnim();
        assertEquals(List.of("0:领取", "1:金币"), taps);
    }

    @Test
    public void challengeBoxReportsItsPositionAndStatus() {
        ProgressLayout bar = new ProgressLayout(RuntimeEnvironment.getApplication(), null);
        bar.setBoxListener(new ProgressLayout.BoxListener() {
            @Override
            public void clickBox(int position, int type) {
                taps.add(position + ":" + type);
            }
        });
        CashoutChallengeBean bean = new CashoutChallengeBean();
        List<CashoutChallengeBean.ListDTO> stages = new ArrayList<>();
        // A null status is expected to be reported as type 0.
        Integer[] statuses = {2, 1, null};
        for (Integer status : statuses) {
            CashoutChallengeBean.ListDTO stage = bean.new ListDTO();
            stage.setStatus(status);
            stages.add(stage);
        }
        bar.setStatus(stages);
        // Laid out after setStatus, 400 by 72. Taps at x 100, 200 and 300 hit the three boxes in
        // order, and a tap at 150, between two boxes, hits none.
        layout(bar, 400, 72);
        tap(bar, 100, 36);
        tap(bar, 200, 36);
        tap(bar, 300, 36);
        tap(bar, 150, 36);
        assertEquals(List.of("0:2", "1:1", "2:0"), taps);
    }
}
