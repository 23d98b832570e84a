/*
 * Bottom-anchored dialog that lets the user share one of two promotional image pages to WeChat
 * friends or WeChat Moments. The constructor inflates the layout and builds a QR code for the
 * current user's share URL. It places that code on two pages in a ViewPager and keeps a pair of
 * check boxes in step with the selected page. Tapping a share button turns the background view of
 * the page on screen into a bitmap, hands it to the ShareSDK platform, and closes the dialog one
 * second later. Callers fill in avatar, title, text and tips through setters that write into every
 * page in mViews, and register the two listeners before a share is tapped.
 */
package com.seltalia.money.ui.widgets

import android.app.Dialog
import android.content.Context
import android.text.Spanned
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import lib.image.loader.util.ImageLoader2 as ImageLoader
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import com.seltalia.money.R
import com.seltalia.money.WenshuApplication
import com.seltalia.money.adapter.ViewPagerAdapter
import com.seltalia.money.manager.UserManager
import com.seltalia.money.ui.widgets.seekbar.BubbleUtils
import com.seltalia.money.utils.QrCodeUtil
import com.seltalia.money.utils.ToastUtil2
import java.util.ArrayList
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask

class ShareDialog(context: Context) : Dialog(context, R.style.dialog) {

    //微信好友
    private val wechat: Platform by lazy {
        // Resolved on first access only, when a share method runs, so ShareSDK is not asked for
        // the platform while the dialog is just being built.
        ShareSDK.getPlatform(Wechat.NAME)
    }

    //微信朋友圈
    private val wechatMoments: Platform by lazy {
        ShareSDK.getPlatform(WechatMoments.NAME)
    }
    /**
     * Optional callbacks; each stays null until its setter is called, and the safe calls in the
     * share methods then skip it.
     */
    private var mOnShareCompleteListener: OnShareCompleteListener? = null
    private var mOnShareOKListener: OnShareOKListener? = null

    private val llDialogShareWx: LinearLayout
    private val llDialogShareQq: LinearLayout
    private val tvDialogShareNext: TextView
    private val tvDialogShareTips: TextView
    private val viewPager: ViewPager
    /**
     * Holds the two inflated pages; a page's index here matches its ViewPager position, which the
     * share methods rely on when they look up the page on screen.
     */
    private val mViews: ArrayList<View>
    private val pagerAdapter: ViewPagerAdapter

