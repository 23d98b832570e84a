/*
 * Engine fixed to the POST_PLAYER slot, inheriting all behaviour from AdEngine.
 */
package com.draralio.sdk.ylad.engine;

import com.draralio.sdk.ylad.constant.YLAdConstants;

public class PostPlayerEngine extends AdEngine {

    public PostPlayerEngine() {
        super(YLAdConstants.AdName.POST_PLAYER);
    }
}
