/*
 * Runs a BackgroundTask with RxJava 1: its IO step on the io scheduler, then its UI step on the
 * Android main thread.
 */
package com.seltalia.money.utils.task;

import java.util.concurrent.TimeUnit;

import rx.Subscriber;

public class TaskRunner {

    public static <T> void execute(BackgroundTask<T> task) {
        executeDelayed(task, 0, TimeUnit.MILLISECONDS);
    }

    public static <T> void executeDelayed(BackgroundTask<T> task, long time, TimeUnit timeUnit) {
        // call runs doInIOThread when the Observable is subscribed, and subscribeOn moves that
        // work to an io thread; delay holds only the emitted task, so the wait comes after the IO
        // step and before doInUIThread.
        rx.Observable.create(new ValueAction<BackgroundTask<T>>(task) {
            @Override
            public void call(Subscriber<? super BackgroundTask<T>> subscriber) {
                getItem().doInIOThread();
                subscriber.onNext(getItem());
                subscriber.onCompleted();
            }
        }).delay(time, timeUnit)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<BackgroundTask<T>>() {
                       @Override
                       public void call(BackgroundTask<T> task) {
                           task.doInUIThread();
                       }
                   },
                        new rx.functions.Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // If doInIOThread throws, onNext is never reached, so doInUIThread
                                // is skipped for that task.
                                throwable.printStackTrace();
                            }
                        });
    }


}
