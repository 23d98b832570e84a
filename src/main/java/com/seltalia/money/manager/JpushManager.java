/*
 * Registers this device with the backend together with its JPush registration id, and retries
 * alias setup and device registration after failures. reportDeviceInfo serializes a Device to JSON
 * and posts it to a private Handler, whose MSG_REGISTER_DEVICE branch calls uploadData. uploadData
 * sends the JSON through MainApi.registerDevice and re-posts it with a delay when the failure
 * counts as retryable. The alias callback re-posts MSG_ALIAS_TAG in the same way after a timeout,
 * so the handler queue is the shared state that orders all retries.
 */
package com.seltalia.money.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.JsonObject;
import com.seltalia.library.net.netstatus.NetUtils;
import com.seltalia.money.WenshuApplication;
import com.seltalia.money.device.DeviceInfo;
import com.seltalia.money.interceptor.MainApi;
import com.seltalia.money.mvp.model.BaseResponse;
import com.seltalia.money.mvp.model.Device;

import lib.common.base.net.NetErrorUtils;
import lib.common.base.util.Logger;
import com.seltalia.library.utils.json.JsonUtil;

import rx.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Set;

public class JpushManager {

    private static JpushManager instance;
    private Context context;
    
    private JpushManager() {
        initContext();
    }

    public static JpushManager getInstance() {
        if (instance != null) {
            return instance;
        }
        instance = new JpushManager();
        return instance;
    }

    private void initContext() {
        context = WenshuApplication.getInstance();
    }

    /**
     * Does nothing when uid is null or empty. The device type is fixed to 1, and the model comes
     * from DeviceInfo.
     */
    public void reportDeviceInfo(String uid) {
        if (context != null && !TextUtils.isEmpty(uid)) {
            Device device = new Device();
            device.setDevicetype(1);
            device.setUid(uid);
            device.setJgid(JPushInterface.getRegistrationID(context));
            device.setDeviceinfo(DeviceInfo.Companion.getInstance().getModel());
            handler.sendMessage(handler.obtainMessage(MSG_REGISTER_DEVICE, JsonUtil.toJson(device)));
        }
    }

    /**
     * Message codes for the handler. 1001 carries the alias as a String and 1002 carries the
     * device JSON as a String; both casts in handleMessage depend on this.
     */
    private static final int MSG_ALIAS_TAG = 1001;
    private static final int MSG_REGISTER_DEVICE = 1002;

    /**
     * Uses the no-argument Handler constructor, so it is bound to the Looper of the thread that
     * first calls getInstance, and that thread must have one. Every delayed retry runs on that
     * Looper.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_ALIAS_TAG:
                    Logger.debug("JpushManager", "Set alias in handler.");
                    // Tags are passed as null and this class's callback is attached, so another
                    // 6002 result schedules another attempt.
                    JPushInterface.setAliasAndTags(context,
                            (String) msg.obj, null, aliasCallback);
                    break;

                case MSG_REGISTER_DEVICE:
                    Logger.debug("JpushManager", "Set service in handler.");
                    uploadData((String) msg.obj);
                    break;

                default:
                    Logger.debug("JpushManager", "Unhandled msg - " + msg.what);
            }
        }
    };

    /**
     * Only code 6002 leads to a retry. If the network is up, the alias is re-posted after 1000 *
     * 120 = 120000 ms; any other non-zero code is logged and dropped.
     */
    private final TagAliasCallback aliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    Logger.info("JpushManager", "Set tag and alias success");
                    break;

                case 6002:
                    Logger.info("JpushManager", "Failed to set alias " +
                            "and tags due to timeout. Try again after 60s.");
                    if (NetUtils.isNetworkAvailable(context)) {
                        handler.sendMessageDelayed(handler.obtainMessage(MSG_ALIAS_TAG, alias), 1000 * 120);
                    } else {
                        Log.i("JpushManager", "No network");
                    }
                    break;

                default:
                    Logger.error("JpushManager", "Failed with errorCode = " + code);
            }
        }
    };

    /**
     * Runs the request on the application's IO scheduler and delivers the result on the main
     * thread, with the JSON sent under the single key uploadData. The cast works only because
     * initContext stores the WenshuApplication instance as context.
     */
    public void uploadData(String data) {
        WenshuApplication application = (WenshuApplication) context;
        MainApi mainApi = application.getAppConfig();
        HashMap<String, Object> options = new HashMap<>();
        options.put("uploadData", data);
        mainApi.
                registerDevice(options).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(application.getIoScheduler()).
                subscribe(new rx.Subscriber<BaseResponse<JsonObject>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(BaseResponse<JsonObject> response) {
                        // Statuses 200, 401 and 404 end the flow. Any other status, for example
                        // 503, re-posts the same JSON after 60000 ms if the network is available.
                        // Each retry applies this rule again, so there is no limit on the number
                        // of retries.
                        int status = response.getStatus();
                        if (status != 200 &&
                                status != 401 &&
                                status != 404) {
                            if (NetUtils.isNetworkAvailable(context)) {
                                handler.sendMessageDelayed(handler.obtainMessage(MSG_REGISTER_DEVICE, data), 1000 * 60);
                            } else {
                                Logger.debug("JpushManager", "No network");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error retries after 60 s unless there is no network or NetErrorUtils
                        // reports code 500. Both of those cases log the same "No network" message.
                        if (NetUtils.isNetworkAvailable(context) && NetErrorUtils.getErrorCode(e) != 500) {
                            handler.sendMessageDelayed(handler.obtainMessage(MSG_REGISTER_DEVICE, data), 1000 * 60);
                        } else {
                            Logger.debug("JpushManager", "No network");
                        }
                    }
                });
    }
}
