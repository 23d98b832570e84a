package com.draralio.sdk.common.ui.mvp;

/** Model of a YLPresenter: keeps its presenter to report results to. */
public abstract class YLModel<P extends YLPresenter> {

    protected P presenter;

    @SuppressWarnings("unchecked")
    public void setPresenter(YLPresenter presenter) {
        this.presenter = (P) presenter;
    }
}
