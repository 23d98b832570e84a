package coral.loader;

import android.app.Activity;
import android.content.Context;

import coral.request.AdRequest;

/**
 * Needs an Activity; the extras' "video_auto_play", when given, is a boolean.
 */
public final class RewardVideoLoader extends AdLoader {

    public RewardVideoLoader(Context context, AdRequest adRequest) {
        super(context, adRequest);
    }

    @Override
    public int check() {
        if (!(context instanceof Activity)) {
            return 302;
        }
        return isBoolean("video_auto_play") ? 0 : 309;
    }
}
