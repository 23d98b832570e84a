/*
 * Shows the user's coin records in a RecyclerView with pull-to-refresh. initViews wires the back
 * icon and the refresh listener, builds the adapter over recordList and then loads the data, and
 * every pull repeats the same request through onRefresh. initRecycler runs before loadRecords, so
 * the adapter already exists when a response arrives. The adapter holds the same list instance
 * that loadRecords clears and refills, which is why a notifyDataSetChanged call is enough to show
 * new data.
 */
package com.seltalia.money.ui.activitys

import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import com.seltalia.library.net.neterror.BaseSubscriber
import com.seltalia.money.R
import com.seltalia.money.adapter.GoldRecordAdapter
import com.seltalia.money.manager.NetworkRequestManager
import com.seltalia.money.mvp.model.BaseResponse
import com.seltalia.money.mvp.model.GoldRecordBean
import com.seltalia.money.ui.activitys.base.BaseActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_drawcash_record.*

class CoinRecordActivity : BaseActivity(), View.OnClickListener, OnRefreshListener {
    override fun getLayoutResId(): Int {
        return R.layout.activity_drawcash_record
    }

    // 声明RecyclerView的适配器变量
    private var adapter: GoldRecordAdapter? = null

    // 声明金币记录列表的变量
    private val recordList = mutableListOf<GoldRecordBean.ListBean>()

    override fun shouldApplyPrimaryBackground(): Boolean {
        return false
    }

    // 初始化视图相关的方法
    override fun initViews() {
        // 设置标题文本
        tv_title.text = "金币明细"
        // 显示返回按钮图标
        iv_left_icon.visibility = View.VISIBLE
        // 设置返回按钮图标资源
        iv_left_icon.setImageResource(R.mipmap.ic_arrow_back)
        // 设置返回按钮的点击监听器
        iv_left_icon.setOnClickListener(this)
        // 设置SmartRefreshLayout的刷新监听器
        srl_drawcash.setOnRefreshListener(this)
        // 初始化RecyclerView
        initRecycler()
        // 加载记录列表数据
        loadRecords()
    }

    // 加载记录列表数据的方法
    private fun loadRecords() {
        // 获取网络请求管理器实例
        val networkManager = NetworkRequestManager.getInstance(baseApplication)
        // 获取应用的基础上下文
        val baseApplication = baseApplication
        // 获取loanService
        val loanService = baseApplication.loanService
        // 执行网络请求，获取金币记录数据
        networkManager.execute(loanService.getCoinRecords(),
            object : BaseSubscriber<BaseResponse<GoldRecordBean>>() {
                // Only status 200 replaces the list; any other status leaves the old rows on
                // screen and just ends the refresh as failed.
                override fun onResult(t: BaseResponse<GoldRecordBean>) {
                    // 如果请求成功
                    if (t.status == 200) {
                        // 完成刷新
                        srl_drawcash.finishRefresh(true)
                        // 清空记录列表
                        recordList.clear()
                        // 将请求返回的数据添加到记录列表中
                        recordList.addAll(t.data.list)
                        // 通知适配器数据发生变化
                        adapter?.notifyDataSetChanged()
                    } else {
                        // 如果请求不成功，完成刷新
                        srl_drawcash.finishRefresh(false)
                    }
                }

                // A failed request also closes the refresh indicator as unsuccessful and keeps the
                // rows already shown.
                override fun onHandleError(e: com.seltalia.library.net.neterror.Throwable) {
                    // 完成刷新
                    srl_drawcash.finishRefresh(false)
                }
            })
    }

    // 初始化RecyclerView的方法
    private fun initRecycler() {
        // 初始化适配器
        adapter = GoldRecordAdapter(this, recordList)
        // 添加分割线
        recy_drawcash.addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            )
        )
        // 设置适配器
        recy_drawcash.adapter = adapter
    }

    // 处理点击事件的方法
    override fun onClick(v: View?) {
        // Only the back icon is registered with this listener, so other ids fall through with no
        // effect.
        when (v?.id) {
            R.id.iv_left_icon -> finish()
        }
    }

    // 处理刷新事件的方法
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // A pull reruns the full request, and the list is replaced rather than appended, so
        // repeated pulls do not duplicate rows.
        loadRecords()
    }

}
