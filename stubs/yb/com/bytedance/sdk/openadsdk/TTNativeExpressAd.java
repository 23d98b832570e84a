/* Stand-in for the Pangle ad SDK as shaded into yb.com.bytedance.sdk.openadsdk (not served): only the members the project calls. */
package yb.com.bytedance.sdk.openadsdk;

/** Only probed for, to tell whether the SDK is present. */
public interface TTNativeExpressAd {
}
