/*
 * Shows each contributor's image, name and three per-day coin values, using one row layout and no
 * placeholder row. A null list counts as zero items, so RecyclerView then asks for no bindings at
 * all. Every row uses the same holder type, so onCreateViewHolder ignores viewType.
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
import com.seltalia.money.mvp.model.ContributionBean
import com.seltalia.money.utils.LogUtil2

class FriendsAdapter(private val context: Context, private val items:List<ContributionBean.ContributionList>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // A null list counts as zero rows, and an empty one shows nothing.
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(items==null)return
        val listBean = items[position]
        when (holder) {
            is FriendViewHolder -> {
                // Glide.with(context) ties the image request to that context's lifecycle.
                val request = com.bumptech.glide.Glide.with(context).load(listBean.img)
                request.into(holder.headerImage);
                holder.nameText.text=listBean.name
                val coins=listBean.coin
                // coin is read as at least three values, filling the first, second and third day
                // views in order.
                if(coins!=null){
                    holder.oneDayText.text=coins[0]
                    holder.secondDayText.text=coins[1]
                    holder.thirdDayText.text=coins[2]
                }else{
                    // When coin is null only a log line is written; the three day views are not
                    // changed.
                    LogUtil2.logInfo("listBean.coin==NULL")
                }

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.item_friends, parent, false)
        return FriendViewHolder(view)
    }

    /**
     * Looks up the image, name and three day views once per inflated row.
     */
    private inner class FriendViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val headerImage: ImageView
        val nameText: TextView
        val oneDayText: TextView
        val secondDayText: TextView
        val thirdDayText: TextView

        init {

            headerImage = itemView.findViewById(R.id.iv_header)

            nameText = itemView.findViewById(R.id.tv_name)

            oneDayText = itemView.findViewById(R.id.tv_one_day)

            secondDayText = itemView.findViewById(R.id.tv_second_day)

            thirdDayText = itemView.findViewById(R.id.tv_third_day)
        }
    }

}
