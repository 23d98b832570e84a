package com.seltalia.money.utils;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the IP echo service for this device's public IP. Blocking: call it off the main thread.
 */
public class IpFetcher {
    private static final String IP_URL = "http://ip-host.example/ip";

    /** The public IP, or null when the lookup fails. */
    public static String fetchOutNetIp() {
        Request request = new Request.Builder().url(IP_URL).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            String ip = response.body().string().trim();
            return ip.isEmpty() ? null : ip;
        } catch (IOException e) {
            return null;
        }
    }
}
