package com.seltalia.library.net.neterror;

import rx.Subscriber;

/**
 * Subscriber of one request. A result goes to onSuccess (which hands on to onResult, then
 * onHandleSuccess: override whichever), an error to onFailure (then onHandleError), completion to
 * onFinish. onFinish does not run after an error.
 */
public abstract class BaseSubscriber<T> extends Subscriber<T> {

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(java.lang.Throwable e) {
        onFailure(ErrorResumeFunc.handle(e));
    }

    @Override
    public void onCompleted() {
        onFinish();
    }

    public void onSuccess(T t) {
        onResult(t);
    }

    public void onResult(T t) {
        onHandleSuccess(t);
    }

    public void onHandleSuccess(T t) {
    }

    public void onFailure(Throwable e) {
        onHandleError(e);
    }

    public void onHandleError(Throwable e) {
    }

    public void onFinish() {
    }
}
