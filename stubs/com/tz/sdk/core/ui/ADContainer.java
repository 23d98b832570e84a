/*
 * Stand-in for the TZ ad SDK's ad view (com.tz.sdk, not served): a FrameLayout around an ad's views. Bound
 * to an ad it reports the ad shown, and a tap anywhere in it (its children too) is the ad's click.
 */
package com.tz.sdk.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.tz.sdk.coral.ad.CoralAD;

public class ADContainer extends FrameLayout {

    public ADContainer(Context context) {
        super(context);
    }

    public ADContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return hasOnClickListeners() || super.onInterceptTouchEvent(ev);
    }

    public void setAdModel(final CoralAD ad) {
        if (ad == null) {
            setOnClickListener(null);
            return;
        }
        setOnClickListener(v -> ad.click());
        ad.show();
    }
}
