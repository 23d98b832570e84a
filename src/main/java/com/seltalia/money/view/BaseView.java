/*
 * Methods shared by the view interfaces that extend it: toasts, a loading indicator with text, and
 * the application instance.
 */
package com.seltalia.money.view;

import com.seltalia.money.WenshuApplication;

public interface BaseView {
    //显示toast
    void showToast(String msg);

    //显示加载框
    void showLoading(String msg);

    //隐藏加载框
    void hideLoading();

    //显示基础BaseApplication
    WenshuApplication getBaseApplication();
}
