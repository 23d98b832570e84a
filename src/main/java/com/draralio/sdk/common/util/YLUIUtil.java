/*
 * UI helpers: finding the activity behind a context, and a builder for fragment transactions.
 */
package com.draralio.sdk.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class YLUIUtil {

    /** The activity a (possibly wrapped) context belongs to, or null. */
    public static Activity getActivityByContext(Context context) {
        // Unwraps ContextWrapper layers, such as a theme wrapper around an activity, until an
        // Activity appears. An application context ends in a base that is not a wrapper, so it
        // gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Fragment transactions on one manager: replace into a container or show, optionally sliding up from the bottom. */
    public static class FragmentOperate {
        private final androidx.fragment.app.FragmentManager manager;
        /**
         * Set by bottomAnimation and applied to every later transaction made through this
         * instance.
         */
        private boolean bottom;

        private FragmentOperate(androidx.fragment.app.FragmentManager manager) {
            this.manager = manager;
        }

        public static FragmentOperate with(androidx.fragment.app.FragmentManager manager) {
            return new FragmentOperate(manager);
        }

        public FragmentOperate bottomAnimation() {
            bottom = true;
            return this;
        }

        public void replace(int containerId, androidx.fragment.app.Fragment fragment) {
            // commitAllowingStateLoss lets the commit run after state is saved, though the change
            // may be lost if the activity is restored.
            begin().replace(containerId, fragment).commitAllowingStateLoss();
        }

        public void show(androidx.fragment.app.Fragment fragment) {
            begin().show(fragment).commitAllowingStateLoss();
        }

        private androidx.fragment.app.FragmentTransaction begin() {
            androidx.fragment.app.FragmentTransaction t = manager.beginTransaction();
            // Custom animations apply only to operations added after them, which is why begin sets
            // them before replace or show is added.
            if (bottom) t.setCustomAnimations(com.draralio.sdk.ui.R.anim.bottom_in, com.draralio.sdk.ui.R.anim.bottom_out);
            return t;
        }
    }
}
