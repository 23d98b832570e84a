/* Stand-in for the TZ ad SDK (com.tz.sdk, not served): what every ad tells about itself. */
package com.tz.sdk.core.ad;

public abstract class ADModel {
    protected String id;
    protected String positionId;
    protected String adType;
    protected String title;
    protected String description;
    protected String packageName;

    public ADSource getAdSource() {
        return ADSource.CORAL;
    }

    public String getId() {
        return id;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPackageName() {
        return packageName;
    }
}
