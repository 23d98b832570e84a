/*
 * Declares how the SDK builds each host group's request URL from a Path, how those host bases are
 * replaced at run time, and which URLs need Ali auth.
 */
package com.draralio.sdk.data.net;

public interface IUrls {
    String getConfigUrl();

    String getCommonUrl(Path path);

    String getCommentUrl(Path path);

    String getStaticUrl(Path path);

    String getCoreUrl(Path path);

    String getAdUrl(String adPath);

    String getReportBaseUrl();

    void setCommonUrl(String commonUrl);

    void setCommentUrl(String commentUrl);

    void setStaticUrl(String staticUrl);

    void setCoreUrl(String coreUrl);

    void setAdUrl(String adUrl);

    void setReportUrl(String url);

    /**
     * Tells, for one full URL, whether Ali auth must be applied to it.
     */
    boolean needAliAuth(String url);
}
