/*
 * Carries one read-only flag, showSomeodular, whose true default applies only when the object is
 * built through its constructor.
 */
package com.seltalia.money.mvp.model;

import java.io.Serializable;

public class CommonParamBean implements Serializable{

    //是否显示所有模块
    private boolean showSomeodular =true;


    public boolean isShowSomeodular() {
        return showSomeodular;
    }
}
