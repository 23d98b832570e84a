package kotlinx.android.synthetic.main.activity_walk

import android.app.Activity
import android.widget.ImageView
import com.seltalia.money.R

val Activity.ivWalkBack: ImageView get() = findViewById(R.id.ivWalkBack)
