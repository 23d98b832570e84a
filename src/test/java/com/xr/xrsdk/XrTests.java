package com.xr.xrsdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Shared by the news SDK tests: run the main looper until the SDK's network and ad callbacks have landed. */
final class XrTests {
    private XrTests() {
    }

    static void await(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Fresh SDK state for user userId of the demo app the stand-in server ships. */
    static void resetNews(String userId) {
        XRNewsManager.appId = "YOUR_XR_APP_ID";
        XRNewsManager.cuid = userId;
        XRNewsManager.oldTime = 0;
        XRNewsManager.getInstance().setSimpleNewsInfo(null);
    }
}
