/*
 * Engine fixed to the BANNER slot; everything else is inherited from AdEngine.
 */
package com.draralio.sdk.ylad.engine;

import com.draralio.sdk.ylad.constant.YLAdConstants;

public class BannerAdEngine extends AdEngine {

    public BannerAdEngine() {
        super(YLAdConstants.AdName.BANNER);
    }
}
