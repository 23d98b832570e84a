/*
 * Checks that the context is an Activity and that both splash views are present, then shows the
 * first ad in the container and wires the skip view to clear it.
 */
package coral.loader;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tz.sdk.coral.ad.CoralAD;

import java.util.List;

import coral.request.AdRequest;

/**
 * Needs an Activity, the extras' "splash_container" and its "skip_view"; the skip view ends the splash.
 */
public final class SplashImageLoader extends AdLoader {

    public SplashImageLoader(Context context, AdRequest adRequest) {
        super(context, adRequest);
    }

    @Override
    public int check() {
        if (!(context instanceof Activity)) {
            return 302;
        }
        // Both views must have the right type; either one missing or of another type gives 307.
        return extras.get("splash_container") instanceof ViewGroup && extras.get("skip_view") instanceof View ? 0 : 307;
    }

    @Override
    public void show(List<CoralAD> ads) {
        final ViewGroup container = (ViewGroup) extras.get("splash_container");
        showIn(container, ads.get(0));
        ((View) extras.get("skip_view")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                container.removeAllViews();
            }
        });
    }
}
