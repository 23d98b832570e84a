/*
 * A BaseAdAdapter that also holds a render listener; rendering itself is inherited unchanged.
 */
package com.draralio.sdk.ylad.adapter;

import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.engine.MagicVideoEngine;

public class MagicCardAdHolder extends BaseAdAdapter {
    /**
     * Null until setRenderListener is called; it is package-private, so classes in this package
     * can reach it.
     */
    MagicVideoEngine.OnMagicVideoRenderListener renderListener;

    public MagicCardAdHolder(YLInnerAdListener callback) {
        super(callback);
    }

    public void setRenderListener(MagicVideoEngine.OnMagicVideoRenderListener renderListener) {
        this.renderListener = renderListener;
    }
}
