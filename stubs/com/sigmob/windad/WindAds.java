/* Stand-in for the Sigmob ad SDK com.sigmob.windad: only the members the project calls. */
package com.sigmob.windad;

import android.content.Context;

public final class WindAds {
    private static final WindAds ADS = new WindAds();
    private WindAdOptions options;

    public static WindAds sharedAds() {
        return ADS;
    }

    public boolean startWithOptions(Context context, WindAdOptions options) {
        this.options = options;
        return options != null && options.getAppId() != null && !options.getAppId().isEmpty();
    }
}
