/* Stand-in for the Pangle ad SDK as shaded into yb.com.bytedance.sdk.openadsdk (not served): only the members the project calls. */
package yb.com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import adstandin.PlaceholderAd;

/** Feed loads: one placeholder image ad; an empty code id gives the no-ad error. */
public class TTAdNative {
    private final Context context;

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadFeedAd(final AdSlot slot, final FeedAdListener listener) {
        PlaceholderAd.post(() -> {
            if (!PlaceholderAd.fills(slot.codeId)) {
                listener.onError(20001, "no ad");
                return;
            }
            listener.onFeedAdLoad(Collections.singletonList(new TTFeedAd(context, slot.codeId)));
        });
    }
}
