/*
 * Supplies a DialogBuilder for a given Context and decides whether any dialog should appear.
 */
package com.ss.android.socialbase.appdownloader;

import android.content.Context;

public interface DialogFactory {
    DialogBuilder createDialogBuilder(Context context);
    boolean shouldShowDialog();
}
