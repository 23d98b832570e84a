/*
 * Fixed-answer DialogFactory that creates no builder and always says dialogs should be shown.
 */
package com.ss.android.socialbase.appdownloader;

import android.content.Context;

public class DefaultDialogFactory implements DialogFactory{
    @Override
    public DialogBuilder createDialogBuilder(Context context) {
        return null;
    }

    @Override
    public boolean shouldShowDialog() {
        return true;
    }

    /**
     * Not declared by DialogFactory, so callers reach it only through this concrete type.
     */
    public boolean isSilent() {
        return false;
    }
}
