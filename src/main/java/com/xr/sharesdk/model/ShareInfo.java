package com.xr.sharesdk.model;

public abstract class ShareInfo {
    public abstract Integer getShowTitle();

    public abstract String getShareLink();

    public abstract String getTitle();

    public abstract String getPageUrl();

    public abstract Integer getRemark();
}
