/*
 * Shows a NovelAdFragment on a screen with no title bar. Back key presses go to the fragment
 * first, and default back handling runs only when the fragment does not claim the key.
 */
package com.xr.xrsdk;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.xr.xrsdk.fragment.NovelAdFragment;
import com.xr.xrsdk.util.DeviceUtil;

public class NovelWebActivity extends AppCompatActivity {

    private NovelAdFragment adFragment;

    /**
     * The fragment reference is kept so onKeyDown can hand the Back key to it.
     */
    private void showAdFragment() {
        adFragment = new NovelAdFragment();
        FragmentManager fragMan = getSupportFragmentManager();
        FragmentTransaction fragTran = fragMan.beginTransaction();
        fragTran.replace(R.id.fl_novel, adFragment, "novel_fragment_tag");
        fragTran.commit();
    }

    private void initLayout() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.xr_novel_web_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set-up failures are only logged, so the activity stays open without its fragment.
        try {
            initLayout();
            showAdFragment();
            DeviceUtil.getDeviceWidth(this);
        } catch (Exception e) {
            Log.e("NovelWebActivity", "初始化小说数据失败" + e.getMessage());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If the fragment returns true, the key is consumed and the activity stays. If it returns
        // false or throws, canClose stays false and the default back handling runs.
        if (KeyEvent.KEYCODE_BACK == keyCode && null != adFragment) {
            boolean canClose = false;
            try {
                canClose = adFragment.onKeyDown(KeyEvent.KEYCODE_BACK);
            } catch (Exception ex) {
                Log.e("NovelWebActivity", ex.getMessage());
            }
            if (canClose) {
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
