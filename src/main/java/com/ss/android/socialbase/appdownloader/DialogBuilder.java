/*
 * Fluent builder contract in which each setter returns a DialogBuilder so calls can chain, and
 * create yields the finished Dialog2.
 */
package com.ss.android.socialbase.appdownloader;

import android.content.DialogInterface;

public interface DialogBuilder {
    Dialog2 create();
    /**
     * Titles and button labels are passed as int values, while setMessage takes a String.
     */
    DialogBuilder setTitle(int opentitle);
    DialogBuilder setPositiveButton(int confirmInstallInvalid, DialogInterface.OnClickListener 取消);
    DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener cancelListener);
    DialogBuilder setMessage(String secondDownload);
    DialogBuilder setCancelable(boolean cancelable);
    DialogBuilder setNegativeButton(int hasRequestedPermissions, DialogInterface.OnClickListener 取消);
}
