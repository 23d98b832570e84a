package com.draralio.sdk.common.ui.mvp;

/** Model of a YLPresenter: keeps its presenter to report results to. */
public abstract class YLModel<P extends YLPresenter> {

    protected P presenter;

    @SuppressWarnings("unchecked")
    public void setPresenter(YLPresenter presenter) {
        this.presenter = (P) presenter;
    }

    /** A GET of url with params, answered through callBack. */
    protected void requestData(String url, java.util.Map<String, String> params, com.draralio.sdk.common.net.YLICallBack callBack) {
        com.draralio.sdk.common.net.YLCommonRequest.request.requestGet(url, params, callBack);
    }
}
