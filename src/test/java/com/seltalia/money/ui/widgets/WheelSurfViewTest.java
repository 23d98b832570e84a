/*
 * Checks WheelSurfView's spin results through its RotateListener, with virtual time on the main
 * looper. Every test builds an eight-sector wheel, and the listener records each rotateEnd as
 * "position:des", the last animated angle, and the go image passed to rotateBefore. A full spin
 * must end once on the requested sector after about five turns. A stopped spin must report no end,
 * and the go button must report itself.
 */
package com.seltalia.money.ui.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Application;
import android.graphics.Color;
import android.os.Looper;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import com.seltalia.money.ui.widgets.wheelsruf.listener.RotateListener;
import com.seltalia.money.ui.widgets.wheelsruf.view.WheelSurfView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WheelSurfViewTest {

    private final List<String> events = new ArrayList<>();
    private float lastAngle;
    private ImageView goTapped;

    /**
     * Sectors alternate red and yellow, are named "prize0" to "prize7", use type 1 and turn at
     * least 5 times.
     */
    private WheelSurfView wheel() {
        WheelSurfView wheel = new WheelSurfView(RuntimeEnvironment.getApplication());
        Integer[] colors = new Integer[8];
        String[] deses = new String[8];
        for (int i = 0; i < 8; i++) {
            colors[i] = i % 2 == 0 ? Color.RED : Color.YELLOW;
            deses[i] = "prize" + i;
        }
        wheel.setConfig(new WheelSurfView.Builder().setmColors(colors).setmLastColors(colors)
                .setmDeses(deses).setmType(1).setmMinTimes(5).setmTypeNum(8).build());
        wheel.setRotateListener(new RotateListener() {
            @Override
            public void rotateEnd(int position, String des) {
                events.add(position + ":" + des);
            }

            @Override
            public void rotating(ValueAnimator valueAnimator) {
                lastAngle = (Float) valueAnimator.getAnimatedValue();
            }

            @Override
            public void rotateBefore(ImageView goImg) {
                goTapped = goImg;
            }
        });
        return wheel;
    }

    @Test
    public void stopsOnTheGivenPrizeAndReportsTheEndOnce() {
        WheelSurfView wheel = wheel();
        // Tries a middle sector and both ends. events is cleared each round, so every spin must
        // report its end exactly once, and 10 s is enough for the spin to finish.
        for (int prize : new int[]{3, 0, 7}) {
            events.clear();
            wheel.startRotate(prize);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            assertEquals(List.of(prize + ":prize" + prize), events);
            // sector i is centred i*45 degrees clockwise of the pointer before turning
            assertEquals(0f, ((lastAngle + prize * 45f) % 360f + 360f) % 360f, 0.01f);
            // The final angle must lie between 1440 and 2160 degrees, which is five turns plus or
            // minus one.
            assertEquals(5 * 360f, lastAngle, 360f);
        }
    }

    @Test
    public void stoppedSpinReportsNoEndAndGoButtonReportsBefore() {
        WheelSurfView wheel = wheel();
        wheel.startRotate(2);
        // stopAnim right after startRotate cancels the spin, and no rotateEnd may follow, even
        // after 10 s.
        wheel.stopAnim();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(List.of(), events);

        // The wheel's second child is the go ImageView, and clicking it passes that same view to
        // rotateBefore.
        ImageView go = (ImageView) wheel.getChildAt(1);
        go.performClick();
        assertSame(go, goTapped);
    }
}
