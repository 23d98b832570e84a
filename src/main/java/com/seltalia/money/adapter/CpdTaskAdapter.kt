/*
 * Shows a list of TzTaskBean entries as rows from one layout, each filled with an icon, title,
 * coin reward, a hint built from experienceSeconds and a button label picked by the bean's state.
 * Tapping a row or its button stores the tapped position in selectedPosition, which redraws the
 * whole list, and then passes the view and position to a listener. The listeners are lateinit and
 * are checked at bind time, so one assigned after a row is bound only takes effect once that row
 * is bound again.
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
import lib.image.loader.util.ImageLoader2 as ImageLoader

class CpdTaskAdapter(dataList: List<TzTaskBean>,
                     private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This holds the caller's own list reference, not a copy, so changes to that list appear only
     * after a notify call.
     */
    private val tasks = dataList
    // 选中位置变化时刷新整个列表
    var selectedPosition = 0
        private set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * The hint reads this value at bind time, so the default 30 shows "30" in every row; a new
     * value shows only in rows that are bound again.
     */
    var experienceSeconds: Int = 30
    lateinit var itemClickListener: OnItemLongClickListener
    lateinit var itemChildClickListener: OnItemClickListener2

    fun setOnItemChildClickListener(listener: OnItemClickListener2) {
        itemChildClickListener = listener
    }

    override fun getItemCount(): Int {
        return tasks.size
    }

    inner class CpdHistoryViewHolder(view: View) : CpdItemViewHolder(view)

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val bean = tasks[position]
        val holder = viewHolder as CpdItemViewHolder
        /**
         * The same icon serves as both the loading placeholder and the error image.
         */
        ImageLoader.loadWithPlaceholder(context, bean.icon, holder.iconView, R.mipmap.ic_cpd, R.mipmap.ic_cpd)
        holder.titleView.text = bean.title
        holder.coinView.text = "+${bean.coin}金币"
        holder.descView.text = "打开应用体验" + experienceSeconds + "秒，返回领取"

        /**
         * States outside 1 to 4 leave the label unchanged, so a recycled holder keeps the text of
         * the last row it showed.
         */
        when (bean.state) {
            1 -> holder.submitButton.text = "去试玩"
            2 -> holder.submitButton.text = "立即领取"
            3 -> holder.submitButton.text = "已完成"
            4 -> holder.submitButton.text = "继续试玩"
        }

        /**
         * The click lambdas keep the position from bind time, and the listener gets that value.
         */
        if (this::itemClickListener.isInitialized) {
            holder.itemView.setOnClickListener { view ->
                selectedPosition = position
                itemClickListener.onItemLongClick(view, position)
            }
        }
        if (this::itemChildClickListener.isInitialized) {
            // Nothing here changes the button's visibility, so this check depends on the layout.
            // Clearing the listener on a hidden button stops a recycled holder from firing the
            // callback of its previous row.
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

    /**
     * viewType is ignored, so every row uses the history layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context)
                .inflate(R.layout.item_task_recy_cpd_history, parent, false)
        return CpdHistoryViewHolder(view)
    }

    /**
     * findViewById returns null for any id the layout lacks, and binding that field then throws.
     */
    open class CpdItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iconView = view.findViewById<ImageView>(R.id.item_iv_avatar)
        val titleView = view.findViewById<TextView>(R.id.item_tv_title)
        val coinView = view.findViewById<TextView>(R.id.item_tv_coin)
        val descView = view.findViewById<TextView>(R.id.item_tv_text)
        val submitButton = view.findViewById<Button>(R.id.item_btn_submit)
    }
}
