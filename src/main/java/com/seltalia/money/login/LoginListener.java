/*
 * Callback that receives the platform name and the profile map after a successful user-info
 * request.
 */
package com.seltalia.money.login;

import java.util.HashMap;

public interface LoginListener {
    boolean onLogin(String platform, HashMap<String, Object> res);
}
