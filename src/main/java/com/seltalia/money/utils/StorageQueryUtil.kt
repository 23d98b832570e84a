package com.seltalia.money.utils

import android.content.Context
import android.os.Environment
import android.os.StatFs

object StorageQueryUtil {

    /** The size of the data partition, rounded up to whole GB as ProcessUtils does for memory: "64GB". */
    fun getTotalStorageSize(context: Context?): String = try {
        val bytes = StatFs(Environment.getDataDirectory().path).totalBytes
        Math.ceil(bytes.toDouble() / (1024L * 1024 * 1024)).toInt().toString() + "GB"
    } catch (e: Exception) {
        "0GB"
    }
}
