package com.seltalia.money.manager;

import android.os.Build;

import com.google.gson.JsonObject;
import com.seltalia.money.utils.DeviceUuidFactory;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Builds the CPD detail request: which install tasks the CPD server offers this device.
 */
public class RequestFactory {
    private static final String DETAIL_URL = "http://api.cpd-host.example:8111/api/cpd/1/detail/";

    public static String buildDetailUrl() {
        return DETAIL_URL;
    }

    /** The device as the CPD server sees it: the public ip, os, model and install id. */
    public static RequestBody buildRequestBody(String ip) {
        JsonObject body = new JsonObject();
        body.addProperty("ip", ip);
        body.addProperty("os", "android");
        body.addProperty("osversion", Build.VERSION.RELEASE);
        body.addProperty("model", Build.MODEL);
        body.addProperty("uuid", new DeviceUuidFactory().getUuid());
        return RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), body.toString());
    }
}
