/*
 * Centered task dialog with the same layout as TaskCpdDialog, filled from a CoralAD whose model is
 * also passed into the layout's ADContainer. Unlike TaskCpdDialog, it sets no click listener on
 * the download button. Callers fill it with setData after construction, and once it is dismissed
 * the dialog drops its container reference.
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
import com.tz.sdk.coral.ad.CoralAD
import com.tz.sdk.core.ui.ADContainer

class TaskDialog(context: Context) : Dialog(context, R.style.dialog) {

    private var lp: WindowManager.LayoutParams

    private var tvTitle: TextView
    private var tvText1: TextView
    private var tvText2: TextView
    private var ivAvatar: ImageView
    private var tvInfo: TextView
    private var textView: TextView
    /**
     * Nullable so that dismiss can drop it; findViewById leaves it null if the layout has no
     * ad_container.
     */
    private var adContainer: ADContainer? = null

    init {
        setContentView(R.layout.dialog_task)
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
        adContainer = findViewById(R.id.ad_container)
    }

    /**
     * After dismissal adContainer is null, so a later setData still fills the text and icon but
     * skips setAdModel; showing the dialog again does not restore the container.
     */
    override fun dismiss() {
        super.dismiss()
        this.adContainer = null
    }

    /**
     * Text and icon come from the ad's title, icon and description, while seconds and coins follow
     * the same rule as in TaskCpdDialog; for example, seconds = 0 and coins = 50 give 下载领取金币 and
     * +50金币.
     */
    fun setData(data: CoralAD, seconds: Int, coins: Int) {
        if (seconds > 0) {
            tvText1.text = "下载并试玩" + seconds + "秒"
        } else {
            tvText1.text = "下载领取金币"
        }

        tvText2.text = "+$coins" + "金币"
        tvTitle.text = data.title
        ImageLoader.loadImage(context, data.icon, ivAvatar)
        tvInfo.text = data.description
        adContainer?.setAdModel(data)
    }

}
