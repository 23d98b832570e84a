/*
 * Shows AutoListBean.AutoDataBean tasks in item_fragment_main_welfare rows. Each row gets a title,
 * a subtitle, button text, a progress bar with a complete/max label, and a plus-prefixed cash
 * amount. Each bind attaches a WelfareTaskClickListener to the button, which acts on the bean's
 * toType. With doTask it opens the page chosen by carrierTypeEnum, and with doTips it shows
 * failTips in a toast. The listener gets its Context through the adapter, which is why context is
 * a public val. setItems does not notify RecyclerView, so the caller must refresh it.
 */
package com.seltalia.money.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import base.common.ui.click.listener.BaseClickListener
import com.seltalia.money.R
import com.seltalia.money.mvp.model.AutoListBean.AutoDataBean
import com.seltalia.money.ui.adapter.listener.OnItemClickListener2
import com.seltalia.money.ui.adapter.listener.OnItemLongClickListener
import com.seltalia.money.utils.JumpActivityUtils
import com.seltalia.money.utils.ToastUtil2

class WelfareAdapter(
    val context: Context,
    private var items: List<AutoDataBean>? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var itemClickListener: OnItemLongClickListener? = null
    private var buttonClickListener: OnItemClickListener2? = null

    fun setButtonClickListener(listener: OnItemClickListener2) {
        buttonClickListener = listener
    }

    fun setItems(items: List<AutoDataBean>?) {
        this.items = items
    }

    override fun getItemCount(): Int {
        // A null list means zero rows.
        return if (items == null) 0 else items!!.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (itemClickListener != null) {
                    itemClickListener!!.onItemLongClick(v, position)
                }
            }
        })
        if (items == null) return
        if (holder is WelfareViewHolder) {
            holder.button.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (buttonClickListener != null) {
                        buttonClickListener!!.onItemClick2(v, position)
                    }
                }
            })
            val bean = items!![position]
            if (bean == null) return
            holder.title.text = bean.title
            holder.content.setText(bean.titleBottom)
            holder.button.setText(bean.buttonText)
            // max is set before progress because ProgressBar clamps progress to the current max.
            // With an old max of 5, a complete of 7 would otherwise be stored as 5.
            holder.progressBar.max = bean.max
            holder.progressBar.progress = bean.complete
            holder.button.setText(bean.buttonText)
            holder.button.setOnClickListener(
                WelfareTaskClickListener(bean, this, holder, position)
            )
            // The label reads complete/max, so complete 3 and max 5 give 3/5.
            holder.progressText.setText(bean.complete.toString() + "/" + bean.max)
            // The cash gets a plus sign in front, so 20 shows as +20.
            holder.cashText.setText("+" + bean.cash.toString())
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view is inflated against parent without being attached, so it gets the parent's
        // layout params and RecyclerView attaches it itself.
        val layoutInflater = LayoutInflater.from(context)
        val view = layoutInflater.inflate(
            R.layout.item_fragment_main_welfare,
            parent, false
        )
        return WelfareViewHolder(view)
    }

    private inner class WelfareViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val title: TextView
        val progressText: TextView
        val button: TextView
        val content: TextView
        val progressBar: ProgressBar
        val cashText: TextView

        init {
            title = itemView.findViewById<View>(R.id.item_task_title) as TextView
            progressText = itemView.findViewById<View>(R.id.item_task_progress) as TextView
            button = itemView.findViewById<View>(R.id.item_task_click) as TextView
            content = itemView.findViewById<View>(R.id.item_task_content) as TextView
            progressBar = itemView.findViewById<View>(R.id.item_task_pb) as ProgressBar
            cashText = itemView.findViewById<View>(R.id.textView6) as TextView
        }
    }

    /**
     * A nested class that keeps the bean from the bind that created it. Each rebind installs a new
     * instance, so a recycled holder never acts on a stale bean.
     */
    class WelfareTaskClickListener(
        private val bean: AutoDataBean,
        private val adapter: WelfareAdapter,
        holder: RecyclerView.ViewHolder,
        position: Int
    ) : BaseClickListener() {
        override fun onViewClick(v: View) {
            super.onViewClick(v)
            // Any toType other than these two values makes the tap do nothing beyond the base
            // handling.
            if (bean.toType.equals("doTask")) {
                JumpActivityUtils.jumpToPage(bean.carrierTypeEnum, adapter.context)
            } else if (bean.toType.equals("doTips")) {
                ToastUtil2.showToast(adapter.context, bean.failTips)
            }
        }
    }
}
