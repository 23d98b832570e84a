package net.brisarex.device

import android.content.Context
import android.app.ActivityManager
import android.app.Application
import android.os.Build
import android.os.Process

internal object ProcessUtils {

    /** This process's name, or null when the system does not list it. */
    fun getProcessName(context: Context): String? =
        com.seltalia.money.utils.ProcessUtils.getProcessName(context, Process.myPid())
    /** The name of the process this code runs in, or null when it cannot be found. */
    fun getProcessName(context: Context): String? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) return Application.getProcessName()
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return null
        val pid = Process.myPid()
        return am.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName
    }
}
