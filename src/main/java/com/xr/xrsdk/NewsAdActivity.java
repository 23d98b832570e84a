/*
 * Title-less screen that hosts a NewsAdFragment in the fl_news container of the
 * xr_news_ad_activity layout, with no back-key handling of its own.
 */
package com.xr.xrsdk;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.xr.xrsdk.fragment.NewsAdFragment;
import com.xr.xrsdk.util.DeviceUtil;

public class NewsAdActivity extends AppCompatActivity {
    private NewsAdFragment fragment;

    private void addFragment() {
        fragment = new NewsAdFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.replace(R.id.fl_news, fragment, "news_fragment_tag");
        beginTransaction.commit();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1 is the no-title feature, requested here and again in initLayout, before any content
        // view is set.
        supportRequestWindowFeature(1);
        try {
            initLayout();
            addFragment();
            DeviceUtil.getDeviceWidth(this);
        } catch (Exception e) {
            // Failures while building the screen are logged with an empty message.
            Log.e("NewsAdActivity", "");
        }
    }

    private void initLayout() {
        requestWindowFeature(1);
        setContentView(R.layout.xr_news_ad_activity);
    }
}
