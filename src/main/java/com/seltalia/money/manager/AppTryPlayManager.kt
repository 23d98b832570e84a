package com.seltalia.money.manager

import android.app.Activity
import android.app.AlertDialog
import com.seltalia.money.WenshuApplication
import com.seltalia.money.utils.PackageUtils

/**
 * App trials: whether a tried app has been used long enough, the usage-access request, and opening the app.
 */
object AppTryPlayManager {

    val instance: AppTryPlayManager get() = this

    /** True once the app has been in the foreground for at least [seconds] in the recent usage window. */
    fun isUsageEnough(pkg: String, seconds: Int): Boolean {
        return PackageUtils.getForegroundTime(WenshuApplication.getContext(), pkg) >= seconds
    }

    /** Asks for usage access, which the trial time is read from. */
    fun showAuthDialog(activity: Activity) {
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setTitle("开启使用情况访问权限")
            .setMessage("试玩任务需要统计APP的使用时长，请在设置中允许访问使用情况")
            .setNegativeButton("取消", null)
            .setPositiveButton("去开启") { _, _ -> PackageUtils.openUsageAccessSettings(activity) }
            .show()
    }

    /** Opens the app under trial. */
    fun openAppUsageSettings(pkg: String) {
        PackageUtils.launchApp(WenshuApplication.getContext(), pkg)
    }
}
