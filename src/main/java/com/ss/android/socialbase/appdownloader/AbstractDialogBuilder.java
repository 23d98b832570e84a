/*
 * Abstract DialogBuilder base that implements only setCancelable, leaving every other builder
 * method to subclasses.
 */
package com.ss.android.socialbase.appdownloader;

public abstract class AbstractDialogBuilder implements DialogBuilder {
    @Override
    public DialogBuilder setCancelable(boolean cancelable) {
        return null;
    }
}
