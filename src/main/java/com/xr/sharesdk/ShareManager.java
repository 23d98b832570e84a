/*
 * Holds process-wide share settings in static fields and opens the share screen. init stores the
 * two app ids and then starts X5 web-core setup, catching any Throwable, including Errors, and
 * logging it instead of passing it on. open stores the user id before it launches
 * ShareWebActivity, so the statics hold the values from the latest init and open calls.
 */
package com.xr.sharesdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

public class ShareManager {

    public static String appId;
    public static String wxAppId;
    public static String userId;
    private static ShareManager instance;

    /**
     * Creates the single instance on the first call and returns that same object on every later
     * call.
     */
    public static synchronized ShareManager getInstance(){
        if(instance == null){
            synchronized(ShareManager.class){
                if(instance == null){
                    instance = new ShareManager();
                }
            }
        }
        return instance;
    }

    public void init(Application app, String appId, String wxAppId){
        try{
            ShareManager.appId = appId;
            ShareManager.wxAppId = wxAppId;
            // Runs after the ids are stored, so the ids stay set even if X5 setup throws.
            initX5(app);
        }catch (Throwable t){
            Log.e("ShareManager","ShareManager init failed:" + t.getLocalizedMessage());
        }
    }

    public void initX5(Application app){
        QbSdk.PreInitCallback preinitCallback = new QbSdk.PreInitCallback() {

            @Override

            public void onCoreInitFinished() {

                Log.d("ShareManager","x5內核初始化完成onCoreInitFinished ");

            }



            @Override

            public void onViewInitFinished(boolean b) {

                Log.d("ShareManager", "x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核 onViewInitFinished is " + b);

            }

        };

        // Starts X5 setup with a callback that only logs when the core and the view finish
        // initializing.
        QbSdk.initX5Environment(app, preinitCallback);

    }

    public void open(Activity activity, String userId){
        // Static, so each open call replaces the user id left by the one before.
        ShareManager.userId = userId;
        Intent intent = new Intent();
        intent.setClass(activity, ShareWebActivity.class);
        activity.startActivity(intent);
    }




}
