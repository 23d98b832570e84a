/*
 * Serves the magic video slot through a card holder adapter and passes a render listener to it,
 * whether the adapter or the listener comes first.
 */
package com.draralio.sdk.ylad.engine;

import androidx.annotation.Keep;

import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ylad.adapter.BaseAdAdapter;
import com.draralio.sdk.ylad.adapter.MagicCardAdHolder;
import com.draralio.sdk.ylad.constant.YLAdConstants;

public class MagicVideoEngine extends AdEngine {

    private OnMagicVideoRenderListener renderListener;

    public MagicVideoEngine() {
        super(YLAdConstants.AdName.MAGIC_VIDEO);
    }

    @Override
    public BaseAdAdapter createAdapter() {
        if (adapter == null) {
            adapter = new MagicCardAdHolder(callback);
            ((MagicCardAdHolder) adapter).setRenderListener(renderListener);
        }
        return adapter;
    }

    public void setRenderListener(OnMagicVideoRenderListener renderListener) {
        this.renderListener = renderListener;
        // If the adapter already exists, the new listener reaches it at once; otherwise
        // createAdapter applies the stored listener when it builds the adapter.
        if (adapter instanceof MagicCardAdHolder) ((MagicCardAdHolder) adapter).setRenderListener(renderListener);
    }

    @Keep
    public interface OnMagicVideoRenderListener {

        @Keep
        void onRender(MediaInfo info);
    }

}
