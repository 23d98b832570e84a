/*
 * Shows the withdrawal task layout as a full-width dialog centred on screen, with a bottom
 * animation style, that can't be dismissed by tapping outside or by the back key.
 */
package com.seltalia.money.ui.widgets

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.WindowManager
import com.seltalia.money.R

class WithdrawalTaskDialog(context: Context, private val listener: DialogListener) : Dialog(context, R.style.dialog) {

    private val lp: WindowManager.LayoutParams

    init {
        setContentView(R.layout.dialog_withdrawaltask)
        lp = window!!.attributes
        lp.gravity = Gravity.CENTER
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.windowAnimations = R.style.DialogAnimBottom
        // The edited attributes are written back to the window so the gravity, width and animation
        // take effect.
        window!!.attributes = lp
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // 屏蔽返回键
        this.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Returning true consumes the back key so the dialog stays open; any other key
                // returns false and gets normal handling.
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
    }
}
