/*
 * Binds a nullable list of MyInfo.AutoListBean rows into item_fragment_main_my_task views. Each
 * MyTaskViewHolder looks up its child views once. onBindViewHolder fills the texts from baseConfig
 * and sizes the progress bar from otherConfig. Row and button taps go to the stored listeners with
 * the position captured at bind time. setItems only swaps the reference and does not notify
 * RecyclerView, so the caller must refresh the list afterwards.
 */
package com.seltalia.money.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seltalia.money.R
import com.seltalia.money.mvp.model.MyInfo
import com.seltalia.money.ui.adapter.listener.OnItemClickListener2
import com.seltalia.money.ui.adapter.listener.OnItemLongClickListener

class MyTaskAdapter(
    private val context: Context,
    private var items: List<MyInfo.AutoListBean?>? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var onItemClickListener: OnItemLongClickListener? = null
    /**
     * Receives taps on each row's button. While it is null, button taps do nothing.
     */
    private var buttonClickListener: OnItemClickListener2? = null
    fun setButtonClickListener(listener: OnItemClickListener2) {
        buttonClickListener = listener
    }

    fun setItems(items: List<MyInfo.AutoListBean?>?) {
        this.items = items
    }

    override fun getItemCount(): Int {
        // A null list counts as empty, so no rows appear until setItems supplies one.
        return if (items == null) 0 else items!!.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Listeners are reattached on every bind because holders are recycled, and each closure
        // keeps the position of this bind.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (onItemClickListener != null) {
                    onItemClickListener!!.onItemLongClick(v, position)
                }
            }
        })
        if (items == null) return
        if (holder is MyTaskViewHolder) {
            val bean = items!![position]
            // A null bean returns before anything below runs, so the recycled holder keeps the
            // previous item's texts.
            if (bean == null) return
            holder.button.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (buttonClickListener != null) {
                        buttonClickListener!!.onItemClick2(v, position)
                    }
                }
            })
            // baseConfig is dereferenced with !!, so a bean without baseConfig throws
            // NullPointerException here.
            holder.title.text = bean.baseConfig!!.title
            holder.content.setText(bean.baseConfig!!.context)
            holder.money.text = bean.baseConfig!!.coinText
            // A null buttonText hides the button completely instead of showing empty text.
            if (bean.baseConfig!!.buttonText == null) {
                holder.button.visibility = View.GONE
            } else {
                holder.button.visibility = View.VISIBLE
                holder.button.text = bean.baseConfig!!.buttonText
            }
            if (bean.otherConfig == null) {
                holder.progressBar.visibility = View.GONE
            } else if (bean.baseConfig == null) {
                holder.progressBar.visibility = View.GONE
            } else {
                // A max of 0 hides the bar. Otherwise, for example, max 10 and complete 4 show the
                // bar 40 percent filled.
                if (bean.otherConfig!!.max != 0) {
                    holder.progressBar.visibility = View.VISIBLE
                    holder.progressBar.max = bean.otherConfig!!.max
                    holder.progressBar.progress = bean.otherConfig!!.complete
                } else {
                    holder.progressBar.visibility = View.GONE
                }
            }
            // The text is shown only when the bar would be shown and runingText is also set. For
            // example, max 5 with a null runingText hides only the text.
            if (bean.baseConfig!!.runingText == null || bean.otherConfig == null || bean.otherConfig!!.max == 0) {
                holder.progressText.visibility = View.GONE
            } else {
                holder.progressText.visibility = View.VISIBLE
                holder.progressText.text = bean.baseConfig!!.runingText
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        val view = layoutInflater.inflate(
            R.layout.item_fragment_main_my_task,
            parent, false
        )
        return MyTaskViewHolder(view)
    }

    /**
     * Resolving the views once per holder keeps findViewById out of every bind.
     */
    private inner class MyTaskViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val title: TextView
        val money: TextView
        val progressText: TextView
        val button: TextView
        val content: TextView
        val progressBar: ProgressBar

        init {
            title = itemView.findViewById<View>(R.id.item_task_title) as TextView
            money = itemView.findViewById<View>(R.id.item_task_money) as TextView
            progressText = itemView.findViewById<View>(R.id.item_task_progress) as TextView
            button = itemView.findViewById<View>(R.id.item_task_click) as TextView
            content = itemView.findViewById<View>(R.id.item_task_content) as TextView
            progressBar = itemView.findViewById<View>(R.id.item_task_pb) as ProgressBar
        }
    }
}
