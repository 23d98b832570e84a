/*
 * Callback for a load's outcome: one method for success and one for failure.
 */
package com.xr.xrsdk;

public interface ProcFinishCallBack {
    void loadFinished();

    void loadFailed();
}
