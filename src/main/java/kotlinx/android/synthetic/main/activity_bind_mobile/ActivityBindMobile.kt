/*
 * Typed Activity shortcuts for the bind-mobile layout, each a fresh findViewById per read.
 */
package kotlinx.android.synthetic.main.activity_bind_mobile

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.seltalia.money.R

/**
 * Names like this recur in other layout packages; the import decides which one applies, and each
 * looks up the same id.
 */
val Activity.iv_left_icon: ImageView get() = findViewById(R.id.iv_left_icon)
val Activity.tv_title: TextView get() = findViewById(R.id.tv_title)
val Activity.etLoginMobile: EditText get() = findViewById(R.id.etLoginMobile)
val Activity.etLoginCode: EditText get() = findViewById(R.id.etLoginCode)
val Activity.tvLoginSendcode: TextView get() = findViewById(R.id.tvLoginSendcode)
val Activity.tvLoginNext: TextView get() = findViewById(R.id.tvLoginNext)
