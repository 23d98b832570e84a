package com.seltalia.money.ui.adapter.listener

import android.view.View

/** A tap on the row at [position]; the adapters call it for plain row clicks. */
interface OnItemLongClickListener {
    fun onItemLongClick(view: View, position: Int)
}
