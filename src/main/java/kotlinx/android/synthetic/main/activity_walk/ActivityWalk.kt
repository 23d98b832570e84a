/*
 * Typed Activity extensions for the walk layout's back icon and StepView, looked up again on each
 * read.
 */
package kotlinx.android.synthetic.main.activity_walk

import android.app.Activity
import android.widget.ImageView
import com.seltalia.money.R
import com.seltalia.money.ui.widgets.StepView

val Activity.ivWalkBack: ImageView get() = findViewById(R.id.ivWalkBack)
val Activity.svWalk: StepView get() = findViewById(R.id.svWalk)
