/*
 * Lists app-trial tasks, keeps only those whose package is installed, and moves each task through
 * numeric states as the user grants usage access and uses the app. onFirstUserVisible attaches the
 * presenter, builds the list and requests tasks. The presenter answers with showTaskCpd or
 * onCpdEmpty. showTaskCpd rebuilds taskList, filters it on a background thread and then refreshes
 * the views. Each resume, including un-hiding, checks the selected task's usage against
 * needSeconds. Item clicks act on the clicked task's current state.
 */
package com.seltalia.money.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.seltalia.money.R
import com.seltalia.money.adapter.CpdTaskAdapter
import com.seltalia.money.ui.adapter.listener.OnItemClickListener2
import com.seltalia.money.presenter.TaskPresenter
import com.seltalia.money.view.TaskCpdView
import com.seltalia.money.device.DeviceInfo
import com.seltalia.money.manager.AppTryPlayManager
import com.seltalia.money.mvp.model.TaskCpdBean
import com.seltalia.money.mvp.model.TzTaskBean
import com.seltalia.money.ui.activitys.AwardActivity
import com.seltalia.money.ui.fragment.base.LazyFragment
import com.seltalia.money.utils.LogUtil2
import com.seltalia.money.utils.PackageUtils
import com.seltalia.money.utils.task.BackgroundTask
import com.seltalia.money.utils.task.TaskRunner
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_task.*

class TaskCpdHistoryFragment : LazyFragment(), TaskCpdView, OnRefreshListener, OnItemClickListener2 {

    // Created lazily. It is attached in onFirstUserVisible and detached in onDestroyView.
    private val taskPresenter: TaskPresenter by lazy { TaskPresenter() }
    // The adapter is built over this same list, so the list is only ever cleared and refilled,
    // never replaced.
    private val taskList = mutableListOf<TzTaskBean>()
    private var adapter: CpdTaskAdapter? = null
    // Stays -1 until showTaskCpd runs, and onResume skips the progress check while it is -1.
    private var needSeconds = -1     //体验时长
    // Set after the first short-usage award and never cleared here, so that AwardActivity opens at
    // most once per fragment instance.
    private var awarded = false //是否领取过奖励

    // Builds the filtered copy on the IO thread and passes it through t. The UI-thread step then
    // swaps it into taskList.
    private fun filterInstalledTasks() {
        TaskRunner.execute(object : BackgroundTask<List<TzTaskBean>>() {
            override fun doInIOThread() {
                val filteredList = mutableListOf<TzTaskBean>()

                for (i in taskList.indices) {
                    if (DeviceInfo.getInstance().isPackageInstalled(taskList[i].currentPkgName)) {
                        filteredList.add(taskList[i])
                    }
                }
                t = filteredList
            }

            // The list is refilled on the UI thread before updateViews notifies the adapter.
            override fun doInUIThread() {
                taskList.clear()
                taskList.addAll(t)
                updateViews()
            }
        })
    }

    private fun setupRefresh() {
        srl_task.setOnRefreshListener(this)
    }

    private fun loadTasks() {
        taskPresenter.loadTaskCpd()
    }

    // Called after filtering and when the result is empty, so both paths stop the refresh spinner
    // and set the empty image.
    private fun updateViews() {
        hideLoading()
        srl_task.finishRefresh()
        adapter?.experienceSeconds = needSeconds
        adapter?.notifyDataSetChanged()
        if (taskList.size == 0) {
            iv_empty.visibility = View.VISIBLE
        } else {
            iv_empty.visibility = View.GONE
        }
    }


    // Each task's state starts at 1 when loaded. Example: needSeconds 60 and 30 seconds of use.
    // The 60-second check fails and the 5-second check passes, so the state becomes 4 and a 0-coin
    // award screen opens, once. With under 5 seconds of use, the state just becomes 4.
    private fun checkTaskProgress() {
        if (adapter == null) {
            return
        }
        val selectedPos = adapter!!.selectedPosition
        // State 3 is a finished task, so its state is left unchanged.
        if (taskList[selectedPos].state == 3) {
            return
        }

        val pkgName = taskList[selectedPos].currentPkgName
        if (pkgName != null) {
            // A zero requirement marks the task ready at once. The usage check below still runs
            // with 0.
            if (needSeconds == 0) {
                taskList[selectedPos].state = 2
                adapter!!.notifyItemChanged(selectedPos)
            }

            if (AppTryPlayManager.isUsageEnough(pkgName, needSeconds)) {
                taskList[selectedPos].state = 2
                adapter!!.notifyItemChanged(selectedPos)
            } else {
                if (AppTryPlayManager.isUsageEnough(pkgName, 5)) {
                    if (awarded) return
                    awarded = true
                    taskList[selectedPos].state = 4
                    adapter!!.notifyItemChanged(adapter!!.selectedPosition)

                    Bundle().also {
                        it.putInt("main_cur_coin", 0)
                        it.putString("main_carrier_type", "CPD_USEAPP")
                        launchActivityWithBundle(AwardActivity::class.java, it)
                    }
                } else {
                    taskList[selectedPos].state = 4
                    adapter!!.notifyItemChanged(adapter!!.selectedPosition)
                }
            }
        }
    }

