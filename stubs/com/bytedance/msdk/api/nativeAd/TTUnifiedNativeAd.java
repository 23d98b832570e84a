/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk, proprietary, not served): loads native ads for one slot. */
package com.bytedance.msdk.api.nativeAd;

import adstandin.PlaceholderAd;
import android.content.Context;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.StandInAd;

import java.util.ArrayList;
import java.util.List;

public class TTUnifiedNativeAd {
    private final Context context;
    private final String slotId;

    public TTUnifiedNativeAd(Context context, String slotId) {
        this.context = context;
        this.slotId = slotId;
    }

    public void loadAd(AdSlot slot, TTNativeAdLoadCallback callback) {
        PlaceholderAd.post(() -> {
            if (!PlaceholderAd.fills(slotId)) {
                callback.onAdLoadedFial(StandInAd.noAd(slotId));
                return;
            }
            List<TTNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.getAdCount()); i++) {
                ads.add(new TTNativeAd(context, slotId, slot.getAdStyleType() == 1));
            }
            callback.onAdLoaded(ads);
        });
    }
}
