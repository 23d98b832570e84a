/*
 * Typed Activity extensions for the wrapper layout's back icon and right subtitle, each found anew
 * on every read.
 */
package kotlinx.android.synthetic.main.activity_wrapper

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.seltalia.money.R

val Activity.iv_left_icon: ImageView get() = findViewById(R.id.iv_left_icon)
val Activity.tv_right_subtitle: TextView get() = findViewById(R.id.tv_right_subtitle)
