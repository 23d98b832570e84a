/*
 * Renders a list of cash-out amounts from DrawcashBean entries, each row showing the amount, its
 * remark and a coin estimate, with the row at selectedPosition highlighted. The constructor picks
 * the first row that can cash out as the initial selection. Taps go to the OnItemLongClickListener
 * with the row position, and then every row is rebound. The listener must be set before any tap,
 * and context is filled in by onCreateViewHolder before any bind. While isDisabled is true, taps
 * are ignored and every row is drawn unselected.
 */
package com.seltalia.money.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.seltalia.money.R
import com.seltalia.money.mvp.model.DrawcashBean
import com.seltalia.money.ui.adapter.listener.OnItemLongClickListener

class DrawcashAdapter(private val priceList: List<DrawcashBean.CashOutMoneyArrBean>, remark: String) : RecyclerView.Adapter<DrawcashAdapter.DrawcashViewHolder>() {
    /**
     * Index of the highlighted row, read on every bind. The adapter sets it only in init, so any
     * later change comes from outside and shows on the next rebind.
     */
    var selectedPosition: Int = 0
    /**
     * When true, taps do nothing and every row uses the unselected style.
     */
    var isDisabled: Boolean = false

    /**
     * Must be assigned through setOnItemClickListener before the first tap; reading it unset
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mOnItemClickListener: OnItemLongClickListener
    /**
     * Assigned from the parent in onCreateViewHolder, which RecyclerView calls before binding that
     * holder, so the color lookups in onBindViewHolder can use it.
     */
    lateinit var context: Context

    init {
        // 默认选中第一个可提现的金额
        if (priceList.size > 0) {
            // If no entry can cash out, selectedPosition keeps its default of 0; an empty list
            // also leaves it at 0.
            var i = 0
            val size = priceList.size
            while (i < size) {
                if (priceList[i].isCanCashOut) {
                    selectedPosition = i
                    break
                }
                i++
            }

        }
    }

    /**
     * 点击事件回调
     */
    fun setOnItemClickListener(listener: OnItemLongClickListener) {
        mOnItemClickListener = listener
    }

    override fun onBindViewHolder(holder: DrawcashViewHolder, position: Int) {
        val bean = priceList[position]
        // Amounts of 1 or more are rounded with no decimals, so 12.0 shows as "12元". Below 1 the
        // plain toString is kept, so 0.3 shows as "0.3元" and is not rounded to "0元".
        if (bean.money>=1) {
            holder.cashView.text = String.format("%.0f",bean.money) + "元"
        } else {
            holder.cashView.text = bean.money.toString() + "元"
        }
        holder.hintView.text = bean.remark
        // The estimate is money times 10000, rounded to a whole number; for example, 0.3 gives
        // "约3000金币".
        holder.goldView.text = "约" + String.format("%.0f",bean.money * 10000) + "金币"
        // The lambda captures the position at bind time. notifyDataSetChanged then rebinds every
        // row, which redraws the highlight after the listener runs.
        holder.layout.setOnClickListener {
            if (!isDisabled) {
                mOnItemClickListener.onItemLongClick(holder.layout, position)
                notifyDataSetChanged()
            }
        }
        // Every branch sets all three text colors and the background because holders are recycled
        // and would otherwise keep the previous row's style.
        if (!isDisabled) {
            if (bean.isCanCashOut) {
                if (selectedPosition == position) {
                    holder.cashView.setTextColor(ContextCompat.getColor(context,R.color.white))
                    holder.hintView.setTextColor(ContextCompat.getColor(context,R.color.white))
                    holder.goldView.setTextColor(ContextCompat.getColor(context,R.color.white))
                    holder.layout.setBackgroundResource(R.drawable.shape_vip_adapter_none)
                } else {
                    holder.cashView.setTextColor(ContextCompat.getColor(context,R.color.black))
                    holder.hintView.setTextColor(ContextCompat.getColor(context,R.color.gray))
                    holder.goldView.setTextColor(ContextCompat.getColor(context,R.color.gray))
                    holder.layout.setBackgroundResource(R.drawable.shape_vip_adapter)
                }
            } else {
                holder.cashView.setTextColor(ContextCompat.getColor(context,R.color.black))
                holder.hintView.setTextColor(ContextCompat.getColor(context,R.color.gray))
                holder.goldView.setTextColor(ContextCompat.getColor(context,R.color.gray))
                holder.layout.setBackgroundResource(R.drawable.shape_vip_adapter)
            }
        } else {
            holder.cashView.setTextColor(ContextCompat.getColor(context,R.color.black))
            holder.hintView.setTextColor(ContextCompat.getColor(context,R.color.gray))
            holder.goldView.setTextColor(ContextCompat.getColor(context,R.color.gray))
            holder.layout.setBackgroundResource(R.drawable.shape_vip_adapter)
        }

        // While enabled, this second pass replaces the styling above using selectedPosition alone.
        // The block above therefore decides the final look only when isDisabled is true.
        if (!isDisabled) {
            if (selectedPosition == position) {
                holder.cashView.setTextColor(ContextCompat.getColor(context,R.color.white))
                holder.hintView.setTextColor(ContextCompat.getColor(context,R.color.white))
                holder.goldView.setTextColor(ContextCompat.getColor(context,R.color.white))
                holder.layout.setBackgroundResource(R.drawable.shape_vip_adapter_none)
            } else {
                holder.cashView.setTextColor(ContextCompat.getColor(context,R.color.black))
                holder.hintView.setTextColor(ContextCompat.getColor(context,R.color.gray))
                holder.goldView.setTextColor(ContextCompat.getColor(context,R.color.gray))
                holder.layout.setBackgroundResource(R.drawable.shape_vip_adapter)
            }
        }
        holder.itemView.tag = position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DrawcashViewHolder {
        context = parent.context
        val view = LayoutInflater.from(context).inflate(R.layout.item_rv_drawcash, parent, false)
        return DrawcashViewHolder(view)
    }

    /**
     * Looks up the four views once per inflated row, so binds do not repeat findViewById.
     */
    inner class DrawcashViewHolder (view: View): RecyclerView.ViewHolder(view){
        val layout: LinearLayout = view.findViewById(R.id.llDrawItem)
        val hintView: TextView = view.findViewById(R.id.tvDrawItemHint)
        val cashView: TextView = view.findViewById(R.id.tvDrawItemCash)
        val goldView: TextView = view.findViewById(R.id.tvDrawItemGold)
    }

    override fun getItemCount(): Int {
        return priceList.size
    }
}
