/*
 * Overlays a page with one of three states: LOADING shows a spinner, NONET shows a tappable
 * message, and DISMISS hides the whole view. The spinner and message are built in code, centred on
 * top of each other, and show switches their visibility.
 */
package com.draralio.sdk.uibase.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A page's loading state over its content: a spinner, nothing, or a no-network message that retries on a tap. */
public class LoadingView extends FrameLayout {

    public enum Type {
        LOADING, DISMISS, NONET
    }

    public interface OnRetryListener {
        void onRetry();
    }

    private final ProgressBar progress;
    private final TextView message;
    private OnRetryListener retryListener;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progress = new ProgressBar(context);
        message = new TextView(context);
        // The text shown in the NONET state; tapping it is the retry.
        message.setText("网络不给力，点击重试");
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(message, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        message.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no retry listener, a tap does nothing and the message stays.
                if (retryListener == null) return;
                // The spinner is shown before onRetry, so a listener that sets another state
                // synchronously, for example on an immediate failure, has the last word.
                show(Type.LOADING);
                retryListener.onRetry();
            }
        });
        // A new view starts in LOADING.
        show(Type.LOADING);
    }

    public void show() {
        show(Type.LOADING);
    }

    public void show(Type type) {
        setVisibility(type == Type.DISMISS ? GONE : VISIBLE);
        progress.setVisibility(type == Type.LOADING ? VISIBLE : GONE);
        message.setVisibility(type == Type.NONET ? VISIBLE : GONE);
    }

    public void dismiss() {
        show(Type.DISMISS);
    }

    public void setOnRetryListener(OnRetryListener listener) {
        retryListener = listener;
    }
}
