/*
 * Typed Activity extensions for the feekback layout's views, each a new findViewById on every
 * access.
 */
package kotlinx.android.synthetic.main.activity_feekback

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import com.seltalia.money.R

/**
 * Each getter searches the activity's window, so the content view must be set before the first
 * read.
 */
val Activity.iv_left_icon: ImageView get() = findViewById(R.id.iv_left_icon)
val Activity.tv_title: TextView get() = findViewById(R.id.tv_title)
val Activity.radioGroup: RadioGroup get() = findViewById(R.id.radioGroup)
val Activity.etFeedbackContent: EditText get() = findViewById(R.id.etFeedbackContent)
val Activity.tvFeedbackCount: TextView get() = findViewById(R.id.tvFeedbackCount)
val Activity.btn_feedback_next: Button get() = findViewById(R.id.btn_feedback_next)
