/*
 * A non-cancelable, centered dialog with a title, content text, a button and a close icon. The
 * title, content and button all send their clicks to the caller's DialogListener, which decides
 * what happens. Only the close icon dismisses the dialog itself. Callers fill the texts with
 * setTitle, setContent and setBtnStr and show or hide the close icon with canClose.
 */
package com.seltalia.money.ui.widgets

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.seltalia.money.R

class BonusDialog(context: Context, private val listener: DialogListener) : Dialog(context, R.style.dialog) {

    private val lp: WindowManager.LayoutParams
    private val tv_dialogper_title: TextView // 标题
    private val tv_dialogper_content: TextView // 内容
    private val btn_dialogper_submit: Button // 按钮
    private val iv_dialoger_close: ImageView // 关闭按钮

    init {
        setContentView(R.layout.dialog_friends)

        /** 窗体位置大小设置  */
        val window = window
        // lp is the window's own attributes object; writing it back applies the gravity, full
        // width and animation.
        lp = window!!.attributes
        lp.gravity = Gravity.CENTER
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.windowAnimations = R.style.DialogAnimBottom
        window.attributes = lp
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        // Consuming the back key means back never dismisses this dialog.
        setOnKeyListener { dialog, keyCode, event -> keyCode == KeyEvent.KEYCODE_BACK }

        tv_dialogper_title = findViewById<View>(R.id.tv_title) as TextView
        tv_dialogper_content = findViewById<View>(R.id.tv_content) as TextView
        btn_dialogper_submit = findViewById<View>(R.id.btn_submit) as Button
        iv_dialoger_close = findViewById<View>(R.id.iv_dialoger_close) as ImageView

        // One DialogListener is registered as the click listener on three views, so it gets clicks
        // from the title, the content and the button.
        tv_dialogper_content.setOnClickListener(listener)
        tv_dialogper_title.setOnClickListener(listener)
        btn_dialogper_submit.setOnClickListener(listener)
        iv_dialoger_close.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
            }

        })
    }


    fun canClose(closable: Boolean) {
        if (closable) {
            iv_dialoger_close.visibility = View.VISIBLE
        } else {
            // GONE also removes the icon from the layout, so no close area is left to tap.
            iv_dialoger_close.visibility = View.GONE
        }
    }

    fun setBtnStr(btnStr: String) {
        btn_dialogper_submit.text = btnStr
    }

    fun setContent(content: String) {
        tv_dialogper_content.text = content
    }

    fun setTitle(title: String) {
        // The title is made visible each time one is set, whatever its starting visibility in the
        // layout.
        tv_dialogper_title.visibility = View.VISIBLE
        tv_dialogper_title.text = title
    }

}
