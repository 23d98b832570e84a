/*
 * Holds device and process helpers: main-process detection cached in ProcessState, screen state
 * read through PowerManager, and an elapsed-time expiry test. isMainProcess uses BaseApp's
 * application context, so BaseApp.instance must already be set.
 */
package net.brisarex.device

import android.content.Context
import android.graphics.Rect
import android.os.PowerManager
import android.text.TextUtils
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Random
import net.talrolor.BaseApp
import net.talrolor.ProcessState

internal object DeviceUtils {

    private val mRect = Rect()

    @Suppress("SimpleDateFormat")
    private val SIMPLE_TIME = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    private val RANDOM = Random(System.currentTimeMillis())

    fun init() {}

    fun isMainProcess(): Boolean {
        return isMainProcessIn(BaseApp.get().applicationContext)
    }

    fun isMainProcessIn(context: Context): Boolean {
        // The result is computed once; later calls return the cached flag even when given a
        // different context.
        if (null == ProcessState.mainProcess) {
            val processName = ProcessUtils.getProcessName(context)
            // A null or empty process name counts as not main. Only a process whose name equals
            // the package name is main, so a name with a ":sync" suffix is not.
            ProcessState.mainProcess =
                !TextUtils.isEmpty(processName) && processName == context.packageName
        }
        return ProcessState.mainProcess!!
    }


    /**
     * This returns null instead of throwing when the lookup or cast fails, after reporting the
     * error to the dispatcher.
     */
    fun isScreenOn2(context: Context): Boolean? {
        return try {
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            return powerManager.isScreenOn
        } catch (e: Throwable) {
            BaseApp.instance.dispatcher.onError(e)
            null
        }
    }

    /**
     * A non-positive expiration never expires. For example, start 1000, now 6000 and expiration
     * 4000 give a delta of 5000, which exceeds 4000, so the result is true.
     */
    fun isTimeout(startTimeMs: Long, expiration: Long): Boolean {
        val now = System.currentTimeMillis()
        val delta = now - startTimeMs
        // A negative delta (clock moved back) also counts as expired.
        return expiration > 0 && (delta < 0 || delta > expiration)
    }
}
