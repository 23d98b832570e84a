/*
 * Centered dialog offering an app download task that shows a title, an icon, a description, the
 * trial requirement and the coin reward. Clicks on the download button go to the listener given to
 * the constructor. Callers construct the dialog, then call setData to fill the views.
 */
package com.seltalia.money.ui.widgets

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import lib.image.loader.util.ImageLoader2 as ImageLoader
import com.seltalia.money.R

class TaskCpdDialog(context: Context, listener: DialogListener) : Dialog(context, R.style.dialog) {

    private var lp: WindowManager.LayoutParams

    private var tvTitle: TextView
    private var tvText1: TextView
    private var tvText2: TextView
    private var ivAvatar: ImageView
    private var tvInfo: TextView
    private var textView: TextView

    init {
        setContentView(R.layout.dialog_task)
        // window!! assumes the dialog has a window and throws if it does not; the width wraps the
        // content, and the bottom slide animation style is reused for the centered position.
        lp = window!!.attributes
        lp.gravity = Gravity.CENTER
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.windowAnimations = R.style.DialogAnimBottom
        window!!.attributes = lp

        tvTitle = findViewById<TextView>(R.id.dialog_tv_title)
        tvText1 = findViewById<TextView>(R.id.dialog_tv_text1)
        tvText2 =  findViewById<TextView>(R.id.dialog_tv_text2)
        ivAvatar =  findViewById<ImageView>(R.id.dialog_iv_avatar)
        tvInfo =  findViewById<TextView>(R.id.dialog_tv_info)
        textView =  findViewById<TextView>(R.id.dialog_btn_download)
        // The listener serves as the button's View.OnClickListener; the dialog does not dismiss
        // itself on the click.
        textView.setOnClickListener(listener)

    }

    fun setData(title: String?, info: String?, iconUrl: String?, seconds: Int, coins: Int) {
        // For example, seconds = 30 and coins = 100 show 下载并试玩30秒 and +100金币; seconds of 0 or less
        // switch to the plain claim text.
        if (seconds > 0) {
            tvText1.text = "下载并试玩" + seconds + "秒"
        } else {
            tvText1.text = "下载领取金币"
        }

        tvText2.text = "+$coins" + "金币"
        tvTitle.text = title
        ImageLoader.loadImage(context, iconUrl, ivAvatar)
        tvInfo.text = info
    }

}
