/*
 * Shows a list of cash withdrawal records in a RecyclerView, with a single placeholder row when
 * the list is empty. getItemCount and getItemViewType both test the same records list. An empty
 * list yields one item of view type 0, which onCreateViewHolder inflates from the empty layout and
 * onBindViewHolder leaves untouched. A non-empty list yields type 1 rows, each bound from the
 * record at its position. Binding turns the record's id, creation time, amount, payout channel,
 * failure message and status into text and colours.
 */
package com.seltalia.money.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.seltalia.money.R
import com.seltalia.money.mvp.model.DrawcashRecordBean
import com.seltalia.keepalive.time.TimeUtil2
import java.util.Date

class DrawcashRecordAdapter constructor(private val context: Context, private val records: MutableList<DrawcashRecordBean.RecordsBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // Reports one item for an empty list so the placeholder row has a slot; otherwise there is
        // one item per record.
        return if (records.isEmpty()) 1 else records.size
    }

    override fun getItemViewType(position: Int): Int {
        // Type 0 means the empty placeholder and 1 a record row; the position is ignored because
        // only the list's emptiness decides.
        return if (records.isEmpty()) 0 else 1
    }


    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (viewHolder) {
            is RecordViewHolder -> {
                // Only reached when records is non-empty, because RecordViewHolder is created only
                // for view type 1, so position indexes a real record.
                val recordsBean = records[position]
                viewHolder.applyNoText.text = "订单号:${recordsBean.cashId}"
                // The Date constructor treats createTime as milliseconds since the epoch.
                viewHolder.dateText.text = TimeUtil2.formatDate(Date(recordsBean.createTime), TimeUtil2.DATE_FORMAT)
                // Example: a cash of 12.5 shows as ￥12.50元; String.format uses the default locale,
                // so the decimal separator follows the device.
                viewHolder.moneyText.text = "￥${String.format("%.2f", recordsBean.cash)}元"
                // Any payChannel other than exactly "ALIPAY", null included, falls to the second
                // branch with the other account label and colour.
                if (TextUtils.equals(recordsBean.payChannel,"ALIPAY")) {
                    viewHolder.accountText.text = "提现账户：支付宝"
                    viewHolder.accountText.setTextColor(ContextCompat.getColor(context,R.color.color_7EE2FF))
                } else {
                    viewHolder.accountText.text = "提现账户：微信"
                    viewHolder.accountText.setTextColor(ContextCompat.getColor(context,R.color.color_4BB93F))
                }
                val failReason = recordsBean.errormsg
                // Null or empty errormsg hides the failure line; hiding it explicitly keeps a
                // recycled holder from showing an earlier record's message.
                if (TextUtils.isEmpty(failReason)) {
                    viewHolder.failText.visibility = View.GONE
                } else {
                    viewHolder.failText.visibility = View.VISIBLE
                    viewHolder.failText.text = "失败原因:$failReason"
                }
                // Status 0 and 1 show the processing label, 2 withdrawn, 3 and 4 failed, and any
                // other value unknown; each branch sets both text and colour, so a recycled holder
                // keeps nothing from its last record.
                when (recordsBean.status) {
                    0,1 -> {
                        viewHolder.statusText.text = "处理中"
                        viewHolder.statusText.setTextColor(ContextCompat.getColor(context,R.color.color_454A69))
                    }
                    3,4 -> {
                        viewHolder.statusText.text = "提现失败"
                        viewHolder.statusText.setTextColor(ContextCompat.getColor(context,R.color.color_FF5E5E))
                    }
                    2 -> {
                        viewHolder.statusText.text = "已提现"
                        viewHolder.statusText.setTextColor(ContextCompat.getColor(context,R.color.color_BEC2CC))
                    }
                    else -> {
                        viewHolder.statusText.text = "未知"
                        viewHolder.statusText.setTextColor(ContextCompat.getColor(context,R.color.color_454A69))
                    }
                }
            }
            is EmptyViewHolder -> return
        }
    }

    /**
     * 创建viewHolder
     *
     * @param parent   父View
     * @param viewType 布局类型
     * @return ViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType comes from getItemViewType; any value other than 0 inflates the record layout.
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_empty, parent, false)
                EmptyViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_list_drawcashrecord, parent, false)
                RecordViewHolder(view)
            }
        }
    }

    /**
     * Looks up the six TextViews once per inflated row so binding does not search the view tree
     * again.
     */
    inner class RecordViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val applyNoText: TextView = view.findViewById(R.id.tv_drawcashrecord_applyno)
        val dateText: TextView = view.findViewById(R.id.tv_drawcashrecord_date)
        val moneyText: TextView = view.findViewById(R.id.tv_drawcashrecord_money)
        val statusText: TextView = view.findViewById(R.id.tv_drawcashrecord_status)
        val accountText: TextView = view.findViewById(R.id.tv_drawcashrecord_account)
        val failText: TextView = view.findViewById(R.id.tv_drawcashrecord_fail)
    }

    inner class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


}
