/*
 * Builds full request URLs for several service groups by choosing a base address and appending a
 * path. Each getter asks getBaseUrl for a base in a fixed priority: a value set at runtime through
 * the setters, then the value stored in DataPreference, then the hardcoded default. The runtime
 * values live in static fields, so a setter call on any instance affects every instance.
 * needAliAuth reports whether a URL contains any entry of authHosts.
 */
package com.draralio.sdk.data.net;

import android.text.TextUtils;

import com.draralio.sdk.common.util.FSString;
import com.draralio.sdk.data.DataPreference;

import java.util.ArrayList;
import java.util.List;

public class YLCloudUrls implements IUrls {

    /**
     * The config, common, comment, static and core groups all default to this one address; only
     * the ad and report groups have their own defaults.
     */
    public static final String ALPHA = "https://openapi.vendor.example";

    /**
     * 用户获取配置文件
     */
    private static final String CONFIG_URL = ALPHA;

    private static final String COMMON_BASE_URL = ALPHA;

    private static final String COMMENT_BASE_URL = ALPHA;

    private static final String STATIC_BASE_URL = ALPHA;

    private static final String CORE_BASE_URL = ALPHA;

    private static final String AD_BASE_URL = "https://show.vendor.example";

    private static final String REPORT_BASE_URL = "https://data.vendor.example";//日志相关的数据上报

    /**
     * These mutable statics stay null until the matching setter runs, and getBaseUrl then falls
     * through to the stored or default address.
     */
    private static String COMMON_URL;

    private static String COMMENT_URL;

    private static String STATIC_URL;

    private static String AD_URL;

    private static String CORE_URL;

    private static String REPORT_URL;

    private static final List<String> authHosts = new ArrayList<>();

    /**
     * 获取服务器加载地址
     *
     * @param dynamic 通过配置文件动态redirect的地址
     * @param base    默认的地址
     * @param init    通过config 接口返回的地址
     * @return 返回dynamic / init /  base 之一
     */
    private String getBaseUrl(String dynamic, String base, String init) {

        // A candidate is used only if FSString.legal accepts it. For example, if COMMON_URL is
        // null and DataPreference holds a common URL, that stored value wins over COMMON_BASE_URL.
        // Setting COMMON_URL later overrides both without touching preferences.
        if (FSString.legal(dynamic)) {//判断动态配置文件地址
            return dynamic;
        } else {
            //1.判断是否存在后台动态切换的地址
            if (FSString.legal(init)) return init;
            else {
                return base;//默认数据
            }
        }
    }


    @Override
    public String getConfigUrl() {
        return CONFIG_URL;
    }

    @Override
    public String getCommonUrl(Path path) {
        // path.getPath() is appended directly to the base, so any separator between them must come
        // from the base or the path.
        return getBaseUrl(COMMON_URL, COMMON_BASE_URL, DataPreference.getCommonUrl()) + path.getPath();
    }


    @Override
    public String getCommentUrl(Path path) {
        return getBaseUrl(COMMENT_URL, COMMENT_BASE_URL, DataPreference.getCommentUrl()) + path.getPath();
    }

    @Override
    public String getStaticUrl(Path path) {
        return getBaseUrl(STATIC_URL, STATIC_BASE_URL, DataPreference.getStaticUrl()) + path.getPath();

    }

    @Override
    public String getCoreUrl(Path path) {
        return getBaseUrl(CORE_URL, CORE_BASE_URL, DataPreference.getCoreUrl()) + path.getPath();

    }

    @Override
    public String getAdUrl(String adPath) {
        // Unlike the other getters, this one takes a raw path string rather than a Path value.
        return getBaseUrl(AD_URL, AD_BASE_URL, DataPreference.getAdUrl()) + adPath;
    }

    @Override
    public String getReportBaseUrl() {
        // Returns only the base address with no path appended, so callers must add their own.
        return getBaseUrl(REPORT_URL, REPORT_BASE_URL, DataPreference.getReportUrl());
    }


    @Override
    public void setCommonUrl(String commonUrl) {
        COMMON_URL = commonUrl;
    }

    @Override
    public void setCommentUrl(String commentUrl) {
        COMMENT_URL = commentUrl;
    }

    @Override
    public void setStaticUrl(String staticUrl) {
        STATIC_URL = staticUrl;
    }

    @Override
    public void setCoreUrl(String coreUrl) {
        CORE_URL = coreUrl;
    }

    @Override
    public void setAdUrl(String adUrl) {
        AD_URL = adUrl;
    }

    @Override
    public void setReportUrl(String url) {
        REPORT_URL = url;
    }

    @Override
    public boolean needAliAuth(String url) {
        // A null or empty URL returns false before the host list is consulted.
        if (TextUtils.isEmpty(url)) return false;
        for (String item : authHosts) {
            // Uses a substring match, so a host string found anywhere in the URL, including its
            // query, counts as a match.
            if (url.contains(item)) return true;
        }
        return false;
    }

}
