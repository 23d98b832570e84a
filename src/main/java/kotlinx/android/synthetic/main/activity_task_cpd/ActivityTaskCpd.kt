/*
 * Typed Activity extensions for the task cpd layout: title bar, XTabLayout and ViewPager, each
 * found again on every read.
 */
package kotlinx.android.synthetic.main.activity_task_cpd

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.androidkun.xtablayout.XTabLayout
import com.seltalia.money.R

val Activity.iv_left_icon: ImageView get() = findViewById(R.id.iv_left_icon)
val Activity.tv_title: TextView get() = findViewById(R.id.tv_title)
/**
 * The lookup casts to XTabLayout, so the id must name one.
 */
val Activity.xtTaskCpd: XTabLayout get() = findViewById(R.id.xtTaskCpd)
val Activity.vpTaskCpd: ViewPager get() = findViewById(R.id.vpTaskCpd)
