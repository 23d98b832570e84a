package coral.loader;

import android.content.Context;

import coral.request.AdRequest;

/**
 * The ads go to the listener, which puts each in its own ADContainer; the extras' "video_auto_play",
 * when given, is a boolean.
 */
public final class InfoFeedLoader extends AdLoader {

    public InfoFeedLoader(Context context, AdRequest adRequest) {
        super(context, adRequest);
    }

    @Override
    public int check() {
        return isBoolean("video_auto_play") ? 0 : 309;
    }
}
