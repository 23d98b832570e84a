/*
 * Fragment extensions for the friends layout's views; each getter asks viewOrNull, which searches
 * the fragment's current view, so a read finds a view only between onCreateView and onDestroyView,
 * and every read repeats the search.
 */
package kotlinx.android.synthetic.main.fragment_main_friends

import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.androidkun.xtablayout.XTabLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.seltalia.money.R
import com.seltalia.money.ui.widgets.ProgressLayout
import kotlinx.android.synthetic.main.viewOrNull

/**
 * tv_title and tv_right_subtitle are also defined for Activity in other packages; the import and
 * the receiver type decide which one a call uses.
 */
val Fragment.tv_title: TextView get() = viewOrNull(R.id.tv_title)
val Fragment.tv_right_subtitle: TextView get() = viewOrNull(R.id.tv_right_subtitle)
val Fragment.srl_my: SmartRefreshLayout get() = viewOrNull(R.id.srl_my)
val Fragment.tv_bonus_date: TextView get() = viewOrNull(R.id.tv_bonus_date)
val Fragment.tv_bonus_sum: TextView get() = viewOrNull(R.id.tv_bonus_sum)
val Fragment.tv_yesterday_bonus: TextView get() = viewOrNull(R.id.tv_yesterday_bonus)
val Fragment.tv_today_bonus: TextView get() = viewOrNull(R.id.tv_today_bonus)
val Fragment.tv_bonus_money: TextView get() = viewOrNull(R.id.tv_bonus_money)
val Fragment.tv_bonus_rate: TextView get() = viewOrNull(R.id.tv_bonus_rate)
val Fragment.tv_bonus_hint: TextView get() = viewOrNull(R.id.tv_bonus_hint)
/**
 * Reading several of these in one pass repeats each lookup; a caller updating many fields can hold
 * the views in locals.
 */
val Fragment.btn_get_bonus: Button get() = viewOrNull(R.id.btn_get_bonus)
val Fragment.tv_detail: TextView get() = viewOrNull(R.id.tv_detail)
val Fragment.tv_invited_info: TextView get() = viewOrNull(R.id.tv_invited_info)
val Fragment.progress_layout: ProgressLayout get() = viewOrNull(R.id.progress_layout)
val Fragment.btn_invite: Button get() = viewOrNull(R.id.btn_invite)
val Fragment.friendsLayout: LinearLayout get() = viewOrNull(R.id.friendsLayout)
/**
 * tab_friends and view_pager_friends are separate lookups; pairing the tabs with the pager is left
 * to the caller.
 */
val Fragment.tab_friends: XTabLayout get() = viewOrNull(R.id.tab_friends)
val Fragment.view_pager_friends: ViewPager get() = viewOrNull(R.id.view_pager_friends)
