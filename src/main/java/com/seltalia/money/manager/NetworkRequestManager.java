package com.seltalia.money.manager;

import com.seltalia.library.net.neterror.ErrorResumeFunc;
import com.seltalia.money.WenshuApplication;

import rx.android.b.a;

public class NetworkRequestManager {

    private static NetworkRequestManager instance;
    private WenshuApplication application;
    private rx.b.c_2 errorHandler = null;

    private NetworkRequestManager(WenshuApplication application) {
        this.application = application;
    }

    /**
     * Returns the first instance ever created; the application passed on later calls is ignored.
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
     * subscriber to E, so the error handler sees the already scheduled stream.
     */
    public rx.i_2 execute(rx.b observable, rx.h_2 subscriber){
        return observable.e(requestTransformer)
                .e(getErrorHandler())
                .E(subscriber);
    }

    final rx.b.c_2 requestTransformer = new rx.b.c_2() {
        @Override
        public Object call(Object obj) {
            final rx.e_2 ioScheduler = application.getIoScheduler();
            return ((rx.b) obj).
                    I(ioScheduler).
                    L(ioScheduler).
                    v(a.b());
        }
    };

    /**
     * Built on the first call and the same object is returned on every later call.
     */
    public <T> rx.b.c_2 getErrorHandler() {
        if (this.errorHandler != null) {
            return this.errorHandler;
        }
        this.errorHandler = o -> ((rx.b) o).y(new ErrorResumeFunc<>());
        return this.errorHandler;
    }
}
