package com.seltalia.money.utils

import android.app.Activity
import android.os.Process
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

object AdViewUtils {

    /** Ends the app's main process, so that the next start reads the new ad settings. */
    fun killMainProcess() {
        Process.killProcess(Process.myPid())
    }

    /** Video ad views draw only in hardware-accelerated windows: turns it on for [activity]'s window. */
    fun prepare(activity: Activity) {
        activity.window.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )
    }

    /** Detaches [view] from its parent so it can be added to another container. */
    fun removeFromParent(view: View?) {
        (view?.parent as? ViewGroup)?.removeView(view)
    }
}
