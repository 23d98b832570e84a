/*
 * Nests an empty StringCallback subtype, so implementations pass straight to HttpUtil.
 */
package com.xr.xrsdk.net;

public interface HttpCallback {
    interface StringCallback extends com.xr.xrsdk.net.StringCallback {
    }
}
