package com.seltalia.keepalive.bean

import android.graphics.drawable.Drawable

/**
 * An installed app: package, label, icon and its foreground time in ms.
 */
data class AppInfo(val pkg: String, val name: String, val icon: Drawable, val usageTime: Long)
