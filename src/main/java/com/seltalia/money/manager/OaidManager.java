/*
 * Obtains the device OAID through MdidSdkHelper and hands it to a callback supplied by the caller.
 * initWithTiming starts the SDK with this object as listener and logs the SDK's return code. The
 * id itself arrives later, through OnSupport.
 */
package com.seltalia.money.manager;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class OaidManager implements IIdentifierListener {

    private OaidCallback callback;

    public interface OaidCallback {
        void onOaidObtained(@NonNull String oaid);
    }

    public OaidManager(OaidCallback callback) {
        this.callback = callback;
    }

    private int initSdk(Context context) {
        int result = MdidSdkHelper.InitSdk(context, true, this);
        return result;
    }

    @Override
    public void OnSupport(boolean supported, IdSupplier idSupplier) {
        // A null supplier returns here without calling back, so the callback may never fire. The
        // supported flag is not checked at all.
        if (idSupplier == null) {
            return;
        }
        String oaid = idSupplier.getOAID();
        if (callback != null)
            callback.onOaidObtained(oaid);
    }

    public void initWithTiming(Context context) {
        long start = System.currentTimeMillis();
        int result = initSdk(context);
        long end = System.currentTimeMillis();
        Log.d(OaidManager.class.getSimpleName(), "return value: " + String.valueOf(result));
    }
}
