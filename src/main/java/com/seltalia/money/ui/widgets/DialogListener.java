package com.seltalia.money.ui.widgets;

import android.app.Dialog;
import android.view.View;

/**
 * Click listener of the app's dialogs. The dialogs report a button both ways; a listener
 * overrides the form it needs: onClick(v), or onClick(dialog, v) to get the dialog too.
 */
public interface DialogListener extends View.OnClickListener {

    @Override
    default void onClick(View v) {
    }

    default void onClick(Dialog dialog, View v) {
    }
}
