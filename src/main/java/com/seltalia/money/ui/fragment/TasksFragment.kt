/*
 * Runs the task center screen: a title bar that turns into a floating header on scroll, a hot task
 * card, the coin balance with a cash estimate, and a task list. initData attaches the fragment to
 * a HomePresenter and builds the views. On each onResume, when isShow() is true, it asks the
 * presenter for the user info and the hot message. The presenter answers through showHotInfo,
 * which fills the balance and list, and through showHotMsg, which caches and binds the hot task.
 */
package com.seltalia.money.ui.fragment

import android.graphics.Color
import android.os.Build
import android.view.View
import android.widget.AdapterView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.seltalia.library.net.netstatus.NetUtils
import com.seltalia.money.R
import com.seltalia.money.adapter.MyTaskAdapter
import com.seltalia.money.presenter.HomePresenter
import com.seltalia.money.adapter.ItemClickHost
import com.seltalia.money.mvp.model.HotMsgBean
import com.seltalia.money.mvp.model.MyInfo
import com.seltalia.library.utils.click.ClickUtil
import com.seltalia.money.ui.activitys.IntviteFriendsActivity
import com.seltalia.money.ui.activitys.WithdrawActivity
import com.seltalia.money.ui.fragment.base.BaseFragment
import com.seltalia.money.utils.AnimationUtils
import com.seltalia.money.utils.JumpActivityUtils
import com.seltalia.money.view.HotView
import java.math.BigDecimal
import java.util.ArrayList

