/*
 * Fragment extensions for the my layout; every getter searches the fragment's current view through
 * viewOrNull on each read, so none holds a view past onDestroyView.
 */
package kotlinx.android.synthetic.main.fragment_main_my

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.rd.PageIndicatorView
import com.seltalia.money.R
import kotlinx.android.synthetic.main.viewOrNull

val Fragment.scrollviewMy: NestedScrollView get() = viewOrNull(R.id.scrollviewMy)
val Fragment.ll_my_login: LinearLayout get() = viewOrNull(R.id.ll_my_login)
val Fragment.item_title_avatar: ImageView get() = viewOrNull(R.id.item_title_avatar)
val Fragment.item_title_id: TextView get() = viewOrNull(R.id.item_title_id)
val Fragment.iv_set_icon: ImageView get() = viewOrNull(R.id.iv_set_icon)
val Fragment.item_title_gold_count: TextView get() = viewOrNull(R.id.item_title_gold_count)
val Fragment.btn_coinRecord: TextView get() = viewOrNull(R.id.btn_coinRecord)
val Fragment.btn_withdraw: TextView get() = viewOrNull(R.id.btn_withdraw)
val Fragment.tv_friends_share: TextView get() = viewOrNull(R.id.tv_friends_share)
/**
 * vp_grid and piv_grid are looked up separately; nothing here links the pager to its indicator.
 */
val Fragment.vp_grid: ViewPager get() = viewOrNull(R.id.vp_grid)
val Fragment.piv_grid: PageIndicatorView get() = viewOrNull(R.id.piv_grid)
val Fragment.fl_my_banner: FrameLayout get() = viewOrNull(R.id.fl_my_banner)
/**
 * view_bg and v_line come back as plain View, the widest type, so any view class under those ids
 * fits.
 */
val Fragment.view_bg: View get() = viewOrNull(R.id.view_bg)
/**
 * Same name and id as tv_title in the friends package; the import decides which extension is
 * called.
 */
val Fragment.tv_title: TextView get() = viewOrNull(R.id.tv_title)
val Fragment.v_line: View get() = viewOrNull(R.id.v_line)
