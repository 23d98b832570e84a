/*
 * Typed Activity extensions for the water layout's back icon and WaterView, looked up again on
 * each read.
 */
package kotlinx.android.synthetic.main.activity_water

import android.app.Activity
import android.widget.ImageView
import com.seltalia.money.R
import com.seltalia.money.ui.widgets.WaterView

val Activity.ivWaterBack: ImageView get() = findViewById(R.id.ivWaterBack)
val Activity.wvWater: WaterView get() = findViewById(R.id.wvWater)
