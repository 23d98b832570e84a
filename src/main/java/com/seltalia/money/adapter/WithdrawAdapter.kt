/*
 * Lists the withdrawal options from WithdrawBean.list in item_withdraw rows. Each row shows the
 * remaining uses, the top label and the cash amount, and exhausted options use the ash drawables.
 * A tap goes through WithdrawItemClickListener to validateWithdraw. It checks the balance, then
 * the frequency, then the status, then the type, and the first check that stops returns early. The
 * constructor's OnWithdrawClickListener is called while binding, not on tap.
 */
package com.seltalia.money.adapter

import android.content.Context
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import base.common.ui.click.listener.BaseClickListener
import com.seltalia.money.R
import com.seltalia.money.mvp.model.WithdrawBean
import com.seltalia.money.mvp.model.WithdrawItemBean
import com.seltalia.money.utils.ToastUtil2

class WithdrawAdapter(
    private val context: Context,
    private val withdrawBean: WithdrawBean?,
    private val listener: OnWithdrawClickListener?,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private fun validateWithdraw(bean: WithdrawItemBean?) {
        // A null withdrawBean or bean counts as 0 coins. A balance of 50 against an option costing
        // 100 stops here with a toast, while a null option passes.
        if ((if (withdrawBean == null) 0 else withdrawBean.coin) < (if (bean == null) 0 else bean.coin)) {
            ToastUtil2.showToast(context, "金币余额不足")
            return
        }
        // A null bean counts as frequency 0 and ends here without any toast.
        if ((if (bean == null) 0 else bean.frequency) <= 0) {

            return
        }
        // A false status returns after its needDo handling, so the type branch below does not run.
        if (bean?.status == false) {
            // When needDo is tips, the option's own failTips is shown.
            when (bean.needDo) {
                "tips" -> {
                    ToastUtil2.showToast(context, bean?.failTips)
                }

                "doTask" -> {
                }

            }
            return
        }
        // Reached only for a non-null bean that has frequency above zero and a status that is not
        // false.
        when (bean?.type) {
            "register" -> {//新人提现
                ToastUtil2.showToast(context, "新人提现 成功")
            }

            "task" -> {

            }
        }

    }


    override fun getItemCount(): Int {
        // There are zero rows when either withdrawBean or its list is null.
        return if (withdrawBean == null || null==withdrawBean.list) 0 else withdrawBean.list!!.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (withdrawBean == null) return;
        val list=withdrawBean.list ?: return
        // A null entry binds nothing, so the recycled holder keeps its earlier drawables and
        // texts.
        val bean = list[position] ?: return
        if (holder !is WithdrawViewHolder) return
        // A frequency of 0 or below picks the ash drawables for both the label and the background.
        if (bean.frequency <= 0) {
            holder.label.background=ContextCompat.getDrawable(context,R.drawable.bg_withdraw_item_title_ash)
            holder.background.background=ContextCompat.getDrawable(context,R.drawable.bg_withdraw_item_round_ash)
        }else{
            holder.label.background=ContextCompat.getDrawable(context,R.drawable.bg_withdraw_item_title_line)
            holder.background.background=(ContextCompat.getDrawable(context,R.drawable.bg_withdraw_item_round))
        }
        // This runs on every bind of a register row, so the callback fires again whenever that row
        // is rebound.
        if (bean.type=="register" && listener!=null) listener.onClick(holder.background)
        // Negative counts are shown too. The two-argument Html.fromHtml exists from API 24 (N), so
        // older devices use the one-argument form.
        if (bean.frequency!=0){
            holder.frequency.visibility=View.VISIBLE
            holder.frequency.text= if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) Html.fromHtml("剩余<font color='#EC766D'>${bean.frequency}</font>次", Html.FROM_HTML_MODE_LEGACY) else Html.fromHtml("剩余<font color='#EC766D'>${bean.frequency}</font>次")
        }else {
            holder.frequency.visibility=View.INVISIBLE
        }
        // INVISIBLE rather than GONE keeps the label's layout space when topText is missing.
        if (bean.topText!=null){
            holder.label.visibility=View.VISIBLE
            holder.label.text=bean.topText
        }else{
            holder.label.visibility=View.INVISIBLE
        }
        holder.amount.text=bean.cash.toString()
        holder.background.setOnClickListener(WithdrawItemClickListener(bean,this,holder))


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        val view =
            layoutInflater.inflate(R.layout.item_withdraw, parent, false)
        return WithdrawViewHolder(view)
    }

    private inner class WithdrawViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val amount: TextView
        val frequency: TextView
        val label: TextView
        val background: ConstraintLayout

        init {
            amount = itemView.findViewById(R.id.tv_amount)
            frequency = itemView.findViewById(R.id.tv_frequency)
            label = itemView.findViewById(R.id.tv_label)
            background=itemView.findViewById(R.id.bg)
        }
    }

    /**
     * It takes the adapter explicitly because it is nested, not inner. The private
     * validateWithdraw is still reachable because the class is declared inside WithdrawAdapter.
     */
    class WithdrawItemClickListener(
        private val bean: WithdrawItemBean, private val adapter: WithdrawAdapter,
        holder: RecyclerView.ViewHolder
    ) : BaseClickListener() {
        override fun onViewClick(v: View) {
            adapter.validateWithdraw(bean)
        }
    }

    /**
     * Called from onBindViewHolder with the row's background view for each register row.
     */
    interface OnWithdrawClickListener {
        fun onClick(v: View)
    }
}
