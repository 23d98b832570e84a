/* Stand-in for the TZ ad SDK (com.tz.sdk, not served): its worker threads. */
package com.tz.sdk.core.utils.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadUtil {
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "tz-worker");
        t.setDaemon(true);
        return t;
    });

    private ThreadUtil() {
    }

    public static void doWork(Runnable work) {
        WORKERS.execute(work);
    }
}
