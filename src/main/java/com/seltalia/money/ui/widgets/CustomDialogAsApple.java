package com.seltalia.money.ui.widgets;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.seltalia.money.R;

/**
 * iOS-style alert: optional title, content and up to two buttons side by side (dialog_btn_left,
 * dialog_btn_right), each shown once its text is set. A button tap goes to the listener, which
 * dismisses the dialog itself.
 */
public class CustomDialogAsApple extends Dialog implements View.OnClickListener {

    private final DialogListener listener;
    private final TextView title;
    private final TextView content;
    private final TextView left;
    private final TextView right;

    public CustomDialogAsApple(Context context, DialogListener listener) {
        super(context, R.style.WidgetDialog);
        this.listener = listener;
        setContentView(R.layout.dialog_apple);
        title = findViewById(R.id.dialog_tv_title);
        content = findViewById(R.id.dialog_tv_content);
        left = findViewById(R.id.dialog_btn_left);
        right = findViewById(R.id.dialog_btn_right);
        left.setOnClickListener(this);
        right.setOnClickListener(this);
    }

    @Override
    public void setTitle(CharSequence text) {
        show(title, text);
    }

    public void setContent(CharSequence text) {
        show(content, text);
    }

    public void setLeft(String text) {
        show(left, text);
    }

    public void setRight(String text) {
        show(right, text);
    }

    private static void show(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) return;
        listener.onClick(v);
        listener.onClick(this, v);
    }
}