class TasksFragment : BaseFragment(), ItemClickHost.OnItemClickListener2, HotView,
    AdapterView.OnItemClickListener {
    private var taskAdapter: MyTaskAdapter? = null
    /**
     * Created on first use, which is the attachView call in initData.
     */
    private val tasksPresenter by lazy {
        HomePresenter()
    }
    private var coinCount: String? = null
    val hotList: MutableList<HotMsgBean.hotTask?> = ArrayList()
    val autoList: MutableList<MyInfo.CoinDetailBean?> = ArrayList()
    /**
     * Holds the last non-null hot task received, so showHotMsg can bind it again when a later
     * message carries none.
     */
    private var currentHotTask: HotMsgBean.hotTask? = null

    /**
     * Context.getColor needs API 23. The floating bar tasks_view_bg has its own title and divider,
     * which are set through it here. The bar starts hidden until the scroll listener shows it.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun initView() {

        requireView().findViewById<TextView>(R.id.tv_title).text = "任务中心"
        requireView().findViewById<TextView>(R.id.tv_title).setTextColor(Color.WHITE)
        requireView().findViewById<View>(R.id.v_line).visibility = View.GONE
        requireView().findViewById<View>(R.id.tasks_view_bg).visibility = View.GONE
        requireView().findViewById<View>(R.id.tasks_view_bg).findViewById<TextView>(R.id.tv_title).text = "任务中心"
        requireView().findViewById<View>(R.id.tasks_view_bg).findViewById<TextView>(R.id.tv_title).setTextColor(Color.WHITE)
        requireView().findViewById<View>(R.id.tasks_view_bg).findViewById<View>(R.id.v_line).visibility = View.GONE

        requireView().findViewById<View>(R.id.tasks_view_bg).setBackgroundColor(mContext.getColor(R.color.black))

        setupScrollListener(requireView().findViewById(R.id.scrollviewtasks))

    }

    // Shows the floating title bar once the content is scrolled past 400px
    private fun setupScrollListener(scrollView: NestedScrollView?) {
        scrollView?.setOnScrollChangeListener { _: NestedScrollView?, _: Int, scrollY: Int, _: Int, _: Int ->
            if (scrollY > 400) {
                // The visibility check makes the animation run once per crossing: at scrollY 401
                // the bar is shown and animated, and at 500 nothing is done again.
                if (requireView().findViewById<View>(R.id.tasks_view_bg).visibility != View.VISIBLE) {
                    requireView().findViewById<View>(R.id.tasks_view_bg).visibility = View.VISIBLE
                    AnimationUtils.animateView(requireView().findViewById(R.id.tasks_view_bg),
                        AnimationUtils.AnimationState.STATE_SHOW, scrollY)
                }
            } else {
                if (requireView().findViewById<View>(R.id.tasks_view_bg).visibility != View.GONE) {
                    requireView().findViewById<View>(R.id.tasks_view_bg).visibility = View.GONE
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_main_tasks
    }

    private fun initRecyclerView() {

        requireView().findViewById<RecyclerView>(R.id.recy_tasks).addItemDecoration(
            DividerItemDecoration(
                mContext,
                DividerItemDecoration.VERTICAL
            )
        )
        requireView().findViewById<RecyclerView>(R.id.recy_tasks).setItemViewCacheSize(10)

        taskAdapter = MyTaskAdapter(mContext)
        requireView().findViewById<RecyclerView>(R.id.recy_tasks).adapter = taskAdapter
        // Button taps inside rows come back to this fragment through onItemClick2.
        taskAdapter?.setButtonClickListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

    }

    override fun showHotLoading() {

    }

    private fun bindHotTask(task: HotMsgBean.hotTask?) {
        requireView().findViewById<TextView>(R.id.tv_name).text = task?.title
        // The !! operators make a non-null max and complete a precondition, and a null value
        // throws here. Progress shows complete out of max, for example 3 of 5.
        requireView().findViewById<ProgressBar>(R.id.item_task_pb).max = task!!.max!!
        requireView().findViewById<ProgressBar>(R.id.item_task_pb).progress = task.complete!!
        requireView().findViewById<TextView>(R.id.tv_coin).text = "+" + task.coin.toString() + "金币"
        requireView().findViewById<TextView>(R.id.item_task_progress).text =
            "${task.complete}/${task.max}"

        requireView().findViewById<TextView>(R.id.tv_todo_task)
            .setOnClickListener {
                // Routes by carrierType: two types open a page through JumpActivityUtils with a
                // key, two open an activity directly, and any other value takes no action.
                when (task.carrierType) {
                    "HOT_CHALLENGE_VEDIO" -> {
                        JumpActivityUtils.jumpToPage("CHALLENGE_VEDIO", mContext)
                    }
                    "HOT_CPD_SH" -> {

                    }
                    "HOT_BLESSINGBAG_DOUBLE" -> {
                        openActivity(WithdrawActivity::class.java)
                    }
                    "HOT_FIRSTDOWNLOADS" -> {

                    }
                    "HOT_CHALLENGE_TURN" -> {
                        JumpActivityUtils.jumpToPage("CHALLENGE_TURN", mContext)

                    }
                    "HOT_CHALLENGE_SHAREFRIEND_DOUBLE" -> {
                        openActivity(IntviteFriendsActivity::class.java)
                    }
                }

            }
    }

    override fun onItemClick2(view: View?, position: Int) {
        // Returns early when ClickUtil.isFastClick is true for this view id, and shows a toast and
        // stops when no network is available.
        if (ClickUtil.isFastClick(view?.id)) return
        if (!NetUtils.isNetworkAvailable(context)) {
            showToast("网络异常,请检测网络")
            return
        }
        when (view?.id) {
            else -> {

            }
        }
    }

    override fun showHotInfo(myInfo: MyInfo?) {
        // The autoList is passed on even when null. Before initRecyclerView runs, taskAdapter is
        // null and the safe call skips the update.
        taskAdapter?.setItems(myInfo?.autoList)

        // A null myInfo, userMsg or coin yields the text 0.
        coinCount = (myInfo?.userMsg?.coin ?: 0).toString()
        requireView().findViewById<TextView>(R.id.tv_my_gold_num).text = coinCount
        // Converts coins at 10000 per unit, truncated to two decimals because rounding mode 1 is
        // ROUND_DOWN. For example, 12345 coins gives 1.2345, shown as 1.23. Dividing by 10000
        // always terminates, so the exact divide does not throw.
        val bigDecimal = BigDecimal(coinCount!!).divide(BigDecimal("10000")).setScale(2, 1).toString()
        requireView().findViewById<TextView>(R.id.tv_my_money).text = "≈约等于${bigDecimal}元"
        // This is the same adapter as taskAdapter, set in initRecyclerView.
        requireView().findViewById<RecyclerView>(R.id.recy_tasks).adapter?.notifyDataSetChanged()
    }

    override fun showHotMsg(hotBean: HotMsgBean?) {
        // A null bean, or one without a hot task, keeps the last hot task and binds it again.
        if (hotBean?.hotTask != null) {
            currentHotTask = hotBean.hotTask
        }
        // Nothing is bound until a hot task has arrived at least once.
        currentHotTask?.let { bindHotTask(it) }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun initData() {
        tasksPresenter.attachView(this)
        initView()
        initRecyclerView()
    }

    override fun onResume() {
        super.onResume()
        // Both requests are sent again on every resume while isShow() returns true, so the balance
        // and hot task refresh each time.
        if (isShow()){
            tasksPresenter.loadMyInfo()
            tasksPresenter.loadHotMsg()
        }
    }
}
