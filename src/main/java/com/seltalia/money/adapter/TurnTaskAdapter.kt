/*
 * Lists TurnBean.DownloadBottomsBean tasks, each row showing a title, content text, coin reward
 * and an action view whose text comes from the bean. The status picks the action's style: any
 * nonzero status uses the complete background with white text, and zero uses the orange background
 * with color_FB560C text. Taps on the row and on the action go to nullable listeners, so a tap
 * does nothing while its listener is null.
 */
package com.seltalia.money.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seltalia.money.R
import com.seltalia.money.mvp.model.TurnBean
import com.seltalia.money.ui.adapter.listener.OnItemClickListener2
import com.seltalia.money.ui.adapter.listener.OnItemLongClickListener

class TurnTaskAdapter(private val context: Context,
                      private val taskData: MutableList<TurnBean.DownloadBottomsBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    private var itemClickListener: OnItemLongClickListener? = null
    /**
     * The caller assigns this, and a tap reads it when the tap happens, so a listener set later
     * still applies to rows already bound.
     */
    var childClickListener: OnItemClickListener2? = null
    override fun getItemCount(): Int {
        return taskData.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each bind replaces the previous listener, and the position captured is the one from bind
        // time.
        holder.itemView.setOnClickListener {
            itemClickListener?.onItemLongClick(it, position)
        }
        val bean = taskData[position]
        // onCreateViewHolder only creates TurnTaskViewHolder, so this check always passes for
        // holders from this adapter.
        if (holder is TurnTaskViewHolder){
            holder.clickView.setOnClickListener {
                childClickListener?.onItemClick2(it, position)
            }
            holder.titleView.text = bean.title
            holder.contentView.text = bean.context
            holder.clickView.text = bean.buttonText
            holder.moneyView.text = " +${bean.coin}金币"
            // Both branches set the background and text color, so a recycled row never keeps the
            // previous style. For example, status 1 or -1 gets the complete style, and only 0 gets
            // the orange one.
            if (bean.status != 0){
                holder.clickView.setBackgroundResource(R.drawable.shape_btn_orange_complete)
                holder.clickView.setTextColor(Color.WHITE)
            }else{
                holder.clickView.setBackgroundResource(R.drawable.shape_btn_orange)
                holder.clickView.setTextColor(context.resources.getColor(R.color.color_FB560C))
            }
        }
    }
    private inner class TurnTaskViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes holder creation throw NullPointerException if the layout lacks any of these
         * ids.
         */
        val titleView = view.findViewById<TextView>(R.id.item_task_title)!!
        val moneyView = view.findViewById<TextView>(R.id.item_task_money)!!
        val clickView = view.findViewById<TextView>(R.id.item_task_click)!!
        val contentView = view.findViewById<TextView>(R.id.item_task_content)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.item_fragment_main_turn_task, parent, false)
        return TurnTaskViewHolder(view)
    }


}
