/* Stand-in for the Pangle ad SDK as shaded into yb.com.bytedance.sdk.openadsdk (not served): only the members the project calls. */
package yb.com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
