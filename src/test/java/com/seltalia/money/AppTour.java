/*
 * Every screen visit runs settle first, so that posted work and server answers land, then screen,
 * which prints the visible texts and saves a numbered PNG. The Intent the guide's button starts is
 * handed to main, and the shot counter numbers the files in visit order across all screens. tour
 * clears the output folder first and stops StandInServer in its finally, after server started it
 * once before the class.
 */
package com.seltalia.money;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashSet;
import java.util.Set;

import com.seltalia.money.device.DeviceInfo;
import com.seltalia.money.ui.activitys.GuideActivity;
import com.seltalia.money.ui.activitys.MainActivity;
import com.seltalia.money.ui.activitys.SplashActivity;

import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README "Start"): `mvn -B test -Dtest=AppTour`. Not a *Test, so the plain `mvn test` skips it.
 * Starts the stand-in server, launches the launcher (SplashActivity), then goes on behind its signature check:
 * GuideActivity (first run), MainActivity and its five tabs; prints each screen's visible texts and writes a PNG
 * of each to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppTour {
    /**
     * The five bottom tab views, clicked in this order; each id's resource entry name becomes part
     * of its PNG file name.
     */
    private static final int[] TABS = {R.id.tab_rl_one, R.id.tab_rl_two, R.id.tab_rl_three, R.id.tab_rl_four, R.id.tab_rl_five};
    private final File dir = new File("target/screens");
    /**
     * Pre-incremented per saved screen, so file numbers start at 01 and sort in visit order.
     */
    private int shot;

    /** Before the app's start, which already calls the servers (the video SDK's ad config). */
    @BeforeClass
    public static void server() throws Exception {
        System.out.println("[tour] stand-in server on port " + StandInServer.start());
    }

    @Test
    public void tour() throws Exception {
        dir.mkdirs();
        // Deletes PNGs from an earlier run so the folder holds only this tour's screens.
        for (File old : dir.listFiles()) old.delete();
        try {
            splash();
            Intent next = guide();
            main(next);
        } finally {
            StandInServer.stop();
        }
    }

    private void splash() throws Exception {
        Activity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle();
        // The signature result is only printed next to whether the splash finished; the tour goes
        // on either way and starts GuideActivity itself.
        boolean signed = DeviceInfo.getInstance().checkAppSignature();
        System.out.println("[tour] SplashActivity (launcher): isTaskRoot=" + a.isTaskRoot()
                + ", checkAppSignature=" + signed + ", finished=" + a.isFinishing()
                + (a.isFinishing() && !signed ? " -> closed at the signature check" : ""));
        screen("splash", a);
    }

    /** Shows the first-run guide and presses its start button; returns the Intent it started, if any. */
    private Intent guide() throws Exception {
        Activity a = Robolectric.buildActivity(GuideActivity.class).setup().get();
        settle();
        screen("guide", a);
        a.findViewById(R.id.btn_guide_start).performClick();
        settle();
        // getNextStartedActivity gives null when the click started nothing, and the print then
        // says "nothing".
        Intent next = shadowOf(a).getNextStartedActivity();
        System.out.println("[tour] GuideActivity start button -> "
                + (next == null ? "nothing" : next.getComponent().getShortClassName()));
        return next;
    }

    private void main(Intent next) throws Exception {
        // The guide's Intent is used only when it targets MainActivity, so its extras reach the
        // main screen; otherwise MainActivity is launched plainly.
        ActivityController<MainActivity> ctl = next != null && MainActivity.class.getName().equals(next.getComponent().getClassName())
                ? Robolectric.buildActivity(MainActivity.class, next) : Robolectric.buildActivity(MainActivity.class);
        Activity a = ctl.setup().get();
        settle();
        screen("main", a);
        for (int tab : TABS) {
            a.findViewById(tab).performClick();
            settle();
            screen("main_" + a.getResources().getResourceEntryName(tab), a);
        }
        // Two back key presses go through onKeyDown, each settled, before the controller tears the
        // activity down and the finishing and destroyed flags are printed.
        for (int i = 0; i < 2; i++) {
            a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            settle();
        }
        ctl.pause().stop().destroy();
        System.out.println("[tour] back twice: MainActivity finished=" + a.isFinishing() + ", destroyed=" + a.isDestroyed());
    }

    /** Lets posted work and the stand-in server's answers land (about one second). */
    private static void settle() throws InterruptedException {
        // Ten rounds each move the looper clock 100 ms and sleep 100 ms of real time, so work on
        // other threads can post back. The final idle then runs whatever those rounds queued.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void screen(String name, Activity a) throws Exception {
        View root = a.getWindow().getDecorView();
        Set<String> texts = new LinkedHashSet<>();
        collect(root, texts);
        System.out.println("[tour] " + a.getClass().getSimpleName() + " (" + name + ") shows: " + texts);
        // The decor view is measured and laid out at exactly 720×1280 px, which is 360×640 dp at
        // xhdpi's factor of 2, before drawing into a bitmap of the same size.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bmp = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // Names take the form 01_splash.png: the two-digit shot number, then the screen name.
        File f = new File(dir, String.format("%02d_%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[tour]   -> " + f.getPath());
    }

    private static void collect(View v, Set<String> texts) {
        // Hidden views and their whole subtree are skipped. Texts are trimmed, empty ones dropped
        // and newlines turned into spaces, and the LinkedHashSet keeps first-seen order while
        // dropping repeats.
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            String t = ((TextView) v).getText().toString().trim();
            if (!t.isEmpty()) texts.add(t.replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), texts);
        }
    }
}
