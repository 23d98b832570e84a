/*
 * Wraps every task in a returned YLJob, so the caller can cancel it before it runs. Main-thread
 * tasks go through a Handler and background tasks into a cached pool. Delayed background tasks
 * wait on one scheduler thread, which then hands them to the pool, so that thread never runs a
 * task itself.
 */
package com.draralio.sdk.common.executor.handler;

import android.os.Handler;
import android.os.Looper;

import com.draralio.sdk.common.executor.Dispatcher;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** Runs tasks on the main thread or on the SDK's background threads, now or after a delay. */
public class YLCoroutineScope {

    public static final YLCoroutineScope instance = new YLCoroutineScope();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService io = Executors.newCachedThreadPool();
    private final ScheduledExecutorService delayed = Executors.newSingleThreadScheduledExecutor();

    public YLJob execute(Dispatcher dispatcher, Runnable task) {
        return executeDelay(dispatcher, task, 0);
    }

    public YLJob executeDelay(Dispatcher dispatcher, Runnable task, long delayMs) {
        final YLJob job = new YLJob(task);
        if (dispatcher == Dispatcher.MAIN) {
            // A zero delay still posts to the end of the main queue rather than running inline.
            main.postDelayed(job, delayMs);
        } else if (delayMs <= 0) {
            io.execute(job);
        } else {
            // Only the hand-off waits on the single scheduler thread, so one slow task cannot hold
            // back other delayed tasks.
            delayed.schedule(new Runnable() {
                @Override
                public void run() {
                    io.execute(job);
                }
            }, delayMs, TimeUnit.MILLISECONDS);
        }
        return job;
    }
}
