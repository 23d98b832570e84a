/*
 * Checks that InitAppService's background work sets up push registration only for the
 * "initApplication" action and only once: an unrelated intent leaves the registration id empty,
 * the first matching intent fills it, and a repeat request after the stored preferences are wiped
 * does not register again.
 */
package com.seltalia.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;
import android.content.Intent;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InitAppServiceTest {

    @Test
    public void initialisesOnceAndOnlyForItsAction() {
        Context app = RuntimeEnvironment.getApplication();
        InitAppService service = Robolectric.buildService(InitAppService.class).create().get();

        // An intent with any other action must leave registration untouched.
        service.onHandleWork(new Intent("otherAction"));
        assertEquals("", JPushInterface.getRegistrationID(app));

        service.onHandleWork(new Intent("initApplication"));
        assertFalse(JPushInterface.getRegistrationID(app).isEmpty());

        // Wiping the preferences the registration id is read from shows whether the next call
        // registers anew; the id staying empty proves it does not.
        app.getSharedPreferences("jpush_standin", Context.MODE_PRIVATE).edit().clear().commit();
        service.onHandleWork(new Intent("initApplication"));
        assertEquals("", JPushInterface.getRegistrationID(app));
    }
}
