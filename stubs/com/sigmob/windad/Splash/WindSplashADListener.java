/* Stand-in for the Sigmob ad SDK com.sigmob.windad: only the members the project calls. */
package com.sigmob.windad.Splash;

import com.sigmob.windad.WindAdError;

public interface WindSplashADListener {
    void onSplashAdSuccessPresent();

    void onSplashAdFailToLoad(WindAdError error, String placementId);

    void onSplashAdSuccessLoad();

    void onSplashAdClicked();

    void onSplashClosed();
}
