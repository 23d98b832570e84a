package foundation.extensions.android.common

import android.content.Context
import android.content.pm.PackageManager

object VersionUtil {

    /** The installed versionName of this app, "" when the package cannot be read. */
    @JvmStatic
    fun getVersionName(context: Context?): String = if (context == null) "" else try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }
}
