/*
 * Wraps PackageManager and UsageStatsManager queries about other apps: checking installation,
 * reading a label and icon, measuring recent foreground time, probing usage-access permission, and
 * launching an app or the usage-access settings screen. getAppInfo, getAppName and
 * hasUsageStatsPermission go through the context from WenshuApplication, while isAppInstalled and
 * getForegroundTime use the caller's context. getForegroundTime first needs isAppInstalled to pass
 * and usage access to be granted, which hasUsageStatsPermission probes and openUsageAccessSettings
 * lets the user grant.
 */
package com.seltalia.money.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.app.usage.UsageStatsManager
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import com.seltalia.keepalive.bean.AppInfo
import com.seltalia.money.R
import com.seltalia.money.WenshuApplication

object PackageUtils {

    /**
     * Exposes the singleton as a property so callers can write PackageUtils.instance as well as
     * PackageUtils.
     */
    val instance: PackageUtils get() = this

    /**
     * 是否已经安装了应用
     */
    fun isAppInstalled(ctx: Context, pkg: String): Boolean {
        var packageInfo: PackageInfo? = null
        // A missing package throws NameNotFoundException, leaving packageInfo null so the result
        // is false.
        try {
            packageInfo = ctx.packageManager.getPackageInfo(pkg, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return packageInfo != null
    }


    fun getAppInfo(context: Context, pkgName: String): AppInfo {
        // The launcher icon and an empty name are kept when the package isn't found or loading
        // runs out of memory; the last AppInfo field is always 0L.
        val defaultIcon = context.getDrawable(R.mipmap.ic_launcher_main)!!
        var icon: Drawable = defaultIcon
        var name = ""
        var info: PackageInfo? = null
        val pm = WenshuApplication.getContext().packageManager
        try {
            info = pm.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        if (info != null) {
            val appInfo = info.applicationInfo
            try {
                icon = appInfo.loadIcon(pm)
                name = appInfo.loadLabel(pm).toString()
            } catch (e: OutOfMemoryError) {
                LogUtil2.logInfo(e)
            }
        }

        return AppInfo(pkgName, name, icon, 0L)
    }

    fun getAppName(pkgName: String): String {
        val pm = WenshuApplication.getContext().packageManager
        var info: PackageInfo? = null
        try {
            info = pm.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        // For a missing package the safe calls yield null, and toString on null gives the text
        // "null" rather than an empty string.
        return info?.applicationInfo?.loadLabel(pm).toString()
    }

    //获取前台运行时间
    fun getForegroundTime(ctx: Context, pkg: String): Int {
        if (TextUtils.isEmpty(pkg) || !isAppInstalled(ctx, pkg)) {
            return -1
        }

        if (Build.VERSION.SDK_INT < 21) {
            return -1
        }

        val usageStatsManager = ctx.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        val end = System.currentTimeMillis()
        // The window is the last five minutes: 1000 * 60 * 5 = 300000 ms before now.
        val begin = end - 1000 * 60 * 5
        val statsList = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, begin, end)

        if (statsList == null || statsList.size <= 0) {
            return -1
        }
        // The first entry whose package name matches wins; any later buckets for the same package
        // are ignored.
        for (i in statsList.indices) {
            if (pkg == statsList[i].packageName) {
                //此处需要注意的是，TotalTimeInFore返回的是以毫秒为单位的计数，所以除以1000来换算成真实的秒为返回的结果
                val totalTimeInForeground = statsList[i].totalTimeInForeground
                // Milliseconds are converted to Int and then divided, so 90500 ms gives 90
                // seconds.
                return totalTimeInForeground.toInt() / 1000
            }
        }

        return -1
    }

    /**
     * 检查应用使用情况权限
     */
    fun hasUsageStatsPermission(): Boolean {
        // Queries all history from time 0; an empty or null list is treated as usage access not
        // having been granted.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            val end = System.currentTimeMillis()
            val begin = 0L
            val usageStatsManager = WenshuApplication.getContext().getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
            val queryUsageStats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, begin, end)
            if (queryUsageStats == null || queryUsageStats.isEmpty()) {
                return false
            }
            return true
        }
        return false
    }

    /**
     * 启动apk
     */
    fun launchApp(ctx: Context, pkg: String) {
        val intent = ctx.packageManager.getLaunchIntentForPackage(pkg)
        if (intent != null) {
            // NEW_TASK lets a non-activity context start the launch activity; a package with no
            // launch intent is skipped without feedback.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            ctx.startActivity(intent)
        }
    }

    fun openUsageAccessSettings(ctx: Context) {
        val intent = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
        ctx.startActivity(intent)
    }
}
