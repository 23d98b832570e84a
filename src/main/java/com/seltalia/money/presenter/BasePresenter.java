/*
 * Base for presenters tied to a BaseView. attachView takes the application and MainApi from the
 * view; detachView clears the view and cancels any held subscription. Requests can finish after
 * detach, so subclass callbacks check isViewDetached before touching view.
 */
package com.seltalia.money.presenter;

import com.seltalia.money.WenshuApplication;
import com.seltalia.money.view.BaseView;
import com.seltalia.money.interceptor.MainApi;

import rx.Subscription;

public class BasePresenter<V extends BaseView> {
    protected V view;
    protected MainApi api;
    protected Subscription subscription;
    protected WenshuApplication app;

    public void attachView(V view) {
        this.view = view;
        this.app = view.getBaseApplication();
        this.api = app.getAppConfig();
    }

    public void detachView() {
        this.view = null;
        // Unsubscribes only a subscription that is still active, and does nothing when none was
        // set.
        if (this.subscription != null && !this.subscription.isUnsubscribed()) {
            this.subscription.unsubscribe();
        }
    }

    protected MainApi getLoanService() {
        return api;
    }

    public boolean isViewDetached() {
        return this.view == null;
    }
}
