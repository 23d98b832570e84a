/* Stand-in for JPush (cn.jpush): the service an app extends to receive JPush's callbacks; nothing binds it here. */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
