/*
 * Shows a message and one action button; the action button closes the dialog and then calls the
 * listener, while the close icon only closes it.
 */
package com.seltalia.money.ui.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.seltalia.money.R;

/** Tells the user what is still needed before withdrawing; the button closes it and goes on through the listener. */
public class DrawcashVideoDialog extends Dialog {

    public interface OnClickListener {
        void onClick();
    }

    private final TextView content;
    private final TextView button;
    /**
     * The listener is set after construction and stays null until then; the click handler checks
     * for null.
     */
    private OnClickListener listener;

    public DrawcashVideoDialog(Context context) {
        super(context, R.style.WidgetDialog);
        setContentView(R.layout.dialog_drawcash_video);
        content = findViewById(R.id.dialog_tv_content);
        button = findViewById(R.id.dialog_btn_video);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the dialog is already closing when the listener runs, so
                // the listener may open whatever comes next.
                dismiss();
                if (listener != null) listener.onClick();
            }
        });
        findViewById(R.id.dialog_iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setContent(String text) {
        content.setText(text);
    }

    public void setBtnText(String text) {
        button.setText(text);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Drops the listener and closes the dialog if it is still shown, so no later path reaches the
     * old listener.
     */
    public void onDestory() {
        listener = null;
        if (isShowing()) dismiss();
    }
}
