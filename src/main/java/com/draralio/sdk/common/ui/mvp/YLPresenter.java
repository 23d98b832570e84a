package com.draralio.sdk.common.ui.mvp;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.draralio.sdk.common.util.ToastUtil;

import java.lang.ref.WeakReference;

/**
 * Presenter of a YLBaseFragment: holds its view weakly and its model (made from the type argument
 * when that is a concrete class). The fragment calls
 * initIntentData then initData once its view exists, and onDestroy when it goes.
 */
public abstract class YLPresenter<V extends YLBaseFragment, M> {

    protected WeakReference<V> ui;
    protected M model;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @SuppressWarnings("unchecked")
    protected YLPresenter() {
        Object m = newTypeArgument(getClass(), 1);
        if (m instanceof YLModel) ((YLModel) m).setPresenter(this);
        model = (M) m;
    }

    /** A new instance of the index-th type argument a subclass gives its generic superclass, or null if abstract. */
    static Object newTypeArgument(Class<?> c, int index) {
        for (; c != null && c != Object.class; c = c.getSuperclass()) {
            if (!(c.getGenericSuperclass() instanceof java.lang.reflect.ParameterizedType)) continue;
            java.lang.reflect.Type t = ((java.lang.reflect.ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[index];
            if (!(t instanceof Class) || java.lang.reflect.Modifier.isAbstract(((Class<?>) t).getModifiers())) return null;
            try {
                java.lang.reflect.Constructor<?> ctor = ((Class<?>) t).getDeclaredConstructor();
                ctor.setAccessible(true);
                return ctor.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create " + t, e);
            }
        }
        return null;
    }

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

    /** Runs task on the main thread (at once when already there) while the view is still there. */
    public void doUITask(final Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (ui != null && ui.get() != null && ui.get().isAdded()) task.run();
            return;
        }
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
