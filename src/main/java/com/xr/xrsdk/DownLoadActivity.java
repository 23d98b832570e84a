/*
 * Title-less screen that puts a DownLoadAdFragment into the fl_game container of the
 * xr_game_web_activity layout. The back key is offered to the fragment first and falls through to
 * the default handling only when the fragment returns false or throws.
 */
package com.xr.xrsdk;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.xr.xrsdk.fragment.DownLoadAdFragment;
import com.xr.xrsdk.util.DeviceUtil;

public class DownLoadActivity extends AppCompatActivity {
    private DownLoadAdFragment fragment;

    private void addFragment() {
        fragment = new DownLoadAdFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        // replace rather than add, under the "download_fragment_tag" tag, so the container holds
        // this one fragment.
        beginTransaction.replace(R.id.fl_game, fragment, "download_fragment_tag");
        beginTransaction.commit();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The layout must be set before the fragment is placed in its container; any failure
            // in these steps is logged instead of crashing onCreate.
            initLayout();
            addFragment();
            DeviceUtil.getDeviceWidth(this);
        } catch (Exception e) {
            Log.e("DownLoadActivity", e.getMessage() + "");
        }
    }

    private void initLayout() {
        requestWindowFeature(1);
        setContentView(R.layout.xr_game_web_activity);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (fragment != null)) {
            boolean b = false;
            try {
                // 4 is KeyEvent.KEYCODE_BACK; an exception leaves b false, so the default back
                // behavior runs.
                b = fragment.onKeyDown(4);
            } catch (Exception e) {
                Log.e("DownLoadActivity", e.getMessage());
            }
            if (b) return true;
            else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
