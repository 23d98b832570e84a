/*
 * Typed Activity extensions for the award screen's views; each getter runs findViewById on every
 * read, with no caching.
 */
package kotlinx.android.synthetic.main.activity_award

import android.app.Activity
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.seltalia.money.R

/**
 * findViewById casts to the declared type, so the layout's view under this id must be an
 * ImageView.
 */
val Activity.ivRootAwardAd: ImageView get() = findViewById(R.id.ivRootAwardAd)
val Activity.rlAwardTimer: RelativeLayout get() = findViewById(R.id.rlAwardTimer)
val Activity.tvAwardBack: TextView get() = findViewById(R.id.tvAwardBack)
val Activity.ivAwardBack: ImageView get() = findViewById(R.id.ivAwardBack)
val Activity.tvAwardContent: TextView get() = findViewById(R.id.tvAwardContent)
val Activity.tvAwardCash: TextView get() = findViewById(R.id.tvAwardCash)
val Activity.tvAwardHint: TextView get() = findViewById(R.id.tvAwardHint)
val Activity.tvAwardNext: TextView get() = findViewById(R.id.tvAwardNext)
/**
 * Reading a property inside a loop repeats the lookup each time; hold it in a local when it is
 * reused.
 */
val Activity.tvAwardHighContent: TextView get() = findViewById(R.id.tvAwardHighContent)
val Activity.tvAwardHighInfo: TextView get() = findViewById(R.id.tvAwardHighInfo)
val Activity.tvAwardHigh: TextView get() = findViewById(R.id.tvAwardHigh)
val Activity.tvAwardHighInfo2: TextView get() = findViewById(R.id.tvAwardHighInfo2)
