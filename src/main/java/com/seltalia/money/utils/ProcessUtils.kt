/*
 * Reports device storage, memory and process details: free bytes on the data and system partitions
 * through StatFs, the sum of the two, the name of a running process by pid, and total RAM read
 * from /proc/meminfo. The helpers are independent, except that totalAvailableSpace calls the mount
 * check and both space readers in turn.
 */
package com.seltalia.money.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Environment
import android.os.StatFs
import java.io.BufferedReader
import java.io.FileReader

object ProcessUtils {
    /**
     * 判断SD卡是否被挂载
     */
    fun isSdCardMounted(): Boolean {
        return Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
    }

    /**
     * 获取数据目录可用空间
     */
    fun getDataAvailableSpace(): Long {
        val path = Environment.getDataDirectory().path
        val stat = StatFs(path)
        // 获取单个数据块的大小(Byte)
        val blockSize = stat.blockSizeLong
        // 空闲的数据块的数量
        val availableBlocks = stat.availableBlocksLong
        // 返回单个区块大小乘剩余容量
        return availableBlocks * blockSize
    }

    /**
     * 获取系统目录可用空间
     */
    fun getRootAvailableSpace(): Long {
        val path = Environment.getRootDirectory().path
        val stat = StatFs(path)
        // 获取单个数据块的大小(Byte)
        val blockSize = stat.blockSizeLong
        // 空闲的数据块的数量
        val availableBlocks = stat.availableBlocksLong
        // 返回单个区块大小乘剩余容量
        return availableBlocks * blockSize
    }

    /**
     * 返回系统剩余存储空间
     */
    val totalAvailableSpace: Long
        get() {
            // Data-partition space is counted only while external storage reports mounted; root
            // space is always added, and any exception turns the whole total into 0.
            var availableSpace: Long = 0
            try {
                // 判断SD卡是否挂载
                if (isSdCardMounted()) {
                    availableSpace = getDataAvailableSpace()
                }
                // 加上系统存储空间
                availableSpace += getRootAvailableSpace()
                return availableSpace

            } catch (e: Exception) {
                return 0
            }

        }

    /**
     * 通过进程ID获取进程名
     */
    fun getProcessName(cxt: Context, pid: Int): String? {
        val am = cxt.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // A null process list returns null; only processes that ActivityManager reports can be
        // matched, else the loop ends with null.
        val runningApps = am.runningAppProcesses ?: return null
        for (procInfo in runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName
            }
        }
        return null
    }

    /**
     * 查看当前手机总内存
     */
    fun getTotalMemory(): String {
        var str1 = "/proc/meminfo"
        var str2 = ""
        var arrayOfString: Array<String>
        var initial_memory: Long = 0
        try {
            val localFileReader = FileReader(str1)
            val localBufferedReader = BufferedReader(
                    localFileReader, 8192)
            str2 = localBufferedReader.readLine()//读取meminfo第一行，系统总内存大小
            // The first meminfo line looks like "MemTotal: 3882032 kB", so splitting on whitespace
            // puts the number at index 1.
            arrayOfString = str2.split("\\s+".toRegex()).toTypedArray()
            initial_memory = Integer.valueOf(arrayOfString[1]).toLong()//获得系统总内存，单位是KB
            localBufferedReader.close()

        } catch (e: Exception) {
            e.printStackTrace()
        }
        // KB divided by 1024*1024 gives GB, rounded up: 3882032 / 1048576 ≈ 3.70, so ceil yields 4
        // and the result is "4GB"; a failed read leaves 0 and returns "0GB".
        val initMemory = Math.ceil(initial_memory.toFloat().toDouble() / (1024 * 1024))
        return initMemory.toInt().toString() + "GB"
    }
}
