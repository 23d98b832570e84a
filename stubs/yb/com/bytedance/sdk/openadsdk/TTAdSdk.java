/* Stand-in for the Pangle ad SDK as shaded into yb.com.bytedance.sdk.openadsdk (not served): only the members the project calls. */
package yb.com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
