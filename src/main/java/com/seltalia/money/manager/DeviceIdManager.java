/*
 * Supplies the device id from the SmAntiFraud SDK, and starts that SDK when no id is available
 * yet. getInstance lazily creates one shared object whose context is the application instance.
 * getDeviceId reads the id and calls initAntiFraud whenever that id is empty.
 */
package com.seltalia.money.manager;

import android.content.Context;
import android.text.TextUtils;

import com.ishumei.smantifraud.SmAntiFraud;
import com.seltalia.money.WenshuApplication;

public class DeviceIdManager {

    private static DeviceIdManager instance;
    private Context context;

    private DeviceIdManager() {
        initContext();
    }

    /**
     * Creates the instance on the first call and returns the same one after that; the constructor
     * captures the application context.
     */
    public static DeviceIdManager getInstance() {
        if (instance != null) {
            return instance;
        }
        instance = new DeviceIdManager();
        return instance;
    }

    private void initContext() {
        context = WenshuApplication.getInstance();
    }

    /**
     * The value read by this call is returned even when it is empty. The call that triggers
     * initAntiFraud therefore yields "" if the SDK call threw, or the SDK's empty value otherwise.
     * Callers should expect an empty result until the SDK has been created.
     */
    public String getDeviceId() {
        String deviceId = "";
        try {
            deviceId = SmAntiFraud.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(deviceId)) {
            initAntiFraud();
        }
        return deviceId;
    }

    /**
     * Sets the organization, app id, public key and ainfo key, then creates the SDK with the
     * application context. Any exception is printed and swallowed, so getDeviceId stays empty and
     * tries this again on its next call.
     */
    public void initAntiFraud() {
        try {
            SmAntiFraud.SmOption option = new SmAntiFraud.SmOption();
            option.setOrganization("YOUR_ORGANIZATION");
            option.setAppId("YOUR_APP_ID");
            option.setPublicKey("MIIDLzCCAhegAwIBAgIBMDANBgkqhkiG9w0BAQUFADAyMQswCQYDVQQGEwJDTjELMAkGA1UECwwCU00xFjAUBgNVBAMMDWUuaXNodW1laS5jb20wHhcNMjAwMTA2MDk1ODM4WhcNNDAwMTAxMDk1ODM5WjAyMQswCQYDVQQGEwJDTjELMAkGA1UECwwCU00xFjAUBgNVBAMMDWUuaXNodW1laS5jb20wggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQCAbaB3PszWA4FAqVfzZWsPchWK3rZPzb0XMb1O/7U5LkL25eY337rKY2UFz2NG2Lrimn3mnXZyFCFI3azSeR7Qh4IXJWlVMIQYQH49bKFPKMlJcdLB/J7xEDbvmAo3o7YEv4Z+VEplaH/QAtPjexLbfKP9VxLFtHDpqImxUprHat9OdmSzjaYZ7uB4aylGcBuDIRmqWri4t3r1li+EvHwx2OsyTXW12f9PwfuucWqTZ6ndxJ9xkUMKfFYmUhnuzudKzaly6C/14CZpc0GmS6QmXuy6uXxnjkmi1RUXX4q94BMfq/EyAp7OzEGh4D5kBljGYeadYoOKFSYkDvy/8qjbAgMBAAGjUDBOMB0GA1UdDgQWBBQEvkAQhyEi8TBS2TpBN0wbDTfVsTAfBgNVHSMEGDAWgBQEvkAQhyEi8TBS2TpBN0wbDTfVsTAMBgNVHRMEBTADAQH/MA0GCSqGSIb3DQEBBQUAA4IBAQBovJ9Eu3hpfBCkpuTsY8GZ5URKwbYTL8bRNa6SFDoRxsCr7f22YZxJ8/nRrRR+QT3dW7zmJyWyzjwlovRWrVPL/uNGdAx72X+0dE65n86CHdXxJgHlEyRej77p7xmTRsncxqUAnKi5w8O/jKJRhgMbHyo+xzA4OW0tk78sKxlEJut18BbCCmPxocQBSHlyeA8Yp+knakHWlbGp9MCuuj53djvi7Tb4b7brGGepJiJUxEbVNTJM4PSdJno9obXohOKEU3yCLTDebR1jWgp7VOTGl1bi4gyBBNGUCJ1H0xh8z2MMa+FqLqMB/wce+sRWiRYLRqw/VUI4q4JwuWrrWYdL");
            option.setAinfoKey("YOUR_AINFO_KEY");

            SmAntiFraud.create(context, option);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
