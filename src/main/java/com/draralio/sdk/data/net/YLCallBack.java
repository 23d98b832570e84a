package com.draralio.sdk.data.net;

import com.draralio.sdk.common.net.BaseEntity;
import com.draralio.sdk.common.net.YLICallBack;

/** A reply callback whose type argument tells YLCommonRequest what to parse the reply into. */
public abstract class YLCallBack<T extends BaseEntity> implements YLICallBack<T> {

    @Override
    public abstract void onSuccess(T t);

    @Override
    public void onErrorWithInfo(int httpStatusCode, String errorCodeMax, String errorTips, String errorCode, String tipDetail) {
        onError(httpStatusCode, errorCode, errorTips);
    }
}
