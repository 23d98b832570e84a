/*
 * Checks the banner extras, returning 0 or an error code, then shows the first ad inside the given
 * container.
 */
package coral.loader;

import android.content.Context;
import android.view.ViewGroup;

import com.tz.sdk.coral.ad.CoralAD;

import java.util.List;

import coral.request.AdRequest;

/**
 * Shows the ad in the extras' "banner_container"; "banner_refresh_interval", when given, is 0 (no
 * refresh) or 30 to 120 seconds.
 */
public final class BannerLoader extends AdLoader {

    public BannerLoader(Context context, AdRequest adRequest) {
        super(context, adRequest);
    }

    @Override
    public int check() {
        if (!(extras.get("banner_container") instanceof ViewGroup)) {
            return 310;
        }
        if (extras.containsKey("banner_refresh_interval")) {
            Object interval = extras.get("banner_refresh_interval");
            if (!(interval instanceof Integer)) {
                return 311;
            }
            int seconds = (Integer) interval;
            // Zero turns refresh off; otherwise the range is inclusive, so 30 and 120 pass while
            // 20 or 150 give 312.
            if (seconds != 0 && (seconds < 30 || seconds > 120)) {
                return 312;
            }
        }
        return 0;
    }

    @Override
    public void show(List<CoralAD> ads) {
        // Only the first ad is shown, so the list must hold at least one; the cast relies on check
        // having passed.
        showIn((ViewGroup) extras.get("banner_container"), ads.get(0));
    }
}
