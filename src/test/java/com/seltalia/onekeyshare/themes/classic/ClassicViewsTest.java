/*
 * Puts the classic share theme's custom views through a full measure, layout and draw pass. It
 * checks that the page indicator shows only when there is more than one screen, and that the
 * rotated image and close views can be drawn.
 */
package com.seltalia.onekeyshare.themes.classic;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClassicViewsTest {

    /**
     * Gives the view an exact 200x52 size and draws it into an off-screen bitmap, so its drawing
     * code runs without a window.
     */
    private static void draw(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(52, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 52);
        view.draw(new Canvas(Bitmap.createBitmap(200, 52, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void indicatorHidesItselfForOnePageAndShowsForMore() {
        IndicatorView pages = new IndicatorView(RuntimeEnvironment.getApplication());
        pages.setScreenCount(3);
        draw(pages);
        // Visibility is checked only after the draw pass, because the view may set it while
        // drawing.
        assertEquals(View.VISIBLE, pages.getVisibility());

        IndicatorView single = new IndicatorView(RuntimeEnvironment.getApplication());
        single.setScreenCount(1);
        draw(single);
        assertEquals(View.GONE, single.getVisibility());

        // The rotated image and close views have no assertions, so the test passes as long as
        // drawing them does not throw.
        RotateImageView rotated = new RotateImageView(RuntimeEnvironment.getApplication());
        rotated.setRotation(90);
        draw(rotated);
        XView close = new XView(RuntimeEnvironment.getApplication());
        close.setRatio(1f);
        draw(close);
    }
}
