/*
 * Holds the details of one share: a show-title flag, a share link, a title, a page URL and a
 * remark. It has getters only, with no setters or constructor, so its own code never assigns these
 * fields.
 */
package com.xr.sharesdk.model;

public class ShareInfo {
    private Integer showTitle;
    private String shareLink;
    private String title;
    private String pageUrl;
    private Integer remark;

    public Integer getShowTitle() {
        return showTitle;
    }

    public String getShareLink() {
        return shareLink;
    }

    public String getTitle() {
        return title;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public Integer getRemark() {
        return remark;
    }
}
