package base.common.ui.click.listener

import android.view.View
import com.seltalia.library.utils.click.ClickUtil

/** A click listener that drops repeated fast taps on the same view and hands the rest to [onViewClick]. */
abstract class BaseClickListener : View.OnClickListener {

    override fun onClick(v: View) {
        if (!ClickUtil.isFastClick(v.id)) onViewClick(v)
    }

    open fun onViewClick(v: View) {}
}
