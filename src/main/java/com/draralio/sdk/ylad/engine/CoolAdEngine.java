/*
 * Engine fixed to the COLL slot, so its default config key is "coll".
 */
package com.draralio.sdk.ylad.engine;

import com.draralio.sdk.ylad.constant.YLAdConstants;

public class CoolAdEngine extends AdEngine {

    public CoolAdEngine() {
        super(YLAdConstants.AdName.COLL);
    }
}
