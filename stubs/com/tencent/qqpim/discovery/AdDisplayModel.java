/* Stand-in for ShanHu's ad model (com.tencent.qqpim.discovery, not served): one ad as the ad server gave it. */
package com.tencent.qqpim.discovery;

import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;

public class AdDisplayModel {
    public String packageName;
    public String uniqueKey;
    public String positionId;
    public AdMetaInfo adMetaInfo;

    public String toSDKString() {
        return "AdDisplayModel{uniqueKey='" + uniqueKey + "', packageName='" + packageName + "', positionId='"
                + positionId + "'}";
    }

    @Override
    public String toString() {
        return toSDKString();
    }
}
