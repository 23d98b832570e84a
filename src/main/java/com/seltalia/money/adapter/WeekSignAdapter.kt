/*
 * Draws one row per day of a weekly sign-in list, labelled by its position. Each day's index is
 * compared with signedDays to pick checked or unchecked line and dot drawables. Checked days also
 * show the cash amount and a red day label, and status 2 swaps the icon and hides the amount. A
 * null datas gives an empty list, and a null signedDays leaves the rows with only their day
 * labels.
 */
package com.seltalia.money.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.seltalia.money.R
import com.seltalia.money.mvp.model.WeekSignMsgBean

class WeekSignAdapter(private val context: Context,
                      private val datas: List<WeekSignMsgBean.ListDatas>?,
                      private val signedDays: Int?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // A null list yields zero rows, so get is never called on it.
        return datas?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val weekSignViewHolder = holder as WeekSignViewHolder
        // Positions start at 0, so the first row reads as day 1.
        weekSignViewHolder.daysText.text = "第${position+1}天" //得到x天
        val listDatas = datas?.get(position) //得到实体数据
        //此处和signedDays进行判断
        if (listDatas != null && signedDays!=null){
            // With signedDays = 3, rows 1 to 3 are drawn checked, and position 3 (day 4, 4 > 3) is
            // drawn unchecked.
            if (position+1>signedDays){//不包括当前的签到天
                weekSignViewHolder.lineView.background =  ContextCompat.getDrawable(context, R.drawable.bg_not_checked_line)
                weekSignViewHolder.roundView.background = ContextCompat.getDrawable(context,R.drawable.bg_not_checked_round)
            }else{
                weekSignViewHolder.lineView.background =  ContextCompat.getDrawable(context, R.drawable.bg_checked_line)
                weekSignViewHolder.roundView.background = ContextCompat.getDrawable(context,R.drawable.bg_checked_round)
                // Only status 2 changes the icon and visibility. The amount text below is still
                // written into the hidden view.
                if (listDatas.status == 2){
                    //已领取
                    weekSignViewHolder.openSignIcon.setImageResource(R.mipmap.btn_bg_open_sign)
                    weekSignViewHolder.moneyText.visibility = View.GONE
                }
                weekSignViewHolder.moneyText.text = listDatas.cash.toString()
                weekSignViewHolder.daysText.setTextColor(context.resources.getColor(R.color.red))
            }

        }

    }

    private inner class WeekSignViewHolder(itemView:View):RecyclerView.ViewHolder(itemView){
        val lineView = itemView.findViewById<View>(R.id.v_line)
        val roundView = itemView.findViewById<View>(R.id.v_round)
        val daysText = itemView.findViewById<TextView>(R.id.tv_days)
        val openSignIcon = itemView.findViewById<ImageView>(R.id.iv_open_sign)
        val moneyText = itemView.findViewById<TextView>(R.id.tv_moneys_number)
    }

    /**
     * There is one view type, so every row inflates the same sign-in layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.item_sign_in, parent, false)
        return WeekSignViewHolder(view)
    }

}
