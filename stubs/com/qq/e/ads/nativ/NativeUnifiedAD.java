/* Stand-in for the GDT (Tencent Youlianghui) ad SDK com.qq.e: only the members the project calls. */
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.Collections;
import java.util.List;

import adstandin.PlaceholderAd;

/** Self-rendered ads: a load gives one ad's material; an empty position id gives the no-ad error. */
public class NativeUnifiedAD {
    private final String posId;
    private final NativeADUnifiedListener listener;

    public interface NativeADUnifiedListener {
        void onADLoaded(List<NativeUnifiedADData> list);

        void onNoAD(AdError error);
    }

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadData(int count) {
        PlaceholderAd.post(() -> {
            if (!PlaceholderAd.fills(posId)) {
                listener.onNoAD(AdError.noAd());
                return;
            }
            listener.onADLoaded(Collections.singletonList(new NativeUnifiedADData(posId)));
        });
    }
}
