/*
 * Wraps a two-argument Kotlin lambda as a dialog button click listener, passing each click
 * straight through.
 */
package com.seltalia.money.manager

import android.content.DialogInterface

/**
 * 将系统弹窗按钮点击回调转换为Kotlin lambda表达式
 */
private class DialogClickAdapter(
    private val callback: (DialogInterface, Int) -> Unit
) : DialogInterface.OnClickListener {
    override fun onClick(d: DialogInterface, w: Int) = callback(d, w)
}
