package com.seltalia.money.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.seltalia.money.R;
import com.seltalia.money.WenshuApplication;
import com.seltalia.money.manager.UserManager;
import com.seltalia.money.mvp.model.UserBean;
import com.seltalia.money.ui.activitys.WrapperActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/** The friends pages against the stand-in server, as a guest user. */
@RunWith(RobolectricTestRunner.class)
public class FriendsScreensTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        HashMap<String, Object> login = new HashMap<>();
        login.put("device", "friends-test");
        UserBean user = WenshuApplication.getInstance().getAppConfig().visitorLogin(login).toBlocking().first().getData();
        UserManager.getInstance().saveUser(user);
    }

    @After
    public void tearDown() throws Exception {
        StandInServer.stop();
    }

    @Test
    public void friendsPageShowsHallAndChallenge() {
        Activity a = Robolectric.buildActivity(WrapperActivity.class,
                new Intent().putExtra("wrapper_type", 1)).setup().get();
        TextView invited = a.findViewById(R.id.tv_invited_info);
        await(() -> invited.getText().toString().startsWith("您已邀请"));
        assertEquals("您已邀请0人", invited.getText().toString());
        assertEquals("邀请好友", ((TextView) a.findViewById(R.id.btn_get_bonus)).getText().toString());
    }

    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.yield();
        }
    }
}
