package com.seltalia.money.adapter

import com.seltalia.money.ui.adapter.listener.OnItemLongClickListener

/** The row listener of the friend-hall adapters; its nested type is the adapters' child-click listener. */
interface ItemClickHost : OnItemLongClickListener {
    interface OnItemClickListener2 : com.seltalia.money.ui.adapter.listener.OnItemClickListener2
}
