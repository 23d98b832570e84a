/*
 * Shows a spinner with an optional caption under it, in a dialog whose layout is built in code the
 * first time it is shown.
 */
package com.seltalia.money.ui.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner with an optional line of text under it.
 */
public class LoadingDialog extends Dialog {
    private final TextView textView;

    public LoadingDialog(Context context) {
        super(context);
        // The caption view exists from construction, so setLoadText may be called before show,
        // when onCreate has not run yet.
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setVisibility(TextView.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be dropped before setContentView, or the window rejects the
        // feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (24 * getContext().getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(getContext()));
        layout.addView(textView);
        setContentView(layout);
    }

    public void setLoadText(String text) {
        textView.setText(text);
        // Null or empty text hides the caption and leaves the spinner alone.
        textView.setVisibility(TextUtils.isEmpty(text) ? TextView.GONE : TextView.VISIBLE);
    }
}
