/* Stand-in for the TZ ad SDK (com.tz.sdk, not served): the listener type its SplashImage ads ask for. */
package com.tz.sdk.coral.callback;

public abstract class CoralSplashImageListener extends CoralADListener {
}
