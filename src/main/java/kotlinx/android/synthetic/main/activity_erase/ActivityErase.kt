/*
 * Typed Activity extensions for the erase layout's title bar and BridgeWebView, each fetched with
 * findViewById on every read.
 */
package kotlinx.android.synthetic.main.activity_erase

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.seltalia.money.R

val Activity.iv_left_icon: ImageView get() = findViewById(R.id.iv_left_icon)
val Activity.tv_title: TextView get() = findViewById(R.id.tv_title)
val Activity.blEarseWebview: BridgeWebView get() = findViewById(R.id.blEarseWebview)
