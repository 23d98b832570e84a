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

val Fragment.tv_title: TextView get() = view!!.findViewById(R.id.tv_title)
val Fragment.tv_right_subtitle: TextView get() = view!!.findViewById(R.id.tv_right_subtitle)
val Fragment.srl_my: SmartRefreshLayout get() = view!!.findViewById(R.id.srl_my)
val Fragment.tv_bonus_date: TextView get() = view!!.findViewById(R.id.tv_bonus_date)
val Fragment.tv_bonus_sum: TextView get() = view!!.findViewById(R.id.tv_bonus_sum)
val Fragment.tv_yesterday_bonus: TextView get() = view!!.findViewById(R.id.tv_yesterday_bonus)
val Fragment.tv_today_bonus: TextView get() = view!!.findViewById(R.id.tv_today_bonus)
val Fragment.tv_bonus_money: TextView get() = view!!.findViewById(R.id.tv_bonus_money)
val Fragment.tv_bonus_rate: TextView get() = view!!.findViewById(R.id.tv_bonus_rate)
val Fragment.tv_bonus_hint: TextView get() = view!!.findViewById(R.id.tv_bonus_hint)
val Fragment.btn_get_bonus: Button get() = view!!.findViewById(R.id.btn_get_bonus)
val Fragment.tv_detail: TextView get() = view!!.findViewById(R.id.tv_detail)
val Fragment.tv_invited_info: TextView get() = view!!.findViewById(R.id.tv_invited_info)
val Fragment.progress_layout: ProgressLayout get() = view!!.findViewById(R.id.progress_layout)
val Fragment.btn_invite: Button get() = view!!.findViewById(R.id.btn_invite)
val Fragment.friendsLayout: LinearLayout get() = view!!.findViewById(R.id.friendsLayout)
val Fragment.tab_friends: XTabLayout get() = view!!.findViewById(R.id.tab_friends)
val Fragment.view_pager_friends: ViewPager get() = view!!.findViewById(R.id.view_pager_friends)
