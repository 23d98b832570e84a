/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk, proprietary, not served). */
package com.bytedance.msdk.api;

public interface TTDislikeCallback {
    void onSelected(int position, String value);

    void onRefuse();

    void onShow();

    void onCancel();
}
