/*
 * Hosts one YLVideoFragment in its container and passes the launch extras on as the fragment's
 * arguments. It forwards new intents and back presses to that fragment.
 */
package com.draralio.sdk.ui.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.R;

/** The detail page of a PGC video; a second start while open plays the new video in place. */
public class VideoActivity extends AppCompatActivity {

    static final String KEY_MEDIA = "MediaInfo";

    public static void start(Context context, MediaInfo info) {
        Intent intent = new Intent(context, VideoActivity.class).putExtra(KEY_MEDIA, info);
        // From a non-activity context, such as an application context, startActivity needs the
        // new-task flag or it throws.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yl_activity_video);
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second one.
        if (savedInstanceState == null) {
            YLVideoFragment fragment = YLVideoFragment.newInstance();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.yl_video_container, fragment).commit();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent's video is handed to the fragment already in the container.
        fragment().onNewIntent((MediaInfo) intent.getSerializableExtra(KEY_MEDIA));
    }

    @Override
    public void onBackPressed() {
        // The fragment handles back first; the default back handling runs only when it returns
        // false.
        if (!fragment().onBackPressed()) super.onBackPressed();
    }

    private YLVideoFragment fragment() {
        return (YLVideoFragment) getSupportFragmentManager().findFragmentById(R.id.yl_video_container);
    }
}
