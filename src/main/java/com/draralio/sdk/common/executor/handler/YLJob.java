package com.draralio.sdk.common.executor.handler;

/** A task handed to YLCoroutineScope; cancel() keeps it from running if it has not run yet. */
public class YLJob implements Runnable {

    private final Runnable task;
    private volatile boolean cancelled;

    YLJob(Runnable task) {
        this.task = task;
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        if (!cancelled) task.run();
    }
}
