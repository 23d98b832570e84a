/*
 * Holds a main-thread handler, and its construction starts a worker looper thread.
 */
package net.brisarex

import android.os.Handler
import android.os.Looper

internal class Bootstrap {

    private val mainHandler = Handler(Looper.getMainLooper())

    private val mWorkerLooper = WorkerLooper()


}
