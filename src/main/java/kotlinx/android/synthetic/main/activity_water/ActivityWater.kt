package kotlinx.android.synthetic.main.activity_water

import android.app.Activity
import android.widget.ImageView
import com.seltalia.money.R

val Activity.ivWaterBack: ImageView get() = findViewById(R.id.ivWaterBack)
