/*
 * Template for fragments. The view comes from getLayoutId when it is non-zero, else from
 * getContentView. Once the view exists, initViewsAndEvents and then initData run. mContext is set
 * on attach. The launch helpers start explicit activities from the fragment's context.
 */
package com.seltalia.library.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Template of every fragment: the layout (getLayoutId, else getContentView), then initViewsAndEvents and
 * initData once the view exists.
 */
public abstract class BaseLibraryFragment extends Fragment {

    protected Context mContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // mContext is set here, so it is null before attach.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            // The inflated view is not attached to the container; the fragment manager adds it.
            return inflater.inflate(layoutId, container, false);
        }
        // If this returns null the fragment has no view, and onViewCreated, with its init hooks,
        // is not called.
        return getContentView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewsAndEvents();
        initData();
    }

    protected int getLayoutId() {
        return 0;
    }

    protected View getContentView() {
        return null;
    }

    protected void initViewsAndEvents() {
    }

    protected void initData() {
    }

    /** Manager of the fragments nested in this one. */
    public FragmentManager getSupportFragmentManager() {
        return getChildFragmentManager();
    }

    /** Manager of the host activity's fragments. */
    public FragmentManager getActivityFragmentManager() {
        // requireActivity throws IllegalStateException when the fragment is not attached.
        return requireActivity().getSupportFragmentManager();
    }

    public void launchActivity(Class<?> cls) {
        launchActivityWithBundle(cls, null);
    }

    public void launchActivityWithBundle(Class<?> cls, Bundle bundle) {
        // requireContext likewise throws when the fragment is not attached.
        Intent intent = new Intent(requireContext(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void openActivity(Class<?> cls) {
        launchActivity(cls);
    }
}
