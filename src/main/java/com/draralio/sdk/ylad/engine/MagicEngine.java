/*
 * Serves the magic card slot through a goods adapter, and skips the real request whenever an
 * entity has been supplied beforehand.
 */
package com.draralio.sdk.ylad.engine;

import com.draralio.sdk.ylad.adapter.BaseAdAdapter;
import com.draralio.sdk.ylad.adapter.GoodsAdHolder;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.entity.YLAdEntity;

public class MagicEngine extends AdEngine {

    private String goodId;
    private YLAdEntity adEntity;


    public MagicEngine() {
        super(YLAdConstants.AdName.MAGIC_CARD);
    }

    @Override
    protected boolean requestAd(String adKey) {
        // A preset entity is delivered directly instead of requesting one
        if (adEntity != null) {
            setVisibleState(true);
            // The preset entity goes straight to the callback with code 202 and true, and the
            // parent request is never made.
            callback.onSuccess(202, true, adEntity);
            return true;
        }
        return super.requestAd(adKey);
    }

    @Override
    public BaseAdAdapter createAdapter() {
        if (adapter == null) {
            adapter = new GoodsAdHolder(callback);
        }
        return adapter;
    }

    @Override
    public String getGoodId() {
        return goodId;
    }


    /**
     * Takes effect only on later requestAd calls, and each of them delivers this same entity until
     * it is reset to null.
     */
    public void setAdEntity(YLAdEntity adEntity) {
        this.adEntity = adEntity;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }
}
