package com.seltalia.money.ui.adapter.listener

import android.view.View

/** A tap on a child view (a row's button) of the row at [position]. */
interface OnItemClickListener2 {
    fun onItemClick2(view: View?, position: Int)
}
