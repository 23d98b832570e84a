/*
 * Receives CountDownTimerSupport's ticks with milliseconds left, then its finish.
 */
package com.seltalia.money.ui.widgets.countdowntimer;

public interface OnCountDownTimerListener {

    void onTick(long millisUntilFinished);

    void onFinish();
}
