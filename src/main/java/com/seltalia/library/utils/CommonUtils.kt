/*
 * Reads values from the app's own manifest.
 */
package com.seltalia.library.utils

import android.content.Context
import android.content.pm.PackageManager

object CommonUtils {

    /** A string meta-data value of the application's manifest entry; "" when absent. */
    @JvmStatic
    fun getAppMetaData(context: Context?, key: String): String {
        // Every miss gives "": a null context, an unknown package, no meta-data, or an absent key.
        // Non-string values come back through toString, so an integer 5 gives "5".
        if (context == null) return ""
        return try {
            val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            info.metaData?.get(key)?.toString() ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }
}
