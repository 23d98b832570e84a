/*
 * Asks a ShareSDK platform for the current user's profile and reports the result on the main
 * thread. setPlatformName must be called before authorize, or authorize does nothing. The SDK
 * listener wraps each user-info outcome in a Message with code 1 (cancel), 2 (error) or 3
 * (success) and posts it to mainHandler. handleMessage then shows a toast or passes the platform
 * name and profile map to the LoginListener.
 */
package com.seltalia.money.login;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

public class LoginHelper implements Handler.Callback{
    /**
     * Bound to the main looper with this class as callback, so SDK results from any thread reach
     * handleMessage on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper(), this);
    private String platformName;
    private LoginListener loginListener;
    private Context appContext;


    public void authorize(Context context) {
        // The application context is stored before the checks below, and handleMessage uses it for
        // toasts.
        appContext = context.getApplicationContext();
        if (platformName == null) return;
        Platform platform = ShareSDK.getPlatform(platformName);
        if (platform == null) {
            return;
        }

        // Drops any account the platform already holds, so the profile request that follows starts
        // from a fresh authorization.
        if (platform.isAuthValid()) {
            platform.removeAccount(true);

        }
        platform.SSOSetting(false);
        //获取用户资料回调
        platform.setPlatformActionListener(new PlatformActionListener() {
            public void onError(Platform platform, int action, Throwable t) {
                // Only user-info results are forwarded; errors from other actions are just printed
                // below.
                if (action == Platform.ACTION_USER_INFOR) {
                    Message msg = new Message();
                    msg.what = 2;
                    msg.arg2 = action;
                    msg.obj = t;
                    mainHandler.sendMessage(msg);
                }
                t.printStackTrace();
            }

            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                if (action == Platform.ACTION_USER_INFOR) {
                    Message msg = new Message();
                    msg.what = 3;
                    msg.arg2 = action;
                    msg.obj = new Object[]{platform.getName(), res};
                    mainHandler.sendMessage(msg);
                }

            }

            public void onCancel(Platform platform, int action) {
                if (action == Platform.ACTION_USER_INFOR) {
                    Message msg = new Message();
                    msg.what = 1;
                    msg.arg2 = action;
                    msg.obj = platform;
                    mainHandler.sendMessage(msg);
                }
            }
        });

        // Starts the profile request; its outcome arrives only through the listener set above.
        platform.showUser(null);
    }


    public void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }


    @Override
    public boolean handleMessage(Message msg) {
        // The codes match those set in the listener: 1 cancel, 2 error carrying the Throwable, 3
        // success carrying {platform name, result map}.
        switch (msg.what) {
            case 1: {
                // 取消登录
                Toast.makeText(appContext, "取消绑定", Toast.LENGTH_SHORT).show();
            }
            break;
            case 2: {
                // 失败
                Object obj = msg.obj;
                Throwable throwable = (Throwable) obj;
                Toast.makeText(appContext, "请确定安装所需软件，绑定异常", Toast.LENGTH_SHORT).show();
                throwable.printStackTrace();
            }
            break;
            case 3: {
                // 成功
                Object[] objs = (Object[]) msg.obj;
                String platform = (String) objs[0];
                // The unchecked cast relies on onComplete always packing the map as the second
                // array element.
                HashMap<String, Object> res = (HashMap<String, Object>) objs[1];
                // The listener is optional, and its boolean return value is ignored.
                if (this.loginListener != null) {
                    this.loginListener.onLogin(platform, res);
                }
                break;
            }
        }
        // Returning false lets the Handler go on to its own handleMessage as well.
        return false;
    }
}
