/*
 * Gives subclasses the application and the MainApi it returns from getAppConfig. init must run
 * before either field is read.
 */
package com.seltalia.money.presenter;

import com.seltalia.money.WenshuApplication;
import com.seltalia.money.interceptor.MainApi;

/**
 * 封装 presenter 中的 api 与 app
 */
public class ApiHolder {
    protected MainApi api;

    protected WenshuApplication app;

    public void init(WenshuApplication app) {
        this.app = app;
        this.api = app.getAppConfig();
    }

}
