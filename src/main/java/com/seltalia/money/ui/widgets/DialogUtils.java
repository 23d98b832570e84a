/*
 * Builds, shows and returns the app's two stock dialogs; neither closes itself on a button tap, so
 * the listener must dismiss the dialog or the caller must keep the returned one.
 */
package com.seltalia.money.ui.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.seltalia.money.R;

public class DialogUtils {

    /** A one-button message dialog; its button is dialog_btn_left. */
    public static Dialog showDialog(Context context, String title, CharSequence content, String button,
                                    DialogListener listener) {
        CustomDialogAsApple dialog = new CustomDialogAsApple(context, listener);
        dialog.setTitle(title);
        dialog.setContent(content);
        // The single button is the left button, and showDialog's listener gets each tap through
        // both onClick forms.
        dialog.setLeft(button);
        dialog.show();
        return dialog;
    }

    /** The new-user tip; its button is add_apprentice. */
    public static Dialog showNewPeopleDialog(Context context, final DialogListener listener) {
        final Dialog dialog = new Dialog(context, R.style.WidgetDialog);
        dialog.setContentView(R.layout.dialog_new_people);
        dialog.findViewById(R.id.add_apprentice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This dialog reports the tap only through onClick(dialog, v), so a listener that
                // overrides just onClick(v) sees nothing.
                if (listener != null) listener.onClick(dialog, v);
            }
        });
        dialog.show();
        return dialog;
    }
}
