/*
 * Splash callbacks: countdown ticks in milliseconds left, error, skip, click.
 */
package com.xr.xrsdk.listener;

public interface SplashAdLisener {
    void onADTick(long millisUntilFinished);

    void onErrorListener(String msg);

    void onSkipListener();

    void onADClickListener();
}
