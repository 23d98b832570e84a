package com.draralio.sdk.common.ui.mvp;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.draralio.sdk.common.util.ToastUtil;

import java.lang.ref.WeakReference;

/**
 * Presenter of a YLBaseFragment: holds its view weakly and its model. The fragment calls
 * initIntentData then initData once its view exists, and onDestroy when it goes.
 */
public abstract class YLPresenter<V extends YLBaseFragment, M> {

    protected WeakReference<V> ui;
    protected M model;
    private final Handler handler = new Handler(Looper.getMainLooper());

    void attach(V view) {
        ui = new WeakReference<>(view);
    }

    protected void initIntentData() {
    }

    protected void initData() {
    }

    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }

    /** Runs task on the main thread while the view is still there. */
    public void doUITask(final Runnable task) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (ui != null && ui.get() != null && ui.get().isAdded()) task.run();
            }
        });
    }

    public void showToast(String msg) {
        ToastUtil.show(getActivity(), msg);
    }

    public FragmentActivity getActivity() {
        return ui == null || ui.get() == null ? null : ui.get().getActivity();
    }
}
