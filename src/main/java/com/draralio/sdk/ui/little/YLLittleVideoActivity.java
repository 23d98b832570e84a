/*
 * Hosts YLLittleVideoFragment full-screen: start puts the config into the intent extras under the
 * fragment's KEY_CONFIG, and onCreate passes it on to newInstance.
 */
package com.draralio.sdk.ui.little;

import android.content.Context;

import com.draralio.sdk.data.entity.MediaInfo;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.draralio.sdk.ui.R;

/** A full-screen little-video page over the videos and source its config names. */
public class YLLittleVideoActivity extends AppCompatActivity {

    public static void start(Context context, LittlePageConfig config) {
        Intent intent = new Intent(context, YLLittleVideoActivity.class);
        intent.putExtra(YLLittleVideoFragment.KEY_CONFIG, config);
        // Starting from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or Android refuses to
        // start the activity.
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The little-video page over just these videos. */
    public static void start(Context context, java.util.List<MediaInfo> list) {
        // Default UGC config with the list attached, so the presenter starts from these videos and
        // skips the first source request.
        start(context, LittlePageConfig.DefaultConfig().setMediaList(list));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yl_activity_little_video);
        // Only on a fresh start; after recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second one.
        if (savedInstanceState == null) {
            // A null extra still works, since the presenter falls back to the default config.
            LittlePageConfig config = (LittlePageConfig) getIntent().getSerializableExtra(YLLittleVideoFragment.KEY_CONFIG);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.yl_little_activity_container, YLLittleVideoFragment.newInstance(config))
                    .commit();
        }
    }
}
