/*
 * Drives the app's start path in Robolectric: SplashActivity, GuideActivity, then MainActivity
 * with its tabs, the home video ring and the back key. StandInServer runs for the whole class, so
 * the server requests MainActivity makes get answers. Time moves only when a test idles the main
 * looper. Where a result arrives outside the looper, the test also sleeps in real time and polls
 * until a view or preference shows it. The AccountPreferenceStore singleton carries state across
 * steps, such as the guide flag and the "main_vedio_time" value the countdown test waits for.
 */
package com.seltalia.money.ui.activitys;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.seltalia.money.R;
import com.seltalia.money.manager.AccountPreferenceStore;
import com.seltalia.money.ui.widgets.CountDownVideoView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start path under the manifest's Application: Splash -> (signature check) ; Guide -> MainActivity and its tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainFlowTest {

    /**
     * Runs once before any test, so every test in the class talks to the same running server.
     */
    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    /**
     * Stops the server only after the last test, so no test may rely on starting it again.
     */
    @AfterClass
    public static void stop() throws Exception {
        StandInServer.stop();
    }

    @Test
    public void splashClosesAtTheSignatureCheckAndWhenNotTheTaskRoot() {
        // setup() runs create, start and resume. Idling then runs what the splash posted, and the
        // splash must finish without starting another activity.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        ActivityController<SplashActivity> relaunch = Robolectric.buildActivity(SplashActivity.class);
        // setIsTaskRoot(false) has to be set before setup(), so the activity already sees itself
        // as not the task root when it is created. It is then expected to finish during setup
        // without starting anything.
        shadowOf(relaunch.get()).setIsTaskRoot(false);
        assertTrue(relaunch.setup().get().isFinishing());
        assertNull(shadowOf(relaunch.get()).getNextStartedActivity());
    }

    @Test
    public void guideSetsTheFlagAndOpensMain() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.btn_guide_start).performClick();
        // The default is true, so a missing key fails the assertion. Only an explicit false
        // written by the click passes.
        assertFalse(AccountPreferenceStore.getInstance().getBoolean("isfirstenter0", true));
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void homeTabShowsTheFirstVideoFromTheServer() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls up to 100 rounds of 50 ms, about 5 s. Thread.sleep gives real time to work done
        // off the main looper, and idleFor runs whatever that work posts back. Either one alone
        // could leave the title unshown.
        for (int i = 0; i < 100 && !shows(main.getWindow().getDecorView(), "Morning by the river"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(shows(main.getWindow().getDecorView(), "Morning by the river"));
    }

    @Test
    public void homeCountdownRunsOnlyWhileTheVideoPlays() throws Exception {
        // Every media source reports a 120 000 ms duration with no preparation delay. The video
        // then outlasts the 30 s countdown, so only pausing can stop the ring.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(120_000, 0));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CountDownVideoView ring = main.findViewById(R.id.cdvvDraralioTime);
        // until the first play started the ring and the server's 30 s reward time has arrived
        for (int i = 0; i < 300 && !(ring.isPlaying()
                && AccountPreferenceStore.getInstance().getInt("main_vedio_time", 0) == 30); i++) {
            // Polls up to 300 rounds of 10 ms, about 3 s, advancing both virtual and real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(ring.isPlaying());
        assertEquals(30, AccountPreferenceStore.getInstance().getInt("main_vedio_time", 0));
        // After 20 of the 30 s, about 10 s remain, so a tap on the ring must not open anything
        // yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        ring.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        // While tab two is shown, 60 s pass and the ring must stay stopped. Had it kept counting,
        // it would be past 30 s and the tap would open the award screen.
        main.findViewById(R.id.tab_rl_two).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertFalse(ring.isPlaying());
        ring.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        // Back on the home tab the ring plays again. 20 s plus 11 s is 31 s, past the 30 s reward
        // time, so this tap starts AwardActivity with "main_carrier_type" set to "HOMEVEDIO".
        main.findViewById(R.id.tab_rl_one).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ring.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        ring.performClick();
        Intent award = shadowOf(main).getNextStartedActivity();
        assertEquals(AwardActivity.class.getName(), award.getComponent().getClassName());
        assertEquals("HOMEVEDIO", award.getStringExtra("main_carrier_type"));
    }

    /**
     * Searches the view tree depth-first for a TextView whose text equals the given text. The
     * TextView must also pass isShown(), so it and every ancestor are visible. A hidden view
     * holding the text does not count. contentEquals compares against any CharSequence, so styled
     * text matches too.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void mainSwitchesTabsOnceEachAndExitsOnDoubleBack() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.tab_rl_two).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Keeps the fragment that the first switch added, so later switches can be checked against
        // this same instance.
        Fragment welfare = main.getSupportFragmentManager().findFragmentByTag("FRAGMENT_TAG_TWO");
        main.findViewById(R.id.tab_rl_one).performClick();
        main.findViewById(R.id.tab_rl_two).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame shows that the second switch to tab two reuses the existing fragment rather
        // than adding a new one under the tag.
        assertSame(welfare, main.getSupportFragmentManager().findFragmentByTag("FRAGMENT_TAG_TWO"));
        assertTrue(welfare.isVisible());

        // newIntent delivers onNewIntent to the running activity. The assertions expect the extra
        // "FRAGMENT_TAG_FOUR" to select tab_iv_two and show the fragment tagged
        // "FRAGMENT_TAG_THREE".
        controller.newIntent(new Intent().putExtra("type", "FRAGMENT_TAG_FOUR"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.tab_iv_two).isSelected());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("FRAGMENT_TAG_THREE").isVisible());

        // The first back press only arms the exit. The second, with no virtual time between them,
        // finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void exitAfterEveryTabDestroysCleanlyAndMainStartsAgain() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        long turntableShown = System.currentTimeMillis();
        // Opens tabs three, two, four and five in turn, so the fragment of every tab exists when
        // the activity is torn down.
        for (int tab : new int[]{R.id.tab_rl_three, R.id.tab_rl_two, R.id.tab_rl_four, R.id.tab_rl_five}) {
            main.findViewById(tab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the turntable's 1 s pulse timer has fired and its pulse runs on the UI thread
        Thread.sleep(Math.max(0, turntableShown + 1500 - System.currentTimeMillis()));
        // The sleep before this loop waits for what remains of 1.5 s measured from turntableShown.
        // Time already spent on the tab clicks shortens the wait, and Math.max keeps it from going
        // negative.
        for (int i = 0; i < 2; i++) {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(main.isFinishing());
        // Runs the full teardown with every tab alive, which must not throw. A fresh MainActivity
        // must then come up without finishing.
        controller.pause().stop().destroy();
        assertFalse(Robolectric.buildActivity(MainActivity.class).setup().get().isFinishing());
    }
}
