/*
 * Shows the download-and-trial task screen as one or two pager tabs, and puts a confirmation
 * dialog in front of every exit. initViews sets up the title bar, registers the activity with
 * ToastUtils, builds the tabs and then wires the back icon. The history tab and the tab strip
 * appear only when AppConfig.isAuthed is true. The hardware back key and the back icon both open
 * showExitDialog, and only the dialog's right button finishes the activity.
 */
package com.seltalia.money.ui.activitys

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.seltalia.money.R
import com.seltalia.money.adapter.TabFragmentAdapter
import com.seltalia.money.device.AppConfig
import com.seltalia.money.ui.activitys.base.BaseActivity
import com.seltalia.money.ui.fragment.TaskCpdFragment
import com.seltalia.money.ui.fragment.TaskCpdHistoryFragment
import com.seltalia.money.ui.widgets.CustomDialogAsApple
import com.seltalia.money.ui.widgets.DialogListener
import com.seltalia.money.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_task_cpd.*

class TaskCpdActivity : BaseActivity(), View.OnClickListener {
    // Holds the latest exit dialog so that its own listener can dismiss it; each showExitDialog
    // call replaces it, and onDestroy clears it.
    private var dialog: CustomDialogAsApple? = null

    private fun showExitDialog() {
        dialog = CustomDialogAsApple(this, object : DialogListener {
            override fun onClick(v: View) {
                // Either button dismisses the dialog, but only the right one also finishes the
                // activity; the left one keeps the user on the page.
                if (dialog != null && dialog!!.isShowing) {
                    dialog!!.dismiss()
                }
                if (v.id == R.id.dialog_btn_right) {
                    finish()
                }
            }
        }).apply {
            setTitle("提示")
            setContent("退出当前页面将会重置当前任务状态")
            setLeft("取消")
            setRight("确定")
            show()
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_task_cpd

    override  fun shouldApplyPrimaryBackground(): Boolean {
        return false
    }

    private fun bindBackClick() {
        findViewById<ImageView>(R.id.iv_left_icon).setOnClickListener(this)
    }

    private fun initTabs() {
        val tabDescList = ArrayList<String>()
        val fragmentList = ArrayList<Fragment>()
        tabDescList.add("每日精选")
        fragmentList.add(TaskCpdFragment())

        // Users who are not authed get a single tab, so the tab strip is hidden instead of showing
        // one lone label.
        if (AppConfig.isAuthed) {
            tabDescList.add("获取更多金币")
            fragmentList.add(TaskCpdHistoryFragment())
            xtTaskCpd.visibility = View.VISIBLE
        } else {
            xtTaskCpd.visibility = View.GONE
        }

        xtTaskCpd.overScrollMode = View.OVER_SCROLL_NEVER
        val adapter = TabFragmentAdapter(supportFragmentManager, fragmentList, tabDescList)
        val pager: ViewPager = findViewById(R.id.vpTaskCpd)
        pager.adapter = adapter
        // The tab count is 1 or 2, depending on the auth branch above.
        val length = tabDescList.size
        xtTaskCpd.setxTabDisplayNum(length)

        xtTaskCpd.setupWithViewPager(vpTaskCpd)
    }

    fun selectHistoryTab() {
        // Index 1 is the history page, which initTabs adds only when AppConfig.isAuthed is true.
        vpTaskCpd.setCurrentItem(1, true)
    }

    override fun initViews() {
        tv_title.text = "下载试玩任务"
        iv_left_icon.visibility = View.VISIBLE
        iv_left_icon.setImageResource(R.mipmap.ic_arrow_back)

        activityContext
        ToastUtils.bindExitReceiver(this@TaskCpdActivity)
        initTabs()
        bindBackClick()
    }

    override fun onBackPressed() {
        showExitDialog()
    }

    override fun onClick(v: View?) {
        if (v != null) {
            when (v.id) {
                R.id.iv_left_icon -> {
                    showExitDialog()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        dialog = null
    }
}
