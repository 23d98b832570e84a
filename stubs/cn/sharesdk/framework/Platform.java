/*
 * Stand-in for ShareSDK (cn.sharesdk): a sign-in and share platform. The client counts as valid when the
 * WeChat app is installed. A platform is signed in only after signIn(user) (the stand-in's own call, for
 * tests and tries); until then showUser reports an error. share completes when the params carry an image,
 * else reports an error.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.mob.MobSDK;

import java.util.HashMap;

public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_IMAGE = 2;

    private PlatformActionListener listener;
    private HashMap<String, Object> user;
    private boolean authorized;

    public abstract String getName();

    /** The stand-in's own call: the platform's user that showUser returns from now on. */
    public void signIn(HashMap<String, Object> signedInUser) {
        user = signedInUser;
    }

    /** True when the WeChat app is installed on the device. */
    public boolean isClientValid() {
        Context context = MobSDK.getContext();
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isAuthValid() {
        return authorized;
    }

    public void removeAccount(boolean removeCookie) {
        authorized = false;
    }

    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener l) {
        listener = l;
    }

    public void showUser(String account) {
        if (listener == null) {
            return;
        }
        if (user == null) {
            listener.onError(this, ACTION_USER_INFOR, new IllegalStateException(getName() + ": not signed in"));
        } else {
            authorized = true;
            listener.onComplete(this, ACTION_USER_INFOR, new HashMap<>(user));
        }
    }

    public void share(ShareParams params) {
        if (listener == null) {
            return;
        }
        if (params.getShareType() == SHARE_IMAGE && params.imageData != null) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<>());
        } else {
            listener.onError(this, ACTION_SHARE, new IllegalArgumentException("nothing to share"));
        }
    }

    public static class ShareParams {
        private int shareType;
        Bitmap imageData;

        public int getShareType() {
            return shareType;
        }

        public void setShareType(int type) {
            shareType = type;
        }

        public void setImageData(Bitmap bitmap) {
            imageData = bitmap;
        }
    }
}
