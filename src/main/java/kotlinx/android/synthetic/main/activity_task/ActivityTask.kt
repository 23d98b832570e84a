/*
 * Fragment extensions for the task layout's views, each found through viewOrNull on every read.
 */
package kotlinx.android.synthetic.main.activity_task

import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.seltalia.money.R
import kotlinx.android.synthetic.main.viewOrNull

/**
 * With no fragment view yet, or none any longer, viewOrNull has nothing to search.
 */
val Fragment.srl_task: SmartRefreshLayout get() = viewOrNull(R.id.srl_task)
val Fragment.recy_task: RecyclerView get() = viewOrNull(R.id.recy_task)
val Fragment.iv_empty: ImageView get() = viewOrNull(R.id.iv_empty)
