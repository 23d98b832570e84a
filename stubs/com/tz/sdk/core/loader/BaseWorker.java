/*
 * Stand-in for the TZ ad SDK (com.tz.sdk, not served): one step of an ad/task job. It runs on a worker
 * thread, hands its results to the UI thread and may then run the next step (doNext).
 */
package com.tz.sdk.core.loader;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

public abstract class BaseWorker<W extends BaseWorker<W, L>, L> implements Runnable {

    public L mIADLoaderListener;
    public Map<String, Object> mExtras;
    public BaseWorker<?, ?> mNextWorker;
    public final Handler mUIHandler = new Handler(Looper.getMainLooper());

    public abstract void doNext();

    /** Posts the result to the UI thread without waiting; then, if next, runs the next step. */
    public void onAsyncResult(Runnable result, boolean next) {
        mUIHandler.post(result);
        if (next) {
            doNext();
        }
    }

    /** Runs the result on the UI thread and waits for it; then, if next, runs the next step. */
    public void onSyncResult(Runnable result, boolean next) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            result.run();
        } else {
            CountDownLatch done = new CountDownLatch(1);
            mUIHandler.post(() -> {
                try {
                    result.run();
                } finally {
                    done.countDown();
                }
            });
            try {
                done.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        if (next) {
            doNext();
        }
    }
}
