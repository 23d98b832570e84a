package com.seltalia.money;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.pluginapi.config.GlobalConfigProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashSet;
import java.util.Set;

import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README "Start"): `mvn -B test -Dtest=AppTour`. Not a *Test, so the plain `mvn test` skips it.
 * Starts the stand-in server, launches the launcher (SplashActivity), then goes on behind its signature check:
 * GuideActivity (first run), MainActivity and its five tabs; prints each screen's visible texts and writes a PNG
 * of each to target/screens/. Screens whose classes are not yet in the build are reported as such.
 */
@RunWith(AppTour.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppTour {
    private static final String UI = "com.seltalia.money.ui.activitys.";
    private static final String[] TABS = {"tab_rl_one", "tab_rl_two", "tab_rl_three", "tab_rl_four", "tab_rl_five"};
    private final File dir = new File("target/screens");
    private int shot;

    /** Uses the manifest's Application once it is in the build, the plain one until then. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> c) throws InitializationError {
            super(c, load("com.seltalia.money.WenshuApplication") != null ? defaultInjector().build()
                    : defaultInjector().bind(GlobalConfigProvider.class,
                    (GlobalConfigProvider) () -> new Config.Builder().setApplication(Application.class).build()).build());
        }
    }

    @Test
    public void tour() throws Exception {
        dir.mkdirs();
        for (File old : dir.listFiles()) old.delete();
        System.out.println("[tour] stand-in server on port " + StandInServer.start());
        try {
            splash();
            Intent next = guide();
            main(next);
        } finally {
            StandInServer.stop();
        }
    }

    private void splash() {
        Class<? extends Activity> c = activity("SplashActivity");
        if (c == null) return;
        try {
            Activity a = Robolectric.buildActivity(c).setup().get();
            settle();
            Object info = call(load("com.seltalia.money.device.DeviceInfo"), "getInstance");
            Object signed = info == null ? "?" : call(info, "checkAppSignature");
            System.out.println("[tour] SplashActivity (launcher): isTaskRoot=" + a.isTaskRoot()
                    + ", checkAppSignature=" + signed + ", finished=" + a.isFinishing()
                    + (a.isFinishing() && Boolean.FALSE.equals(signed) ? " -> closed at the signature check" : ""));
            screen("splash", a);
        } catch (Throwable t) {
            failed("SplashActivity", t);
        }
    }

    /** Shows the first-run guide and presses its start button; returns the Intent it started, if any. */
    private Intent guide() {
        Class<? extends Activity> c = activity("GuideActivity");
        if (c == null) return null;
        try {
            Activity a = Robolectric.buildActivity(c).setup().get();
            settle();
            screen("guide", a);
            View start = find(a, "btn_guide_start");
            if (start == null) return null;
            start.performClick();
            settle();
            Intent next = shadowOf(a).getNextStartedActivity();
            System.out.println("[tour] GuideActivity start button -> "
                    + (next == null ? "nothing" : next.getComponent().getShortClassName()));
            return next;
        } catch (Throwable t) {
            failed("GuideActivity", t);
            return null;
        }
    }

    private void main(Intent next) {
        Class<? extends Activity> c = activity("MainActivity");
        if (c == null) {
            System.out.println("[tour] its five tabs (" + String.join(", ", TABS) + "): not shown, MainActivity is not in the build");
            return;
        }
        try {
            ActivityController<? extends Activity> ctl = next != null && c.getName().equals(next.getComponent().getClassName())
                    ? Robolectric.buildActivity(c, next) : Robolectric.buildActivity(c);
            Activity a = ctl.setup().get();
            settle();
            screen("main", a);
            for (String tab : TABS) {
                try {
                    View v = find(a, tab);
                    if (v == null) {
                        System.out.println("[tour] tab " + tab + ": no such view");
                        continue;
                    }
                    v.performClick();
                    settle();
                    screen("main_" + tab, a);
                } catch (Throwable t) {
                    failed("tab " + tab, t);
                }
            }
        } catch (Throwable t) {
            failed("MainActivity", t);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activity(String name) {
        Class<?> c = load(UI + name);
        if (c == null) System.out.println("[tour] " + name + ": not yet in the build");
        return (Class<? extends Activity>) c;
    }

    private static Class<?> load(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

    private static Object call(Object target, String method) {
        try {
            Class<?> c = target instanceof Class ? (Class<?>) target : target.getClass();
            return c.getMethod(method).invoke(target instanceof Class ? null : target);
        } catch (Exception | LinkageError e) {
            return null;
        }
    }

    private static View find(Activity a, String id) {
        int res = a.getResources().getIdentifier(id, "id", a.getPackageName());
        return res == 0 ? null : a.findViewById(res);
    }

    /** Lets posted work and the stand-in server's answers land (about one second). */
    private static void settle() throws InterruptedException {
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
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bmp = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File f = new File(dir, String.format("%02d_%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[tour]   -> " + f.getPath());
    }

    private static void collect(View v, Set<String> texts) {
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

    private static void failed(String what, Throwable t) {
        Throwable root = t;
        while (root.getCause() != null) root = root.getCause();
        System.out.println("[tour] " + what + ": failed: " + root);
    }
}
