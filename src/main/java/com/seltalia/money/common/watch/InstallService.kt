/*
 * Runs as a started service that, once created, listens for package-added broadcasts and
 * re-broadcasts the added package's name under a custom action, leaving out this app's own
 * package. Nothing binds to it. onCreate registers the receiver, and the receiver both parses and
 * forwards the name.
 */
package com.seltalia.money.common.watch

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/**
 * 安装包裹
 */
class InstallService : Service() {

    private var receiver: BroadcastReceiver = object: BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent) {
            val data = intent.data
            // data looks like "package:<name>", the name starts at index 8
            val pkg = data.toString().apply {
                // This return leaves onReceive itself, because apply is inline. A null data turns
                // into the string "null", which is also short enough to stop here.
                if(this.length <= 8) return
            }.substring(8)
            if(pkg != packageName) {
                try {
                    Intent().apply {
                        action = "com.seltalia.flowbox.UPDATE_INSTALL_PKG"
                        putExtra("pkg", pkg)
                        sendBroadcast(this)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

        }
    }

    override fun onCreate() {
        super.onCreate()
        registerPackageReceiver()
    }

    override fun onBind(intent: Intent?) = null

    private fun registerPackageReceiver() {
        IntentFilter().apply {
            addAction(Intent.ACTION_PACKAGE_ADDED)
            addDataScheme("package")
            // The filter needs the "package" data scheme. Package broadcasts carry a data URI, and
            // Android only matches those against filters that declare its scheme.
            registerReceiver(receiver, this)
        }
    }

}
