/*
 * Engine fixed to the PRE_PLAYER slot, inheriting all behaviour from AdEngine.
 */
package com.draralio.sdk.ylad.engine;

import com.draralio.sdk.ylad.constant.YLAdConstants;

public class PrePlayerEngine extends AdEngine {

    public PrePlayerEngine() {
        super(YLAdConstants.AdName.PRE_PLAYER);
    }
}
