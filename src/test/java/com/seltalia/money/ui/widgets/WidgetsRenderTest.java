/*
 * Builds one screen of drawn widgets in a plain Activity at 360×640 dp and xhdpi, which is
 * 720×1280 px with 2 px per dp. It draws the decor view into a bitmap under native graphics,
 * writes it to target/widgets.png and decodes the PNG again for pixel checks. The dial's needle is
 * driven the way the speed test drives it, by animating "mRealTimeValue". MaskPierceView covers
 * the whole screen and is pointed at the progress bar, so the checks cover the lit and unlit arc
 * under the dimming and the undimmed hole.
 */
package com.seltalia.money.ui.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.seltalia.money.mvp.model.CashoutChallengeBean;
import com.seltalia.money.ui.widgets.wheelsruf.view.WheelSurfView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** One screen of the drawn widgets, rendered to target/widgets.png under native graphics. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsRenderTest {

    @Test
    public void rendersAndTheDialShowsTheSpeedUpToItsSection() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // xhdpi means 2 px per dp, so sizes are written as dp times this value.
        int dp = 2;
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundColor(Color.WHITE);

        LinearLayout top = new LinearLayout(activity);
        WheelSurfView wheel = new WheelSurfView(activity);
        // Eight sectors drawn with two colours and two last colours, and white text.
        wheel.setConfig(new WheelSurfView.Builder().setmTypeNum(8).setmMinTimes(5)
                .setmColors(new Integer[]{0xFFFE687A, 0xFFFFB161}).setmLastColors(new Integer[]{0xFFFF86A3, 0xFFFFE0AE})
                .setmDeses(new String[]{"1", "2", "3", "4", "5", "6", "7", "8"}).setmTextColor(Color.WHITE).build());
        LightDashboradView dial = new LightDashboradView(activity, null);
        top.addView(wheel, new LinearLayout.LayoutParams(180 * dp, 180 * dp));
        top.addView(dial, new LinearLayout.LayoutParams(180 * dp, 180 * dp));
        column.addView(top);

        LinearLayout middle = new LinearLayout(activity);
        CountDownVideoView ring = new CountDownVideoView(activity);
        // A 30 s ring runs for 10 s of virtual time and is then paused, so it is drawn partly
        // elapsed and frozen.
        ring.setTime(30);
        ring.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        ring.pause();
        CountDownVideoView redbox = new CountDownVideoView(activity);
        redbox.showRedbox();
        ProgressLayout progress = new ProgressLayout(activity, null);
        CashoutChallengeBean challenge = new CashoutChallengeBean();
        List<CashoutChallengeBean.ListDTO> stages = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            CashoutChallengeBean.ListDTO stage = challenge.new ListDTO();
            // The three stages need 3, 6 and 9, pay 1.0, 2.0 and 3.0, and only the first has
            // status 2. A progress of 4 falls between the first and second stage.
            stage.setNeedCount(3 * (i + 1));
            stage.setCash(1.0 + i);
            stage.setStatus(i == 0 ? 2 : 0);
            stages.add(stage);
        }
        progress.setStatus(stages);
        progress.setProgress(4);
        middle.addView(ring);
        middle.addView(redbox);
        middle.addView(progress, new LinearLayout.LayoutParams(0, 72 * dp, 1));
        column.addView(middle);

        LinearLayout bottom = new LinearLayout(activity);
        StepView step = new StepView(activity, null);
        // Two bubbles are laid out, the progress is 3000 of 6000, and the button is enabled with
        // its text.
        step.setWaterTextviewLayout(1, 0);
        step.setWaterTextviewLayout(2, 30);
        step.setWaterProgress(3000, 6000);
        step.setTvDrinkBtnText("领取");
        step.setTvDrinkBtnEnable();
        WaterView water = new WaterView(activity, null);
        // Progress 3 of 8 with a time of 3600 passed to setWaterViewTime.
        water.setWaterProgress(3, 8);
        water.setTvDrinkBtnText("喝水打卡");
        water.setWaterViewTime(activity, 3600);
        MealView meal = new MealView(activity, null);
        // One bubble at index 3, and the button given text but not enabled.
        meal.setWaterTextviewLayout(3, 0);
        meal.setTvDrinkBtnText("领取补贴");
        bottom.addView(step, new LinearLayout.LayoutParams(0, 300 * dp, 1));
        bottom.addView(water, new LinearLayout.LayoutParams(0, 300 * dp, 1));
        bottom.addView(meal, new LinearLayout.LayoutParams(0, 300 * dp, 1));
        column.addView(bottom);

        FrameLayout root = new FrameLayout(activity);
        root.addView(column);
        MaskPierceView mask = new MaskPierceView(activity, null);
        root.addView(mask, new FrameLayout.LayoutParams(-1, -1));
        activity.setContentView(root);

        // As the speed test does: the needle follows the "mRealTimeValue" property. 37 is the
        // value of 5 MB/s, the start of the dial's fourth section.
        ObjectAnimator.ofInt(dial, "mRealTimeValue", dial.getVelocity(), 37).start();
        // One second of virtual time lets the animator, 300 ms by default, reach its end value
        // before the assertion and the drawing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(37, dial.getVelocity());

        View decor = activity.getWindow().getDecorView();
        // Measured and laid out at exactly the bitmap's size, so window coordinates match bitmap
        // pixels.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        // Called after layout, so the progress bar already has its final bounds and position.
        mask.setView(progress, 10f);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect. Decoding the bytes back checks
        // the pixels that were actually written.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        Files.write(Paths.get("target/widgets.png"), stream.toByteArray());
        Bitmap png = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.size());

        int[] at = new int[2];
        dial.getLocationInWindow(at);
        // The dial's centre in window coordinates. The radius is half the smaller side less 12 dp,
        // 24 px, which puts the sample points on the arc.
        float cx = at[0] + dial.getWidth() / 2f, cy = at[1] + dial.getHeight() / 2f;
        float r = Math.min(dial.getWidth(), dial.getHeight()) / 2f - 12 * dp;
        // the lit arc reaches into section 3 (of 8) but not section 4; dimmed by the mask
        int lit = pixel(png, cx, cy, r, 150 + 240 * 2.5f / 8);
        int unlit = pixel(png, cx, cy, r, 150 + 240 * 3.5f / 8);
        // Even under the mask the lit point must stay orange, with red more than 40 above blue.
        // The unlit point must stay grey, with red and blue within 10 of each other.
        assertTrue("orange", Color.red(lit) > Color.blue(lit) + 40);
        assertEquals("grey", Color.red(unlit), Color.blue(unlit), 10);
        // the hole over the progress bar is not dimmed
        progress.getLocationInWindow(at);
        // 5 px below the top of the progress bar, at its horizontal centre, the white background
        // must show undimmed through the hole.
        assertEquals(Color.WHITE, png.getPixel(at[0] + progress.getWidth() / 2, at[1] + 5));
    }

    /**
     * Turns an angle and radius around the centre into a pixel. The y axis points down, so angles
     * grow clockwise from the positive x axis. The coordinates are truncated to whole pixels.
     */
    private static int pixel(Bitmap b, float cx, float cy, float r, float degrees) {
        double a = Math.toRadians(degrees);
        return b.getPixel((int) (cx + Math.cos(a) * r), (int) (cy + Math.sin(a) * r));
    }
}
