/*
 * Wraps Rx observables with a common thread setup and shared error handling. getInstance keeps the
 * first application it is given, and execute applies requestTransformer and then the cached error
 * handler before subscribing.
 */
package com.seltalia.money.manager;

import com.seltalia.library.net.neterror.ErrorResumeFunc;
import com.seltalia.money.WenshuApplication;

import rx.android.schedulers.AndroidSchedulers;

public class NetworkRequestManager {

    private static NetworkRequestManager instance;
    private WenshuApplication application;
    private rx.Observable.Transformer errorHandler = null;

    private NetworkRequestManager(WenshuApplication application) {
        this.application = application;
    }

    /**
     * Synchronized, so concurrent first calls still create a single instance. Once an instance
     * exists, the argument is ignored.
     */
    public static synchronized NetworkRequestManager getInstance(WenshuApplication application) {
        if (instance != null) {
            return instance;
        }
        instance = new NetworkRequestManager(application);
        return instance;
    }

    /**
     * Applies requestTransformer first, then the shared error handler, and only then passes the
     * subscriber to subscribe, so the error handler sees the already scheduled stream.
     */
    public rx.Subscription execute(rx.Observable observable, rx.Subscriber subscriber){
        return observable.compose(requestTransformer)
                .compose(getErrorHandler())
                .subscribe(subscriber);
    }

    /**
     * Subscribes and unsubscribes on the application's IO scheduler and delivers on the main
     * thread. The scheduler is fetched again each time the transformer is applied.
     */
    final rx.Observable.Transformer requestTransformer = new rx.Observable.Transformer() {
        @Override
        public Object call(Object obj) {
            final rx.Scheduler ioScheduler = application.getIoScheduler();
            return ((rx.Observable) obj).
                    subscribeOn(ioScheduler).
                    unsubscribeOn(ioScheduler).
                    observeOn(AndroidSchedulers.mainThread());
        }
    };

    /**
     * Built on the first call and cached in errorHandler. On an error, the throwable goes to
     * ErrorResumeFunc and the stream continues with the Observable it returns.
     */
    public <T> rx.Observable.Transformer getErrorHandler() {
        if (this.errorHandler != null) {
            return this.errorHandler;
        }
        this.errorHandler = o -> ((rx.Observable) o).onErrorResumeNext(new ErrorResumeFunc<>());
        return this.errorHandler;
    }
}
