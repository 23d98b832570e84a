/*
 * Turns the package names forwarded by InstallService into listener calls. onStart builds a
 * callback receiver for the custom action, starts InstallService and registers the receiver
 * through the base class. The base class keeps that receiver so stop can unregister it, and stop
 * also stops the service. Events arrive only after start has run onStart.
 */
package com.seltalia.money.common.watch

import android.content.Context
import android.content.Intent
import android.content.IntentFilter

class PackageWatcher(context: Context?, private val listener: PackageListener?): ReceiverWatcher(context) {

    override fun onStart(context: Context?) {

        val callbackReceiver = ReceiverFactory.create(object : CallbackReceiver.Callback{
            override fun onReceive(context: Context?, intent: Intent?) {
                if(intent == null) return
                val action = intent.action
                if (action!!.contains("com.seltalia.flowbox.UPDATE_INSTALL_PKG")) {
                    val pkg = intent.getStringExtra("pkg")
                    listener?.onPackageInstalled(pkg)
                }
            }

        })

        // With a null context, nothing is started or registered.
        context?.apply {
            startService(Intent(context, InstallService::class.java))
            registerReceiver(context, callbackReceiver, IntentFilter().apply {
                addAction("com.seltalia.flowbox.UPDATE_INSTALL_PKG")
            })
        }
    }

    override fun stop() {
        super.stop()
        context?.stopService(Intent(context, InstallService::class.java))
    }

    fun release() {
        stop()
    }

    interface PackageListener {
        fun onPackageInstalled(pkg: String?)
    }
}
