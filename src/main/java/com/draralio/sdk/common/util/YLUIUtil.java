package com.draralio.sdk.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class YLUIUtil {

    /** The activity a (possibly wrapped) context belongs to, or null. */
    public static Activity getActivityByContext(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
