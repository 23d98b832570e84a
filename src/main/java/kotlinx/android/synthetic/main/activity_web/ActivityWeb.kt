/*
 * Typed Activity extensions for the web layout's title bar, progress bar and BrowserLayout, each a
 * fresh findViewById.
 */
package kotlinx.android.synthetic.main.activity_web

import android.app.Activity
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.seltalia.library.widgets.BrowserLayout
import com.seltalia.money.R

val Activity.tv_activity_back: TextView get() = findViewById(R.id.tv_activity_back)
val Activity.tv_activity_title: TextView get() = findViewById(R.id.tv_activity_title)
val Activity.iv_activity_quit: ImageView get() = findViewById(R.id.iv_activity_quit)
/**
 * Each read repeats the lookup, so a caller that uses one view many times can hold it in a local.
 */
val Activity.pb_web: ProgressBar get() = findViewById(R.id.pb_web)
val Activity.browser_layout: BrowserLayout get() = findViewById(R.id.browser_layout)
