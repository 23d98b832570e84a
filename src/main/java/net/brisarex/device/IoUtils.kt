/*
 * Closes each given Closeable, skipping nulls and swallowing IOException so that one failure does
 * not stop the rest.
 */
package net.brisarex.device

import java.io.Closeable
import java.io.IOException

internal object IoUtils {

    fun closeQuietly(vararg closeables: Closeable?) {
        for (closeable in closeables) {
            try {
                closeable?.close()
            } catch (ignored: IOException) {
            }
        }
    }
}
