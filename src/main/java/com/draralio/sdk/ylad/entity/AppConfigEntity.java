/*
 * Carries one app's id, package, name, version and signature. Equality compares version, names and
 * signature, and isOK checks that the required strings are present.
 */
package com.draralio.sdk.ylad.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Another APP config info.
 */
public class AppConfigEntity implements Serializable{

    private String id = "";
    private String sign = "";
    private int ver_num = 0;
    private String ver = "";
    private String app_name = "";
    private String pkg_name = "";

    public AppConfigEntity() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires an exact class match, so an instance of a subclass never equals an
        // AppConfigEntity.
        if (o == null || AppConfigEntity.class != o.getClass()) return false;
        AppConfigEntity entity = (AppConfigEntity) o;
        // The id is left out of equality, so two entries that differ only in id compare equal;
        // TextUtils.equals also treats two nulls as equal.
        return ver_num == entity.ver_num && TextUtils.equals(pkg_name, entity.pkg_name) &&
                TextUtils.equals(app_name, entity.app_name) &&
                TextUtils.equals(ver, entity.ver) && TextUtils.equals(sign, entity.sign);
    }

    public String getApp_name() {
        return app_name;
    }

    public String getId() {
        return id;
    }

    public String getPkg_name() {
        return pkg_name;
    }

    public String getSign() {
        return sign;
    }

    public String getVer() {
        return ver;
    }

    public int getVer_num() {
        return ver_num;
    }

    /**
     * App name and ver_num are not required here; a null or empty id, sign, ver or package name
     * makes the entry fail the check.
     */
    public boolean isOK(){
       return !TextUtils.isEmpty(id) && !TextUtils.isEmpty(sign)  && !TextUtils.isEmpty(ver) && !TextUtils.isEmpty(pkg_name);
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPkg_name(String pkg_name) {
        this.pkg_name = pkg_name;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public void setVer_num(int ver_num) {
        this.ver_num = ver_num;
    }
}
