/*
 * Typed Activity extensions for the withdraw layout's header, text fields and list, each found
 * again with findViewById on every read.
 */
package kotlinx.android.synthetic.main.activity_withdraw

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seltalia.money.R

/**
 * Typed as plain View, so callers that need a subclass must cast it themselves.
 */
val Activity.header: View get() = findViewById(R.id.header)
val Activity.iv_left_icon: ImageView get() = findViewById(R.id.iv_left_icon)
val Activity.tv_right_subtitle: TextView get() = findViewById(R.id.tv_right_subtitle)
val Activity.tv_gold: TextView get() = findViewById(R.id.tv_gold)
val Activity.tv_money: TextView get() = findViewById(R.id.tv_money)
val Activity.recy_view: RecyclerView get() = findViewById(R.id.recy_view)
