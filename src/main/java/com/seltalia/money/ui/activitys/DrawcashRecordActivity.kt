/*
 * Shows a list of cash-out records fetched from the loan service and reloaded by pull-to-refresh.
 * The first screen setup and every refresh run the same request. On success the shared list is
 * cleared and refilled in place, and the adapter is told to redraw. A failed status or a network
 * error only ends the refresh spinner in a failed state and leaves the rows shown.
 */
package com.seltalia.money.ui.activitys

import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.seltalia.library.net.neterror.BaseSubscriber
import com.seltalia.library.net.neterror.Throwable
import com.seltalia.money.R
import com.seltalia.money.adapter.DrawcashRecordAdapter
import com.seltalia.money.manager.NetworkRequestManager
import com.seltalia.money.mvp.model.BaseResponse
import com.seltalia.money.mvp.model.DrawcashRecordBean
import com.seltalia.money.ui.activitys.base.BaseActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_drawcash_record.*

class DrawcashRecordActivity : BaseActivity(), View.OnClickListener,
    OnRefreshListener {
    // Passed to the adapter in initRecyclerView and refilled in place by loadRecords, so each
    // successful load replaces the previous rows.
    private val recordList: MutableList<DrawcashRecordBean.RecordsBean> = ArrayList()
    private var adapter: DrawcashRecordAdapter? = null

    override fun initViews() {
        tv_title.text = "提现记录"
        iv_left_icon.visibility = View.VISIBLE
        iv_left_icon.setImageResource(R.mipmap.ic_arrow_back)
        iv_left_icon.setOnClickListener(this)
        srl_drawcash.setOnRefreshListener(this)
        initRecyclerView()
        // initRecyclerView runs first, so the list is already bound to the adapter before the
        // first response can arrive.
        loadRecords()
    }

    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.iv_left_icon) {
            finish()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_drawcash_record
    }

    override fun shouldApplyPrimaryBackground(): Boolean {
        return false
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadRecords()
    }

    private fun initRecyclerView() {
        recy_drawcash.addItemDecoration(DividerItemDecoration(context, RecyclerView.VERTICAL))
        adapter = DrawcashRecordAdapter(this, recordList)
        recy_drawcash.adapter = adapter
    }

    private fun loadRecords() {
        NetworkRequestManager.getInstance(getBaseApplication()).execute(
            getBaseApplication().loanService.cashOutRecords,
            object : BaseSubscriber<BaseResponse<DrawcashRecordBean>>() {
                override fun onHandleSuccess(t: BaseResponse<DrawcashRecordBean>) {
                    // Only status 200 counts as success; any other status keeps the old rows and
                    // reports a failed refresh.
                    if (t.status == 200) {
                        srl_drawcash.finishRefresh(true)
                        // Clearing before adding makes a refresh replace the rows, so 3 old
                        // records and 2 new ones leave 2 rows, not 5.
                        recordList.clear()
                        recordList.addAll(t.data!!.records)
                        adapter?.notifyDataSetChanged()
                    } else {
                        srl_drawcash.finishRefresh(false)
                    }
                }

                override fun onHandleError(e: Throwable) {
                    srl_drawcash.finishRefresh(false)
                }
            }
        )
    }
}
