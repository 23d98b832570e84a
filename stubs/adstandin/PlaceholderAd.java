/*
 * Stand-in support shared by the ad SDK stand-ins (Pangle, GDT, Baidu, Sigmob): the plain placeholder ad view
 * and main-thread delivery of their callbacks. Not part of any SDK.
 */
package adstandin;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public final class PlaceholderAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private PlaceholderAd() {
    }

    /** True when a slot id can give an ad; an empty id gives the no-ad error. */
    public static boolean fills(String slotId) {
        return slotId != null && !slotId.trim().isEmpty();
    }

    public static TextView view(Context context, String label) {
        TextView view = new TextView(context);
        view.setText("AD " + label);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(70, 90, 160));
        view.setMinHeight(120);
        return view;
    }

    /** Delivers an SDK callback later on the main thread, as the SDKs do. */
    public static void post(Runnable r) {
        MAIN.post(r);
    }
}
