/*
 * Appends real-time events to rt.log in the cache directory on one HandlerThread, then deletes the
 * file after a quiet spell. Each write from log() pushes the pending flush back to three seconds
 * away; the flush closes the writer, reads the file and deletes it when empty or passing isValid.
 * start() sets logFile, only in the main process.
 */
package app.analytics.rt

import android.os.Handler
import android.os.HandlerThread
import android.os.Message

import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.nio.charset.Charset

import net.talrolor.BaseApp
import net.brisarex.Units
import net.brisarex.device.DeviceUtils
import net.brisarex.device.FileUtils
import net.brisarex.device.IoUtils

/**
 * 将事件追加写入缓存文件 rt.log, 延时读取后删除
 */
object RtEventLogger {
    /**
     * Bound to the rt_event looper, so messages run one at a time off the caller's thread.
     */
    private val handler: Handler
    private var logFile: File? = null
    private var writer: OutputStreamWriter? = null

    init {
        val thread = HandlerThread("rt_event", 1)
        thread.start()
        handler = object : Handler(thread.looper) {
            override fun handleMessage(msg: Message) {
                // 1 writes an RtEvent, 2 flushes, 3 runs initLimits, 4 runs a Runnable; obj is
                // cast to match, so a wrong payload throws on this thread.
                when (msg.what) {
                    1 -> write(msg.obj as RtEvent)
                    2 -> flush()
                    3 -> initLimits()
                    4 -> (msg.obj as Runnable).run()
                }

            }
        }
    }

    private fun initLimits() {
        BaseApp.instance
        val limits = mapOf<Int, Long>(
            999000 to 1L,
            999001 to Units.minutesToMillis(2),
            999002 to Units.minutesToMillis(5),
            999004 to Units.minutesToMillis(15),
            999003 to Units.minutesToMillis(30),
            999005 to Units.hoursToMillis(1),
            999006 to Units.hoursToMillis(2),
            999007 to Units.hoursToMillis(6),
        )
    }

    /**
     * Dropping the queued message 2 first keeps a single flush pending; writes at 0 s and 2 s
     * flush once, at 5 s.
     */
    private fun scheduleFlush() {
        handler.removeMessages(2)
        handler.sendEmptyMessageDelayed(2, 3000L)
    }

    /**
     * An IOException is swallowed, so a failed read leaves the file in place; the reader is closed
     * either way.
     */
    private fun readAndDelete() {
        var bufferedReader: InputStreamReader? = null
        try {
            // 首先读出来
            bufferedReader =
                InputStreamReader(BufferedInputStream(FileInputStream(logFile!!)))
            val text = bufferedReader.readText()
            // 内容为空或校验通过时删除
            if (text.isEmpty() || isValid(text)) {
                logFile?.delete()
            }
        } catch (error: IOException) {

        } finally {
            IoUtils.closeQuietly(bufferedReader, null)
        }
    }

    private fun isValid(text: String): Boolean {
        return true
    }

    private fun flush() {
        if (logFile?.exists() != true) return
        writer?.let { IoUtils.closeQuietly(it) }
        writer = null
        readAndDelete()
    }

    private fun write(event: RtEvent) {
        appendLine(event.toJson())
        scheduleFlush()
    }

    private fun appendLine(line: String) {
        if (line.isEmpty()) return
        if (!FileUtils.isUsable(logFile)) return
        // 文件小于 1MB 时追加, 否则覆盖
        val append = (logFile?.length() ?: 0L) < Units.megabytesToBytes(1)
        try {
            val writer = writer ?: (FileOutputStream(logFile!!, append).buffered()
                .writer(Charset.forName("utf-8"))).also { this@RtEventLogger.writer = it }
            writer.write(line + "Ω")
            // 立即刷新
            writer.flush()
        } catch (error: IOException) {
            return
        }
    }

    /**
     * Later calls do nothing once logFile is set; the first also queues an initial flush and trim.
     */
    fun start() {
        if (!DeviceUtils.isMainProcess()) return
        if (logFile == null) {
            logFile = File(BaseApp.instance.cacheDir.absolutePath, "rt.log")
            // 执行一次调度
            scheduleFlush()
            scheduleTrim()
        }

    }

    /** Queues the event for the log file; it is written on the logger's thread. */
    fun log(event: RtEvent) {
        handler.obtainMessage(1, event).sendToTarget()
    }

    fun scheduleTrim() {
        handler.removeMessages(3)
        handler.sendEmptyMessageDelayed(3, 7000L)
    }
}
