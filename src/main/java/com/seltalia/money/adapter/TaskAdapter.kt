/*
 * Shows TzTaskBean rows in two layouts chosen per item: entries with isShCpd set get the ad
 * layout, whose ADContainer receives the bean's coralAd, and all others get the plain layout. Both
 * holders extend TaskViewHolder, so binding fills the icon, title, coin and button label the same
 * way for each. It then wires row and button clicks that set selectedPosition, which redraws the
 * whole list, before calling the listeners the caller assigned. getItemViewType and
 * onCreateViewHolder must agree on the 0 and 1 codes.
 */
package com.seltalia.money.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seltalia.money.R
import com.seltalia.money.mvp.model.TzTaskBean
import com.seltalia.money.ui.adapter.listener.OnItemClickListener2
import com.seltalia.money.ui.adapter.listener.OnItemLongClickListener
import com.tz.sdk.core.ui.ADContainer
import lib.image.loader.util.ImageLoader2 as ImageLoader
import java.lang.ref.WeakReference

class TaskAdapter(dataList: List<TzTaskBean>, private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This is the caller's list reference, not a copy, so changes appear only after a notify call.
     */
    private val tasks = dataList
    // 选中位置变化时刷新整个列表
    var selectedPosition = 0
        private set(value) {
            field = value
            notifyDataSetChanged()
        }
    lateinit var itemClickListener: OnItemLongClickListener
    lateinit var itemChildClickListener: OnItemClickListener2

    fun setOnItemChildClickListener(listener: OnItemClickListener2) {
        itemChildClickListener = listener
    }

    override fun getItemCount(): Int {
        return tasks.size
    }

    /**
     * Only this holder has the ad container, and only rows created with type 0 get it.
     */
    inner class AdTaskViewHolder(view: View) : TaskViewHolder(view) {
        val adContainer = view.findViewById<ADContainer>(R.id.ad_container)
    }

    inner class CpdTaskViewHolder(view: View) : TaskViewHolder(view)

    /**
     * For example, a list of [isShCpd=true, isShCpd=false] gives types 0 and 1, and these map to
     * the ad holder and the plain holder.
     */
    override fun getItemViewType(position: Int): Int {
        if (tasks[position].isShCpd) {
            return 0
        }
        return 1
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val bean = tasks[position]
        // Only ad holders receive the ad model. Plain holders skip this step and go straight to
        // the shared fields.
        if (viewHolder is AdTaskViewHolder) {
            viewHolder.adContainer.setAdModel(bean.coralAd)
        }
        val holder = viewHolder as TaskViewHolder
        // This load has no placeholder, so a recycled row can show its old icon until the new one
        // arrives.
        ImageLoader.load(context, bean.icon, holder.iconView)
        holder.titleView.text = bean.title
        holder.coinView.text = "+${bean.coin}金币"

        // States outside 0 to 4 leave the previous label, which a recycled holder may still show.
        when (bean.state) {
            0 -> holder.submitButton.text = "立即下载"
            1 -> holder.submitButton.text = "去试玩"
            2 -> holder.submitButton.text = "立即领取"
            3 -> holder.submitButton.text = "已完成"
            4 -> holder.submitButton.text = "继续试玩"
        }

        // The position is captured at bind time. Setting selectedPosition calls
        // notifyDataSetChanged, and that rebinds every row.
        if (this::itemClickListener.isInitialized) {
            holder.itemView.setOnClickListener { view ->
                selectedPosition = position
                itemClickListener.onItemLongClick(view, position)
            }
        }
        if (this::itemChildClickListener.isInitialized) {
            // Clearing the listener when the button is hidden stops a recycled holder from keeping
            // its previous row's callback.
            if (holder.submitButton.visibility == View.VISIBLE) {
                holder.submitButton.setOnClickListener { view ->
                    selectedPosition = position
                    itemChildClickListener.onItemClick2(view, position)
                }
            } else {
                holder.submitButton.setOnClickListener(null)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 0 must produce an AdTaskViewHolder, because onBindViewHolder uses the is-check to
        // decide whether to set the ad model.
        if (viewType == 0) {
            val view = LayoutInflater.from(WeakReference<Context>(context).get())
                    .inflate(R.layout.item_task_recy, parent, false)
            return AdTaskViewHolder(view)
        }
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.item_task_recy_cpd, parent, false)
        return CpdTaskViewHolder(view)
    }

    /**
     * descView is looked up, but binding never writes to it.
     */
    open class TaskViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iconView = view.findViewById<ImageView>(R.id.item_iv_avatar)
        val titleView = view.findViewById<TextView>(R.id.item_tv_title)
        val coinView = view.findViewById<TextView>(R.id.item_tv_coin)
        val descView = view.findViewById<TextView>(R.id.item_tv_text)
        val submitButton = view.findViewById<Button>(R.id.item_btn_submit)
    }
}
