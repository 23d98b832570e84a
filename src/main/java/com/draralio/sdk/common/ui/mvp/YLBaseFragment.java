package com.draralio.sdk.common.ui.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.draralio.sdk.common.event.YLEventEngine;

/**
 * Base fragment of the SDK's pages: builds its presenter (from the type argument), lets the subclass make and bind its view,
 * and tells it through onShow when it becomes visible to the user or stops being so. Resume/pause and
 * hidden changes count as they are called, so a host may forward its own to this fragment.
 */
public abstract class YLBaseFragment<P extends YLPresenter> extends Fragment {

    protected P presenter;
    private boolean shown;
    private boolean resumed;
    private boolean hidden;
    private boolean visibleHint = true;

    public abstract View onCreateContentView(LayoutInflater inflater);

    public abstract void initView(View view);

    protected boolean useEvent() {
        return false;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        presenter = (P) YLPresenter.newTypeArgument(getClass(), 0);
        presenter.attach(this);
        View view = onCreateContentView(inflater);
        initView(view);
        if (useEvent()) YLEventEngine.getDefault().register(this);
        presenter.initIntentData();
        presenter.initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        checkShow();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        checkShow();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        checkShow();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleHint = isVisibleToUser;
        checkShow();
    }

    private void checkShow() {
        boolean now = resumed && !hidden && visibleHint && getView() != null;
        if (now != shown) {
            shown = now;
            onShow(now);
        }
    }

    /** The page became visible (true) or invisible (false) to the user. */
    protected void onShow(boolean show) {
    }

    public boolean isShow() {
        return shown;
    }

    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroyView() {
        if (useEvent()) YLEventEngine.getDefault().unregister(this);
        if (presenter != null) presenter.onDestroy();
        super.onDestroyView();
    }
}
