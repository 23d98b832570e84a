/*
 * Exposes one shared YLCloudUrls instance as URLS, plus static shortcuts that forward to its
 * common, static and core URL builders.
 */
package com.draralio.sdk.data.net;

/** Static access to the SDK's URLs. */
public class Urls {

    public static final IUrls URLS = new YLCloudUrls();

    public static String getCommonUrl(Path path) {
        return URLS.getCommonUrl(path);
    }

    public static String getStaticUrl(Path path) {
        return URLS.getStaticUrl(path);
    }

    public static String getCoreUrl(Path path) {
        return URLS.getCoreUrl(path);
    }
}
