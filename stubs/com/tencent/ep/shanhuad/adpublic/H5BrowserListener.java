/* Stand-in for ShanHu ads (com.tencent.ep.shanhuad, not served): who handles an ad's click. */
package com.tencent.ep.shanhuad.adpublic;

import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tencent.qqpim.discovery.AdDisplayModel;

public interface H5BrowserListener {
    void openAppDetailPage(AdMetaInfo adMetaInfo, AdDisplayModel advInfo);

    void openH5(String h5Url);
}
