/*
 * Opens a creator's page for a provider and a video type, and on first creation adds a
 * CpDetailFragment to the container with both values.
 */
package com.draralio.sdk.ui.cp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.draralio.sdk.data.entity.Provider;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.cp.detail.CpDetailFragment;

/** Hosts a creator's page; videoType 1 is its little videos, 2 its PGC videos. */
public class CpDetailActivity extends AppCompatActivity {

    public static void start(Context context, Provider provider, int videoType) {
        // Without a provider nothing opens.
        if (provider == null) return;
        Intent intent = new Intent(context, CpDetailActivity.class);
        intent.putExtra("Provider", provider);
        intent.putExtra("VideoType", videoType);
        // A context that is not an activity, such as the application, needs a new task to start an
        // activity.
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yl_activity_cp_detail);
        // After a recreation the fragment manager restores the fragment itself; adding it again
        // here would stack a second page on the first.
        if (savedInstanceState == null) {
            Provider provider = (Provider) getIntent().getSerializableExtra("Provider");
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.yl_cp_activity_container,
                            CpDetailFragment.newInstance(provider, getIntent().getIntExtra("VideoType", 1)))
                    .commit();
        }
    }
}
