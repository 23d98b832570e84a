/*
 * Keeps the logged-in user's profile in EncryptedPrefs under fixed string keys. saveUser writes a
 * server UserBean into those keys, and the getters read them back. clearUser removes the keys and
 * drops the singleton, so the next getInstance builds a fresh one. StatsManager treats an empty
 * getUserId as "no user logged in".
 */
package com.seltalia.money.manager;

import android.text.TextUtils;

import com.seltalia.money.WenshuApplication;
import com.seltalia.money.mvp.model.UserBean;
import com.seltalia.money.utils.EncryptedPrefs;

public class UserManager {

    private static UserManager instance;
    private EncryptedPrefs cache;

    private UserManager() {
        initCache();
    }

    public static UserManager getInstance() {
        if (instance != null) {
            return instance;
        }
        instance = new UserManager();
        return instance;
    }

    private void initCache() {
        cache = EncryptedPrefs.getInstance(WenshuApplication.getInstance());
    }

    /**
     * Like most getters here, returns null when cache is null, and otherwise returns whatever
     * EncryptedPrefs holds for the key.
     */
    public String getCodeId() {
        return cache == null ? null : cache.getString("codeId");
    }

    public String getMobile() {
        return cache == null ? null : cache.getString("mobile");
    }

    public String getTokenId() {
        return cache == null ? null : cache.getString("tokenId");
    }

    public String getUserId() {
        return cache == null ? null : cache.getString("userId");
    }

    public String getUserSumGold() {
        return cache.getString("user_sum_gold");
    }

    public String getWxHeader() {
        return cache == null ? null : cache.getString("wx_header");
    }

    public String getWxName() {
        return cache == null ? null : cache.getString("wx_name");
    }

    public String getWxOpenid() {
        return cache == null ? null : cache.getString("wx_openid");
    }

    /**
     * The token is written only when it is non-null, so a response without a token keeps the
     * stored one. A null consumer means nothing else changes.
     */
    public void saveUser(UserBean user) {
        if (cache == null) {
            return;
        }
        UserBean.ConsumerBean consumer = user.getConsumer();
        String token = user.getToken();
        if (token != null) {
            cache.putString("tokenId", token);
        }
        if (consumer != null) {
            String mobile = consumer.getMobile();
            String openId = consumer.getOpenid();
            // Stores mobile + openId as one string, so a null part becomes the text "null": mobile
            // "m" with openId null gives "mnull". isTempUser only checks that this value is
            // non-empty.
            if (!TextUtils.isEmpty(mobile) || !TextUtils.isEmpty(openId)) {
                cache.putString("is_temp_user", mobile + openId);
            } else {
                cache.remove("is_temp_user");
            }
            cache.putString("userId", String.valueOf(consumer.getPk_id()));
            cache.putString("codeId", consumer.getIdcode());
            cache.putString("mobile", mobile);
            cache.putString("alipay_account", consumer.getAlipay_account());
            cache.putString("user_gold", String.valueOf(consumer.getCoin()));
            // Formatted with two decimals in the default locale, so 3.456 becomes "3.46".
            // saveUserCash later overwrites this with the raw string it is given.
            cache.putString("user_cash", String.format("%.2f", consumer.getSurplus()));
            cache.putString("user_sum_gold", String.valueOf(consumer.getSumCoin()));
            // Stored inverted: a user on their first sign-in is saved as not old.
            cache.putBoolean("user_old", !consumer.isFirstSignInApp());
            // wx
            cache.putString("wx_name", consumer.getNickName());
            cache.putString("wx_header", consumer.getHead());
            cache.putString("wx_openid", openId);
        }
    }

    public void saveUserCash(String cash) {
        if (cache == null) {
            return;
        }
        cache.putString("user_cash", cash);
    }

    public boolean isTempUser() {
        return cache != null && !TextUtils.isEmpty(cache.getString("is_temp_user"));
    }

    public void clearUser() {
        if (cache == null) {
            return;
        }
        cache.remove("userId");
        cache.remove("codeId");
        cache.remove("tokenId");
        cache.remove("realName");
        cache.remove("is_temp_user");
        cache.remove("alipay_account");
        cache.remove("user_gold");
        cache.remove("user_cash");
        cache.remove("user_old");
        // wx
        cache.remove("wx_openid");
        cache.remove("wx_name");
        cache.remove("wx_header");
        // Dropping the instance makes the next getInstance create a new object and fetch
        // EncryptedPrefs again.
        instance = null;
    }
}
