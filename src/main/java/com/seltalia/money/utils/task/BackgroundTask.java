/*
 * Unit of work for TaskRunner: doInIOThread runs on a background thread, then doInUIThread on the
 * main thread; t carries an optional value.
 */
package com.seltalia.money.utils.task;

/**
 * 后台任务的封装
 *
 */
public abstract class BackgroundTask<T> {

    private T t;

    public BackgroundTask() {
    }

    public BackgroundTask(T item) {
        setT(item);
    }

    public T getT() {
        return t;
    }

    public void setT(T t) {
        this.t = t;
    }

    public abstract void doInIOThread();

    public abstract void doInUIThread();
}
