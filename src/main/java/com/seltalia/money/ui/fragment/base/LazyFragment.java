/*
 * Turns the fragment lifecycle, show/hide state and the ViewPager user-visible hint into one
 * visible/invisible signal for subclasses. Every path goes through dispatchUserVisible, which
 * ignores repeats through isUserVisible and acts only once the view exists. The first visible
 * dispatch for each view fires onFirstUserVisible and onLazyLoad(true), later ones fire
 * onLazyLoad(false), and each one then calls onUserVisible. Nested LazyFragment children follow
 * their parent: they are shown after it through a main-thread post, hidden before its
 * onUserInvisible, and never shown while it is invisible.
 */
package com.seltalia.money.ui.fragment.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.List;

public abstract class LazyFragment extends BaseFragment {

    /**
     * fragment对用户可见的时候调用
     */
    public void onUserVisible(){}

    /**
     * Called each time the fragment becomes visible; firstLoad is true the first time.
     */
    public void onLazyLoad(boolean firstLoad) {
        // The default ignores firstLoad, so lazyLoad runs on every visible dispatch, whether first
        // or not.
        lazyLoad();
    }

    /**
     * Loads the fragment's data; called each time it becomes visible.
     */
    protected void lazyLoad() {}

    /**
     * fragment第一次对用户可见的时候调用
     */
    public void onFirstUserVisible() {}

    /**
     * fragment变为对用户不可见的时候调用
     */
    public void onUserInvisible() {}

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewCreated = true;

        // 在viewpager下，setUserVisibleHint先于onViewCreated方法
        // 只有当view创建完成后，才能真正分发Visible.
        if (!isHidden() && getUserVisibleHint()) {
            dispatchUserVisible(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        // Resetting this lets a recreated view receive onFirstUserVisible and onLazyLoad(true)
        // again.
        isViewFirstVisible = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (hidden) {
            dispatchUserVisible(false);
        } else {
            dispatchUserVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // On pause, only a fragment that is currently visible and has a true hint is hidden.
        if (isUserVisible && getUserVisibleHint()) {
            dispatchUserVisible(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The isViewFirstVisible check skips the initial resume and leaves the first dispatch to
        // onActivityCreated; after that, a resume shows a fragment that onPause hid.
        if (!isViewFirstVisible && !isHidden() && !isUserVisible && getUserVisibleHint()) {
            dispatchUserVisible(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before the view exists are ignored; onActivityCreated reads
        // getUserVisibleHint itself later.
        if (isViewCreated) {
            if (isVisibleToUser && !isUserVisible) {
                dispatchUserVisible(true);
            } else if (!isVisibleToUser && isUserVisible) {
                dispatchUserVisible(false);
            }
        }
    }

    private void dispatchUserVisible(boolean visible) {

        // Never become visible while the parent lazy fragment is invisible
        if (visible && isParentInvisible()) {
            return;
        }

        // Repeats stop here, so for example onHiddenChanged(false) on a fragment that is already
        // visible triggers no second load.
        if (isUserVisible == visible) {
            return;
        }

        // The flag is stored before the isAdded check, so a detached fragment changes state
        // without any callback.
        isUserVisible = visible;
        if (visible) {

            if (!isAdded()) {
                return;
            }

            if (isViewFirstVisible) {
                onFirstUserVisible();
                onLazyLoad(true);
                isViewFirstVisible = false;
            } else {
                onLazyLoad(false);
            }
            onUserVisible();
            // Children are reached later on the main thread, when this fragment already counts as
            // visible in their isParentInvisible check.
            postChildVisibility(); // Notify sub Fragment

        } else {
            // Hide visible children first, then notify this fragment
            dispatchVisibilityToChildren(false);
            onUserInvisible();

        }
    }

    private void dispatchVisibilityToChildren(boolean visible) {
        if (!isAdded()) {
            return;
        }
        // Only added LazyFragment children that are not hidden and have a true hint receive the
        // dispatch; all others are skipped.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments.isEmpty()) {
            return;
        }
        // We have a child Fragment
        for (Fragment child : fragments) {
            if (!(child instanceof LazyFragment)) {
                continue;
            }
            if (!child.isAdded()) {
                continue;
            }
            if (child.isHidden() || !child.getUserVisibleHint()) {
                continue;
            }
            ((LazyFragment) child).dispatchUserVisible(visible);
        }
    }


    private void postChildVisibility() {
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                dispatchVisibilityToChildren(true);
            }
        });
    }

    /**
     * Created on first use and bound to the main looper.
     */
    private Handler handler;

    private Handler getMainHandler() {
        if (this.handler == null) {
            this.handler = new Handler(Looper.getMainLooper());
        }
        return this.handler;
    }

    /**
     * Only a LazyFragment parent can block visibility; no parent, or a parent of another fragment
     * type, counts as visible.
     */
    private boolean isParentInvisible() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof LazyFragment) {
            return !((LazyFragment) parentFragment).isLoaded();
        }
        return false;
    }

    /**
     *
     * @return true if the fragment is currently visible to the user
     */
    private boolean isLoaded(){
        return this.isUserVisible;
    }

    private boolean isViewCreated;

    /**
     * True until the first visible dispatch of the current view.
     */
    private boolean isViewFirstVisible = true;

    private boolean isUserVisible = false;
}
