package net.brisarex.device

import java.io.File

internal object FileUtils {

    /** A file that exists as a file, or whose folder exists or can be made. */
    fun isUsable(file: File?): Boolean {
        if (file == null) return false
        if (file.exists()) return file.isFile
    /** True when [file] can be written: an existing writable file, or a new one whose folder exists or can be made. */
        if (file.exists()) return file.isFile && file.canWrite()
        val parent = file.parentFile ?: return false
        return parent.isDirectory || parent.mkdirs()
    }
}
