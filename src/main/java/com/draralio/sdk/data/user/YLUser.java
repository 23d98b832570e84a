package com.draralio.sdk.data.user;

import android.text.TextUtils;

/** The SDK's user: signed in while a token is set (YLUIInit's access token). */
public class YLUser {

    private static final YLUser INSTANCE = new YLUser();

    private String token;

    public static YLUser getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(token);
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
