/* Stand-in for the TZ ad SDK (com.tz.sdk, not served): the listener type its Banner ads ask for. */
package com.tz.sdk.coral.callback;

public abstract class CoralBannerListener extends CoralADListener {
}
