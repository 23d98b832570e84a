/*
 * Starts a dedicated thread as soon as an instance is built, and that thread runs its own Looper.
 * It also creates a Handler bound to that loop, whose callback consumes each message it receives.
 */
package net.brisarex

import android.os.Handler
import android.os.Looper
import android.os.Message

internal class WorkerLooper() {

    private val thread = Thread(Runnable {
        Looper.prepare()
        // The handler is assigned on the worker thread, so it stays null until the thread reaches
        // this line. @Volatile makes that write visible to other threads.
        handler = Handler(Looper.myLooper()!!, HandlerCallback)
        Looper.loop()
    })

    @Volatile
    private var handler: Handler? = null

    init {
        thread.start()
    }

    // Runs posted runnables directly and consumes every message.
    private object HandlerCallback : Handler.Callback {
        override fun handleMessage(message: Message): Boolean {
            message.callback?.run()
            return true
        }
    }
}
