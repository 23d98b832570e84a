/*
 * Subclasses the JPush DActivity; onCreate shows a toast, logs, and starts MainActivity, while
 * onNewIntent only shows the toast and logs.
 */
package com.seltalia.money.ui.activitys

import android.content.Intent
import android.os.Bundle
import android.util.Log
import cn.jpush.android.service.DActivity
import com.seltalia.money.utils.ToastUtil2

class KeepAliveActivity : DActivity() { // 保活页面
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ToastUtil2.showToast(this, "ccdcc")
        Log.e("KeepAliveActivity", "onCreate")
        // Starts MainActivity without calling finish.
        startActivity(Intent(this, MainActivity::class.java))
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        ToastUtil2.showToast(this, "ccdcc")
        Log.e("KeepAliveActivity", "onNewIntent")
    }
}
