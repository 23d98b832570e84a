/*
 * Robolectric test of RtEventLogger, which writes each event to rt.log in the cache dir as its
 * params' JSON with the event name under k1, each record followed by Ω. Writing and flushing
 * happen on a looper thread named rt_event, so the test polls the file instead of reading it
 * straight away. It checks record order and format, then advances that looper so the delayed flush
 * deletes the file, then grows the file to 1 MB and checks the next record replaces its content.
 */
package app.analytics.rt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.analytics.EventParams;
import net.talrolor.BaseApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = RtEventLoggerTest.App.class)
public class RtEventLoggerTest {

    /**
     * Runs the test under a BaseApp, whose Companion.get() supplies the cache dir.
     */
    public static class App extends BaseApp {
    }

    /**
     * Polls every 10 ms for at most 500 tries, about 5 s, then asserts the condition, so a timeout
     * fails the test instead of hanging.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String text(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            // A missing or unreadable file reads as empty, so polls keep going instead of
            // throwing.
            return "";
        }
    }

    @Test
    public void writesRecordsRollsOverAtOneMegabyteAndFlushesAfterThreeSeconds() throws Exception {
        File log = new File(BaseApp.Companion.get().getCacheDir(), "rt.log");
        RtEventLogger.INSTANCE.log(new RtEvent("a", new EventParams().putEvId("1")));
        RtEventLogger.INSTANCE.log(new RtEvent("b", new EventParams()));
        // The second event has no params, so its record holds only the k1 key.
        await(() -> log.length() > 0 && text(log).endsWith("{\"k1\":\"b\"}Ω"));
        assertTrue(text(log).startsWith("{\"evid\":\"1\",\"k1\":\"a\"}Ω"));

        // the flush, 3 s after the last write, reads the file and deletes it
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if ("rt_event".equals(looper.getThread().getName())) {
                // 3001 ms is just past the 3 s wait, so the flush runs on this idle.
                shadowOf(looper).idleFor(Duration.ofMillis(3001));
            }
        }
        await(() -> !log.exists());

        // a file of 1 MB is overwritten by the next writer, not appended to
        try (RandomAccessFile big = new RandomAccessFile(log, "rw")) {
            big.setLength(1024 * 1024);
        }
        RtEventLogger.INSTANCE.log(new RtEvent("c", new EventParams()));
        await(() -> text(log).endsWith("{\"k1\":\"c\"}Ω"));
        // Equality, not just endsWith, shows the padding is gone and the record starts the file
        // over.
        assertEquals("{\"k1\":\"c\"}Ω", text(log));
    }
}