    init {
        setContentView(R.layout.dialog_share)
        val window = window
        if (window != null) {
            val attr = window.attributes
            // Pins the dialog to the bottom edge at full width, with the height following the
            // content.
            attr.gravity = Gravity.BOTTOM
            attr.width = ViewGroup.LayoutParams.MATCH_PARENT
            attr.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attr.windowAnimations = R.style.DialogAnimBottom
            window.attributes = attr
        }
        // Together with the key listener below, neither back nor an outside tap closes the dialog;
        // within this class, dismiss() is called only by the next button and by the timers after a
        // share tap.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // Returning true for KEYCODE_BACK consumes the back key on both press and release; other
        // keys return false and are handled normally.
        setOnKeyListener { dialog, keyCode, event -> keyCode ==  KeyEvent.KEYCODE_BACK }

        llDialogShareWx = findViewById(R.id.llDialogShareWx) as LinearLayout
        llDialogShareQq = findViewById(R.id.llDialogShareQq) as LinearLayout
        tvDialogShareNext = findViewById(R.id.tvDialogShareNext) as TextView
        tvDialogShareTips = findViewById(R.id.tvDialogShareTips) as TextView

        viewPager = findViewById<ViewPager>(R.id.view_pager)
        //设置各个页面之间的间距大小
        viewPager.pageMargin = BubbleUtils.dp2px(30)

        //需要显示的多个页面布局
        val qrUrl = "http://test.share-host.example/ggh-api/wxShare/toShare?shareId=${UserManager.getInstance().getUserId()}"
        // The QR code encodes the share URL with the current user's id as shareId; one bitmap is
        // built and set on both pages below.
        val mBitmap =QrCodeUtil.createQrCode(qrUrl,50)

        val mLi = LayoutInflater.from(context)
        // Both pages inflate the same item layout with no parent; they differ only in the
        // background resource set next.
        val page1 = mLi.inflate(R.layout.item_share_view, null)
        val page2 = mLi.inflate(R.layout.item_share_view, null)

        page1.findViewById<View>(R.id.item_iv_bg).setBackgroundResource(R.mipmap.bg_share_1)
        page2.findViewById<View>(R.id.item_iv_bg).setBackgroundResource(R.mipmap.bg_share_2)

        page1.findViewById<ImageView>(R.id.item_iv_qrcode).setImageBitmap(mBitmap)
        page2.findViewById<ImageView>(R.id.item_iv_qrcode).setImageBitmap(mBitmap)

        //每个页面的view数据
        mViews = ArrayList<View>()
        mViews.add(page1)
        mViews.add(page2)

        //填充ViewPager的数据适配器
        pagerAdapter = ViewPagerAdapter(mViews)
        viewPager.adapter = pagerAdapter

        //页码指示器
        val mCheckBoxLeft = page2.findViewById<CheckBox>(R.id.item_cb_check)
        // Each page carries its own check box as a page indicator; the name Right goes with page1
        // (position 0) and Left with page2, and page1's box starts checked because the pager opens
        // at position 0.
        val mCheckBoxRight = page1.findViewById<CheckBox>(R.id.item_cb_check)
        mCheckBoxRight.isChecked = true

        //页面改变监听
        viewPager.addOnPageChangeListener(object: ViewPager.OnPageChangeListener {

            // Keeps exactly one box checked: position 0 checks page1's box, and any other position
            // (only 1 exists) checks page2's.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    mCheckBoxRight.isChecked = true
                    mCheckBoxLeft.isChecked = false
                } else {
                    mCheckBoxRight.isChecked = false
                    mCheckBoxLeft.isChecked = true
                }
            }

            // Scroll progress and scroll state changes are not needed; only the settled selection
            // drives the indicator.
            override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {
            }

            override fun onPageScrollStateChanged(arg0: Int) {
            }
        })

        llDialogShareWx.setOnClickListener{
            //微信好友分享
            shareWechat()
        }

        llDialogShareQq.setOnClickListener{
            //微信朋友圈分享
            shareWechatFavoite()
        }

        tvDialogShareNext.setOnClickListener{
            dismiss()
        }
    }
    /**
     * Shares the page on screen to WeChat friends as an image; currentItem indexes mViews
     * directly, so with two pages it is 0 or 1.
     */
    private fun shareWechat(){
        val position = viewPager.currentItem
        val currentView = mViews.get(position).findViewById<View>(R.id.item_iv_bg)

        // Enabling and building the drawing cache renders the current background view into the
        // Bitmap that drawingCache then returns.
        currentView.isDrawingCacheEnabled = true     //启用DrawingCache并创建位图
        currentView.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
        currentView.buildDrawingCache()

        val imageBitmap = currentView.drawingCache

        //分享类容对象
        val sp = Platform.ShareParams()
        // SHARE_IMAGE with image data sends the bitmap itself rather than a link.
        sp.shareType  = Platform.SHARE_IMAGE
        sp.setImageData(imageBitmap)

        // If the WeChat client is not valid, a toast asks the user to install it and nothing is
        // shared.
        when(wechat.isClientValid) {
            true -> {
                // The action listener is set again on every tap, replacing any earlier one; only
                // onComplete reports back, so errors and cancels end without a callback.
                wechat.setPlatformActionListener(object : PlatformActionListener {

                    override fun onComplete(platform: Platform, action: Int,
                                            hashMap: HashMap<String?, Any?>?) {
                        mOnShareCompleteListener?.onShareComplete()
                    }

                    override fun onError(platform: Platform, action: Int, throwable: Throwable){
                    }

                    override fun onCancel(platform: Platform, i: Int) {
                    }
                })
                // onShareOk fires as soon as the share is handed off, before WeChat reports any
                // result; onShareComplete fires later, and only on success.
                mOnShareOKListener?.onShareOk()
                wechat.share(sp)
            }
            else -> {
                //未安装微信
                ToastUtil2.showToast(WenshuApplication.getInstance(), "请先安装微信")
            }
        }

        // A new Timer closes the dialog after 1000 ms on every tap, including when WeChat is
        // missing and only the toast was shown.
        Timer().schedule(object : TimerTask() {
            override fun run() {
                dismiss()
            }
        }, 1000)
    }


    /**
     * Same flow as shareWechat, but sends to WeChat Moments through wechatMoments, so the two
     * methods need to change together.
     */
    private fun shareWechatFavoite(){
        val position = viewPager.currentItem
        val currentView = mViews.get(position).findViewById<View>(R.id.item_iv_bg)

        currentView.isDrawingCacheEnabled = true    //启用DrawingCache并创建位图
        currentView.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
        currentView.buildDrawingCache()

        val imageBitmap = currentView.drawingCache

        //分享类容对象
        val sp = Platform.ShareParams()
        sp.shareType  = Platform.SHARE_IMAGE
        sp.setImageData(imageBitmap)

        when(wechatMoments.isClientValid) {
            true -> {
                wechatMoments.setPlatformActionListener(object : PlatformActionListener {

                    override fun onComplete(platform: Platform, action: Int,
                                            hashMap: HashMap<String?, Any?>?) {
                        mOnShareCompleteListener?.onShareComplete()
                    }

                    override fun onError(platform: Platform, action: Int, throwable: Throwable){
                    }

                    override fun onCancel(platform: Platform, i: Int) {
                    }
                })
                mOnShareOKListener?.onShareOk()
                wechatMoments.share(sp)
            }
            else -> {
                //未安装微信
                ToastUtil2.showToast(WenshuApplication.getInstance(), "请先安装微信")
            }
        }

        Timer().schedule(object : TimerTask() {
            override fun run() {
                dismiss()
            }
        }, 1000)
    }

    fun setOnShareCompleteListener(onShareCompleteListener:OnShareCompleteListener) {
        this.mOnShareCompleteListener = onShareCompleteListener
    }

    fun setOnShareOKListener(onShareOKListener:OnShareOKListener) {
        this.mOnShareOKListener = onShareOKListener
    }

    /**
     * Loads the avatar URL into the avatar view of every page, passing R.mipmap.ic_my for both
     * drawable arguments of the loader.
     */
    fun setShareAvatar(imgSrc:String) {

        mViews.forEach{
            val shareAvatar = it.findViewById<ImageView>(R.id.item_iv_avatar)
            ImageLoader.loadImageWithPlaceholder(context, imgSrc, shareAvatar, R.mipmap.ic_my, R.mipmap.ic_my)
        }
    }

    /**
     * Hides the WeChat friends button when hide is true; false leaves visibility unchanged, so a
     * hidden button is not shown again.
     */
    fun setShareWithNoWechatFavoiter(hide:Boolean) {
        if(hide){
            llDialogShareWx.visibility = View.GONE
        }
    }

    fun setShareTitle(title:String) {
        mViews.forEach{
            val shareName = it.findViewById<TextView>(R.id.item_tv_name)
            shareName.text = title
        }
    }

    /**
     * Sets the same text on every page; the Spanned overload below keeps any styling spans.
     */
    fun setShareContent(content:String) {

        mViews.forEach{
            val shareInfo = it.findViewById<TextView>(R.id.item_tv_info)
            shareInfo.text = content
        }
    }

    fun setShareContent(content:Spanned) {
        mViews.forEach{
            val shareInfo = it.findViewById<TextView>(R.id.item_tv_info)
            shareInfo.text = content
        }
    }

    /**
     * An empty string leaves the tips view as the layout defines it; non-empty tips make it
     * visible and show the text.
     */
    fun setShareTips(tips:String) {
        if(!TextUtils.isEmpty(tips)){
            tvDialogShareTips.visibility = View.VISIBLE
            tvDialogShareTips.text = tips
        }
    }

    /**
     * Called from onComplete of the platform listener set by either share method.
     */
    interface OnShareCompleteListener {
        fun onShareComplete()
    }

    /**
     * Called right before share() runs, and only when the client is valid.
     */
    interface OnShareOKListener {
        fun onShareOk()
    }

}
