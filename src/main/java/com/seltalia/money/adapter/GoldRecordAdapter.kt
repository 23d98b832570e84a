/*
 * Shows a list of reward records, or a single placeholder row when the list is empty. getItemCount
 * and getItemViewType agree on the empty case, so onCreateViewHolder inflates item_empty and
 * onBindViewHolder skips it. Otherwise each record row may open with a day header, then shows the
 * time, the description and a signed amount. The amount's color depends on the record's type and
 * rewardType. The caller-supplied context is used for inflation and for resources.
 */
package com.seltalia.money.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.seltalia.money.R
import com.seltalia.money.mvp.model.GoldRecordBean

class GoldRecordAdapter(private val context: Context, private val coinData: List<GoldRecordBean.ListBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // Returns 1 for an empty list so that the placeholder row (view type 0) is still
        // displayed.
        return if (coinData.isEmpty()) 1 else coinData.size
    }

    // 0: 空布局, 1: 记录条目
    override fun getItemViewType(position: Int): Int {
        if (coinData.isEmpty()) {
            return 0
        }
        return 1
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The placeholder has nothing to bind.
        if (viewHolder is EmptyViewHolder) {
            return
        }
        val holder = viewHolder as GoldRecordViewHolder
        val bean = coinData[position]
        // Only rows flagged isShowDay show the date header. Other rows hide it with GONE, which
        // also clears a header left behind by a recycled row.
        if (bean.isShowDay) {
            holder.dateView.setVisibility(View.VISIBLE)
            holder.dateView.setText(bean.day)
            val day = bean.day
            // Day labels containing "今" get no left icon, and all others get ic_goldrecord_time.
            // Both branches set the drawable so a recycled row never keeps the wrong one.
            if (day.contains("今")) {
                holder.dateView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)

            } else {
                holder.dateView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.ic_goldrecord_time), null, null, null)
            }


        } else {
            holder.dateView.setVisibility(View.GONE)
        }
        holder.timeView.setText(bean.time)
        holder.contentView.setText(bean.goldText)
        // A nonzero type is shown as a deduction in color_4BB93F whatever the reward type. For
        // example, type 1, rewardType 0 and unitCoin 50 show "-50" labelled "金币".
        if (bean.type != 0) {
            if (bean.rewardType == 0) {
                holder.cashTypeView.setText("金币")
            } else {
                holder.cashTypeView.setText("钻石")
            }

            holder.cashView.setText("-" + bean.unitCoin)
            holder.cashView.setTextColor(ContextCompat.getColor(context, R.color.color_4BB93F))


        } else {
            // Type 0 gets a "+" sign, colored color_FF9837 when rewardType is 0 and color_63A0B9
            // otherwise.
            if (bean.rewardType == 0) {
                holder.cashTypeView.setText("金币")
                holder.cashView.setTextColor(ContextCompat.getColor(context, R.color.color_FF9837))

            } else {
                holder.cashTypeView.setText("钻石")
                holder.cashView.setTextColor(ContextCompat.getColor(context, R.color.color_63A0B9))
            }
            holder.cashView.setText("+" + bean.unitCoin)

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            val emptyView = LayoutInflater.from(context).inflate(R.layout.item_empty, parent, false)
            return EmptyViewHolder(emptyView)
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.item_list_goldrecord, parent, false)
            return GoldRecordViewHolder(view)
        }
    }

    /**
     * Caches the five text views of a record row.
     */
    inner class GoldRecordViewHolder internal constructor(view: View) : RecyclerView.ViewHolder(view) {
        val dateView: TextView = view.findViewById(R.id.tv_goldrecord_date)
        val timeView: TextView = view.findViewById(R.id.tv_goldrecord_time)
        val contentView: TextView = view.findViewById(R.id.tv_goldrecord_content)
        val cashView: TextView = view.findViewById(R.id.tv_goldrecord_cash)
        val cashTypeView: TextView = view.findViewById(R.id.tv_goldrecord_cash_type)
    }

    inner class EmptyViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView)

}
