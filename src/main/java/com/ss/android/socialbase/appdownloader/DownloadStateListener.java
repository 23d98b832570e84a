/*
 * Listener with two argument-free callbacks, one for start and one for stop.
 */
package com.ss.android.socialbase.appdownloader;

public interface DownloadStateListener {
    
    void onStart();
    
    void onStop();
}
