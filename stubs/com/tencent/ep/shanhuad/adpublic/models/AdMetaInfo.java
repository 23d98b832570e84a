/* Stand-in for ShanHu ads (com.tencent.ep.shanhuad, not served): what an ad shows. */
package com.tencent.ep.shanhuad.adpublic.models;

public class AdMetaInfo {
    public String title;
    public String desc;
    public String icon;
    public String cta;
    public String packageName;
    public String downloadUrl;
    public String landingUrl;
}
