package net.brisarex.device

import java.io.File

internal object FileUtils {

    /** A file that exists as a file, or whose folder exists or can be made. */
    fun isUsable(file: File?): Boolean {
        if (file == null) return false
        if (file.exists()) return file.isFile
        val parent = file.parentFile ?: return false
        return parent.isDirectory || parent.mkdirs()
    }
}