    private fun initView() {
        val linearLayoutManager = LinearLayoutManager(activity)
        recy_task.layoutManager = linearLayoutManager
        // Needs the fragment to be attached, because activity is force-unwrapped.
        adapter = CpdTaskAdapter(taskList, activity!!)
        recy_task.adapter = adapter
        adapter?.itemChildClickListener = this
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadTasks()
    }

    override fun onCpdEmpty() {
        updateViews()
    }

    // States 1 and 4 act on the adapter's selectedPosition, not on the clicked position. States 2
    // and 3 use the clicked position.
    override fun onItemClick2(view: View?, position: Int) {
        when (taskList[position].state) {
            1 -> {
                // Usage can't be measured without the usage-stats permission, so only the
                // permission dialog is shown.
                if (!PackageUtils.hasUsageStatsPermission()) {
                    AppTryPlayManager.showAuthDialog(requireActivity())
                    return
                }

                if (adapter == null) return
                val pkgName = taskList[adapter!!.selectedPosition].currentPkgName
                if (pkgName == null) {
                    showToast("任务异常，请重试~")
                    // A task with no package can't be checked, so it is marked done (3).
                    taskList[adapter!!.selectedPosition].state = 3
                    adapter!!.notifyItemChanged(adapter!!.selectedPosition)
                } else {
                    if (PackageUtils.isAppInstalled(activity!!, pkgName)) {
                        AppTryPlayManager.openAppUsageSettings(pkgName)
                    } else {
                        showToast("未找到当前APP、可能被卸载，请重试~")
                        taskList[adapter!!.selectedPosition].state = 3
                        adapter!!.notifyItemChanged(adapter!!.selectedPosition)
                    }
                }

            }
            2 -> {
                //打开领奖界面
                Bundle().also {
                    it.putInt("main_cur_coin", taskList[position].coin)
                    if (adapter != null) {
                        it.putString("main_carrier_type", "CPD_USEAPP")
                    }
                    it.putString("main_aid", taskList[position].aid)
                    launchActivityWithBundle(AwardActivity::class.java, it)
                }
                // Marked done after the claim screen opens, so later clicks only show the finished
                // toast and the resume check skips it.
                taskList[position].state = 3
            }
            3 -> {
                showToast("当前任务已完成，试试其他任务吧！")
            }
            4 -> {
                if (adapter == null) return
                val pkgName = taskList[adapter!!.selectedPosition].currentPkgName
                if (pkgName == null) {
                    showToast("任务异常，请重试~")
                    taskList[adapter!!.selectedPosition].state = 3
                    adapter!!.notifyItemChanged(adapter!!.selectedPosition)
                } else {
                    if (PackageUtils.isAppInstalled(activity!!, pkgName)) {
                        AppTryPlayManager.openAppUsageSettings(pkgName)
                    } else {
                        showToast("未找到当前APP、可能被卸载，请重试~")
                        taskList[adapter!!.selectedPosition].state = 3
                        adapter!!.notifyItemChanged(adapter!!.selectedPosition)
                    }
                }
            }
        }
    }

    // Every task starts in state 1. Tasks appear only after filterInstalledTasks completes.
    override fun showTaskCpd(taskCpdBean: TaskCpdBean) {
        taskList.clear()
        needSeconds = taskCpdBean.needSeconds
        for (item in taskCpdBean.list) {
            taskList.add(
                TzTaskBean(
                    item.icon,
                    item.name,
                    item.coin,
                    1,
                    item.pkg,
                    item.aid
                )
            )
        }

        filterInstalledTasks()
    }

    override fun onDestroyView() {
        taskPresenter.detachView()
        super.onDestroyView()
    }

    // When the fragment is shown or hidden instead of replaced, the normal lifecycle doesn't fire.
    // These calls make the progress check run when it becomes visible again.
    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            onPause()
        } else {
            onResume()
        }
        super.onHiddenChanged(hidden)
    }

    override fun onResume() {
        super.onResume()
        // Any failure during the check is printed and logged, not thrown.
        try {
            if (needSeconds != -1) {
                checkTaskProgress()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil2.logInfo(Unit)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_task
    }

    override fun lazyLoad() {

    }


    // The presenter is attached before loadTasks so its callbacks reach this view. initView runs
    // first because updateViews relies on the adapter and views.
    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        taskPresenter.attachView(this)
        initView()
        setupRefresh()
        loadTasks()
    }

}
