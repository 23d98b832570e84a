/*
 * Engine fixed to FEED_VERTICAL, keyed "feed_vertical" unless setAdKey changes it.
 */
package com.draralio.sdk.ylad.engine;

import com.draralio.sdk.ylad.constant.YLAdConstants;

public class LittleAdEngine extends AdEngine {

    public LittleAdEngine() {
        super(YLAdConstants.AdName.FEED_VERTICAL);
    }
}
