/*
 * Stand-in for the Shumei anti-fraud SDK (com.ishumei.smantifraud): create checks the options and gives
 * the device a random id for this process; getDeviceId is "" until then.
 */
package com.ishumei.smantifraud;

import android.content.Context;

import java.util.UUID;

public final class SmAntiFraud {
    private static String deviceId = "";

    private SmAntiFraud() {
    }

    public static void create(Context context, SmOption option) {
        if (option.organization == null || option.appId == null) {
            throw new IllegalArgumentException("organization and appId are required");
        }
        deviceId = "SM" + UUID.randomUUID().toString().replace("-", "");
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static class SmOption {
        String organization;
        String appId;
        String publicKey;
        String ainfoKey;

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }

        public void setAinfoKey(String ainfoKey) {
            this.ainfoKey = ainfoKey;
        }
    }
}
