/*
 * Typed Activity extensions for the drawcash record layout: title bar, refresh layout and list,
 * each found anew on every read.
 */
package kotlinx.android.synthetic.main.activity_drawcash_record

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.seltalia.money.R

val Activity.iv_left_icon: ImageView get() = findViewById(R.id.iv_left_icon)
val Activity.tv_title: TextView get() = findViewById(R.id.tv_title)
/**
 * findViewById casts to SmartRefreshLayout, so the view under this id must be one.
 */
val Activity.srl_drawcash: SmartRefreshLayout get() = findViewById(R.id.srl_drawcash)
val Activity.recy_drawcash: RecyclerView get() = findViewById(R.id.recy_drawcash)
