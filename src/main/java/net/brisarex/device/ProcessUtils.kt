package net.brisarex.device

import android.content.Context
import android.os.Process

internal object ProcessUtils {

    /** This process's name, or null when the system does not list it. */
    fun getProcessName(context: Context): String? =
        com.seltalia.money.utils.ProcessUtils.getProcessName(context, Process.myPid())
}
