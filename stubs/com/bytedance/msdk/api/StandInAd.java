/* Stand-in for the GroMore mediation SDK (com.bytedance.msdk, proprietary, not served): what every stand-in ad shares. A load with a slot id gives a plain labelled placeholder view; an empty
 * slot id gives the no-ad error. Callbacks arrive on the main thread, as the SDK's do.
 */
package com.bytedance.msdk.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class StandInAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandInAd() {
    }

    public static boolean hasAd(String slotId) {
        return !TextUtils.isEmpty(slotId) && !TextUtils.isEmpty(slotId.trim());
    }

    public static AdError noAd(String slotId) {
        return new AdError(AdError.ERROR_CODE_NO_AD, "no ad for slot '" + slotId + "'");
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    /** The placeholder ad view: a labelled grey box. */
    public static TextView view(Context context, String label) {
        TextView v = new TextView(context);
        v.setText("Ad · " + label);
        v.setGravity(Gravity.CENTER);
        v.setTextColor(Color.parseColor("#333333"));
        v.setBackgroundColor(Color.parseColor("#E0E0E0"));
        v.setMinHeight(160);
        return v;
    }

    /** Runs [onShow] once, when [view] is first attached to a window. */
    public static void onFirstAttach(View view, Runnable onShow) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                onShow.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /**
     * Shows a full-screen placeholder ad over [activity]'s content: a tap on it is a click, a tap on its
     * close mark closes it. Returns false when the activity is gone.
     */
    public static boolean showOver(Activity activity, String label, Runnable onClick, Runnable onClose) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final FrameLayout overlay = new FrameLayout(activity);
        TextView ad = view(activity, label);
        ad.setOnClickListener(v -> onClick.run());
        TextView close = new TextView(activity);
        close.setText("×");
        close.setTextSize(24);
        close.setPadding(32, 16, 32, 16);
        close.setOnClickListener(v -> {
            content.removeView(overlay);
            onClose.run();
        });
        overlay.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overlay.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        content.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return true;
    }
}
