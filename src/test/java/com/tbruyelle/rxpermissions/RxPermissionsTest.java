package com.tbruyelle.rxpermissions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RxPermissionsTest {

    @Test
    public void aGrantedPermissionAnswersTrueAtOnce() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        List<Boolean> results = new ArrayList<>();
        new RxPermissions(activity).request(Manifest.permission.READ_PHONE_STATE).subscribe(results::add);
        assertEquals(1, results.size());
        assertTrue(results.get(0));
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag(RxPermissions.TAG));
    }

    @Test
    public void aMissingPermissionIsAskedForAndADenialAnswersFalse() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Boolean> results = new ArrayList<>();
        String[] asked = {Manifest.permission.READ_PHONE_STATE};
        new RxPermissions(activity).request(asked).subscribe(results::add);
        assertTrue(results.isEmpty());
        assertArrayEquals(asked, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        RxPermissions.RequestFragment fragment =
                (RxPermissions.RequestFragment) activity.getSupportFragmentManager().findFragmentByTag(RxPermissions.TAG);
        fragment.onRequestPermissionsResult(RxPermissions.RequestFragment.CODE, asked,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(1, results.size());
        assertEquals(false, results.get(0));
    }
}
