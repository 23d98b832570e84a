package com.draralio.sdk.common.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.draralio.sdk.ui.YLUIInit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.StandInServer;
import server.VideoHost;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploadEngineTest {

    /**
     * Events are kept in arrival order, which the assertions on the first entry and on the full
     * list rely on.
     */
    private final List<String> events = new ArrayList<>();
    private final OnUploadListener listener = new OnUploadListener() {
        public void onStart() { events.add("start"); }
        public void onSuccess() { events.add("success"); }
        public void onError(String msg) { events.add("error " + msg); }
        public void onProgress(long current, long total) { events.add("progress " + current + "/" + total); }
    };

    @Before
    public void setUp() throws IOException {
        StandInServer.start();
    }

    @After
    public void tearDown() throws IOException {
        StandInServer.stop();
    }

    /**
     * Writes size zero bytes, so the totals in progress events equal the given size, e.g. 20000
     * for the video.
     */
    private static String file(String name, int size) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f.getAbsolutePath();
    }

    /**
     * Each pass sleeps 10 ms and idles the main looper so callbacks posted to it run; after 1000
     * passes, about 10 s, it fails with the events seen so far.
     */
    private void waitFor(String event) throws InterruptedException {
        for (int i = 0; i < 1000 && !events.contains(event); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(events.toString(), events.contains(event));
    }

    /**
     * Rebuilds the SDK init with the given access token; a null token stands for a user who is not
     * logged in.
     */
    private static void login(String token) {
        YLUIInit.getInstance().setCrashOpen(false).setApplication(RuntimeEnvironment.getApplication())
                .setAccessKey("upload-client").setAccessToken(token).build();
    }

    @Test
    public void uploadsCoverAndVideoThenAddsTheVideo() throws Exception {
        login("user-token");
        new UploadEngine.Builder().videoPath(file("clip.mp4", 20_000)).coverPath(file("clip.jpg", 500))
                .title("my clip").uploadListener(listener).build().start();
        waitFor("success");
        assertEquals("start", events.get(0));
        // The video's progress must reach its full size, 20000 of 20000.
        assertTrue(events.toString(), events.contains("progress 20000/20000"));
        // No error appears, and no progress line ends in /500, so the 500-byte cover is not
        // expected to report progress.
        assertTrue(events.toString(), events.stream().noneMatch(e -> e.startsWith("error") || e.endsWith("/500")));
    }

    @Test
    public void uploadStopsBeforeAnyRequestWithoutLoginOrFile() throws Exception {
        // Both starts stop before any request, so the two errors arrive at once and are checked
        // without waitFor; no start event comes either.
        login(null);
        new UploadEngine.Builder().videoPath(file("clip.mp4", 10)).coverPath(file("clip.jpg", 10))
                .uploadListener(listener).build().start();
        login("user-token");
        new UploadEngine.Builder().videoPath("/no/such/clip.mp4").coverPath(file("clip.jpg", 10))
                .uploadListener(listener).build().start();
        assertEquals("[error please login first, error video file is not exists!]", events.toString());
    }

    @Test
    public void tokenFailureReachesTheListenerAndNothingIsUploaded() throws Exception {
        login("user-token");
        VideoHost.ossTokenDown = true;
        try {
            new UploadEngine.Builder().videoPath(file("clip.mp4", 100)).coverPath(file("clip.jpg", 10))
                    .title("my clip").uploadListener(listener).build().start();
            // Video and cover each report the same token failure, with their own prefix.
            waitFor("error video-> upload error httpCode:200  ylcode:503 msg:oss token service unavailable");
            waitFor("error cover-> upload error httpCode:200  ylcode:503 msg:oss token service unavailable");
        } finally {
            VideoHost.ossTokenDown = false;
        }
        // Exactly two events means neither start nor progress was reported, so nothing was
        // uploaded.
        assertEquals(2, events.size());
    }
}
