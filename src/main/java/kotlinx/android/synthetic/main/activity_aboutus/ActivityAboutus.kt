/*
 * Extension properties giving an Activity typed access to the about-us layout's views by id.
 */
package kotlinx.android.synthetic.main.activity_aboutus

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.seltalia.money.R

/**
 * Every read calls findViewById again, so nothing is cached between reads.
 */
val Activity.iv_left_icon: ImageView get() = findViewById(R.id.iv_left_icon)
val Activity.tv_title: TextView get() = findViewById(R.id.tv_title)
val Activity.ivAboutasIcon: ImageView get() = findViewById(R.id.ivAboutasIcon)
val Activity.tvAboutasVersion: TextView get() = findViewById(R.id.tvAboutasVersion)
val Activity.tvAboutasService: TextView get() = findViewById(R.id.tvAboutasService)
val Activity.tvAboutasPolicy: TextView get() = findViewById(R.id.tvAboutasPolicy)
