/*
 * Lists contribution rankings, one row per entry, with a single placeholder row when the list is
 * empty. An empty list gives one item of type 0, inflated from item_empty and never bound;
 * otherwise each position is a type 1 ranked row. Binding picks a medal image for the first three
 * positions and a printed rank number for the rest, then fills avatar, name, contribution and unit
 * from the entry at that index. Rank comes from the adapter position alone, so the list has to be
 * in ranking order already.
 */
package com.seltalia.money.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seltalia.money.R
import com.seltalia.money.mvp.model.FriendHallMsgBean
import com.seltalia.money.adapter.ItemClickHost
import lib.image.loader.util.ImageLoader2

class FriendHallContributionAdapter constructor(
        private val context: Context,
        private val items: MutableList<FriendHallMsgBean.ListBean>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var listener: ItemClickHost? = null

    override fun getItemCount(): Int {
        // An empty list still reports one item so the placeholder row appears.
        return if (items.isEmpty()) 1 else items.size
    }

    override fun getItemViewType(viewType: Int): Int {
        // The argument is an adapter position; it is ignored, and only the list's emptiness picks
        // the type.
        return if (items.isEmpty()) 0 else 1
    }


    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (viewHolder) {
            is ContributionViewHolder -> {
                // Positions 0, 1 and 2 get the first, second and third medal images with the
                // number hidden; every branch sets both views' visibility, so a recycled row never
                // shows both or neither.
                when (position) {
                    0 -> {
                        viewHolder.numText.visibility = View.GONE
                        viewHolder.rankImage.visibility = View.VISIBLE
                        viewHolder.rankImage.setImageResource(R.mipmap.icon_ranking_first)
                    }
                    1 -> {
                        viewHolder.numText.visibility = View.GONE
                        viewHolder.rankImage.visibility = View.VISIBLE
                        viewHolder.rankImage.setImageResource(R.mipmap.icon_ranking_second)
                    }
                    2 -> {
                        viewHolder.numText.visibility = View.GONE
                        viewHolder.rankImage.visibility = View.VISIBLE
                        viewHolder.rankImage.setImageResource(R.mipmap.icon_ranking_third)
                    }
                    else -> {
                        viewHolder.numText.visibility = View.VISIBLE
                        viewHolder.rankImage.visibility = View.GONE
                        // The displayed rank is one-based: position 3 shows 4.
                        viewHolder.numText.text = "${(position + 1)}"
                    }
                }
                // Safe to index here because this holder type only exists when items is non-empty.
                val listBean = items[position]
                ImageLoader2.load(context, listBean.head, viewHolder.avatarImage, R.mipmap.ic_avatar_ph, R.mipmap.ic_avatar_ph)
                viewHolder.nameText.text = listBean.name
                // contribution and unit go through string templates, so a null value would print
                // as the text null.
                viewHolder.coinText.text = "${listBean.contribution}"
                viewHolder.strText.text = "${listBean.unit}"
                viewHolder.itemView.setOnClickListener {
                    listener?.onItemLongClick(viewHolder.itemView, position)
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
        // Type 0 gets item_empty; every other type gets item_recy_invited, the same row layout the
        // rank adapter uses.
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_empty, parent, false)
                EmptyViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_recy_invited, parent, false)
                ContributionViewHolder(view)
            }
        }
    }

    /**
     * Holds the row's views, looked up once when the row is inflated.
     */
    inner class ContributionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val numText: TextView = view.findViewById(R.id.item_invited_tv_num)
        val avatarImage: ImageView = view.findViewById(R.id.item_invited_iv_avatar)
        val rankImage: ImageView = view.findViewById(R.id.item_invite_iv_ranking)
        val nameText: TextView = view.findViewById(R.id.item_invited_tv_name)
        val coinText: TextView = view.findViewById(R.id.item_invited_tv_coin)
        val strText: TextView = view.findViewById(R.id.item_invited_tv_str)
    }

    inner class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


}
