/* Stand-in for GroMore (com.bytedance.msdk): told when the mediation config has loaded. */
package com.bytedance.msdk.api;

public interface TTSettingConfigCallback {
    void configLoad();
}
