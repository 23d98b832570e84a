/*
 * Stand-in for the GroMore mediation SDK (com.bytedance.msdk, proprietary, not served): what its ads add to the
 * shared placeholder (adstandin.PlaceholderAd): the no-ad error, the first-shown hook and the full-screen show.
 */
package com.bytedance.msdk.api;

import adstandin.PlaceholderAd;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class StandInAd {
    private StandInAd() {
    }

    public static AdError noAd(String slotId) {
        return new AdError(AdError.ERROR_CODE_NO_AD, "no ad for slot '" + slotId + "'");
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
        TextView ad = PlaceholderAd.view(activity, label);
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
