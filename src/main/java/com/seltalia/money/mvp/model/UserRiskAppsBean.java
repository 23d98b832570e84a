/*
 * Holds one app name and its package name as read-only strings, which are null until filled by
 * deserialization.
 */
package com.seltalia.money.mvp.model;

import java.io.Serializable;

public class UserRiskAppsBean implements Serializable {
    private String userRiskAppName;
    private String userRiskAppPkg;

    public String getUserRiskAppName() {
        return userRiskAppName;
    }

    public String getUserRiskAppPkg() {
        return userRiskAppPkg;
    }
}
