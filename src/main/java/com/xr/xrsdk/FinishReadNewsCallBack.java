package com.xr.xrsdk;

/**
 * Told when a news read earned its reward: the user id and the reward time in seconds.
 */
public interface FinishReadNewsCallBack {
    void finishRead(String id, int position);
}
