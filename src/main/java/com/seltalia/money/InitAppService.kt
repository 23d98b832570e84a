/*
 * Starts the share SDK, the push SDK and the downloader on a background work thread.
 * launcher.start queues an intent that carries the init action. onHandleWork runs the three setups
 * only for that action. The initialized flag skips later work items handled by the same service
 * instance.
 */
package com.seltalia.money

import android.app.Notification
import android.content.Context
import android.content.Intent

import androidx.core.app.JobIntentService

import cn.jpush.android.api.BasicPushNotificationBuilder
import cn.jpush.android.api.JPushInterface

import com.downloader.PRDownloader
import com.downloader.PRDownloaderConfig
import com.mob.MobSDK

class InitAppService : JobIntentService() {

    /**
     * This is an instance field, so it holds only while this service object lives; a new instance
     * starts again at false.
     */
    private var initialized = false

    override fun onHandleWork(intent: Intent) {
        //防止重复初始化
        if (initialized) return
        // Intents with any other action, or none, are ignored and leave the flag unset.
        when (intent.action) {
            INIT_APPLICATION_ACTION -> {
                initSdks()
                initialized = true
            }
        }
    }

    private fun initSdks() {
        //mob分享SDK
        MobSDK.init(this)
        //极光推送
        initJPush()
        //下载器
        initDownloader()
    }

    private fun initJPush() {
        // 初始化调试模式false
        JPushInterface.setDebugMode(false)
        //初始化极光推送sdk
        JPushInterface.init(this)
        val advanced = BasicPushNotificationBuilder(applicationContext)
        advanced.statusBarDrawable = R.mipmap.ic_launcher_main
        advanced.notificationFlags = Notification.FLAG_AUTO_CANCEL //设置为点击后自动消失
        // The three defaults are combined with bitwise or, so sound, vibration and lights all
        // play.
        advanced.notificationDefaults = Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE or Notification.DEFAULT_LIGHTS //设置为铃声、震动、呼吸灯闪烁都要
        JPushInterface.setDefaultPushNotificationBuilder(advanced)
    }

    private fun initDownloader() {
        val builder = PRDownloaderConfig.newBuilder()
        builder.setDatabaseEnabled(true)
        val config = builder.build()
        PRDownloader.initialize(this@InitAppService, config)
    }

    /**
     * The companion object is named launcher, so callers write InitAppService.start(context).
     */
    companion object launcher {

        private const val INIT_APPLICATION_ACTION = "initApplication"
        /**
         * enqueueWork needs the same job id every time for this service class.
         */
        private const val JOB_ID = 1001

        fun start(context: Context) {
            // Queued as job work: a JobIntentService ignores plain startService from API 26 on.
            try {
                val intent = Intent(context, InitAppService::class.java).setAction(INIT_APPLICATION_ACTION)
                enqueueWork(context, InitAppService::class.java, JOB_ID, intent)
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }
}
