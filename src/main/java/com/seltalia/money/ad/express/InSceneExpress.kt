/*
 * Keeps one GroMore feed ad ready for in-app display and hands it to callers in a FrameLayout
 * container. preload creates a new container and requests one ad, either at once or later through
 * configLoad once the mediation config is ready. When the ad arrives, buildAdView picks a template
 * view or a self-rendered layout by the ad's image mode, binds its text, images and clickable
 * views, and adds the result to the container. show hands the container over at once if an ad is
 * loaded, or, while a load is running, stores the callback so the load or render callback can hand
 * it over later. The singleton's loadState, adShowing and adShowTime link these steps, and
 * reportAdClose sends a stats record for a shown ad.
 */
package com.seltalia.money.ad.express

import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bytedance.msdk.adapter.util.UIUtils
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.AdSlot
import com.bytedance.msdk.api.AdmobNativeAdOptions
import com.bytedance.msdk.api.TTDislikeCallback
import com.bytedance.msdk.api.TTMediationAdSdk
import com.bytedance.msdk.api.TTSettingConfigCallback
import com.bytedance.msdk.api.TTVideoOption
import com.bytedance.msdk.api.nativeAd.TTNativeAd
import com.bytedance.msdk.api.nativeAd.TTNativeAdListener
import com.bytedance.msdk.api.nativeAd.TTNativeAdLoadCallback
import com.bytedance.msdk.api.nativeAd.TTNativeExpressAdListener
import com.bytedance.msdk.api.nativeAd.TTUnifiedNativeAd
import com.bytedance.msdk.api.nativeAd.TTVideoListener
import com.bytedance.msdk.api.nativeAd.TTViewBinder
import com.seltalia.keepalive.ad.AdReportManager
import com.seltalia.money.R
import com.seltalia.money.WenshuApplication
import com.seltalia.money.device.AppConfig
import com.seltalia.money.manager.GroMoreManager
import com.seltalia.money.manager.StatsManager
import com.seltalia.money.ui.widgets.seekbar.BubbleUtils
import com.seltalia.money.utils.AppInitializer
import com.seltalia.money.utils.LogUtil2
import com.seltalia.keepalive.time.TimeUtil2
import com.seltalia.money.utils.UiUtils
import com.seltalia.money.utils.VideoOptionUtil

/**
 * Implements TTSettingConfigCallback so preload can put off loadAd until the mediation SDK's
 * config has loaded; reset unregisters it again.
 */
class InSceneExpress : TTSettingConfigCallback {
    companion object{
        /**
         * One shared instance holds all the state below, so preload and show calls from different
         * screens read and overwrite the same carrier, callback and container.
         */
        val instance: InSceneExpress by lazy (LazyThreadSafetyMode.SYNCHRONIZED){
            InSceneExpress()
        }
    }

    //应用内展示信息流广告
    private var adCode = ""//上报用的广告位id
    /**
     * Placement id read from GroMoreManager at the start of every loadAd; unlike adCode, reset
     * does not clear it.
     */
    private var adId = ""
    /**
     * Overwritten by both preload and show and sent with every report, so reports carry the most
     * recent caller's carrier.
     */
    private var carrier=""//广告查看位置
    /**
     * Set only by show while loadState is 1, and cleared once it has been given the container or
     * told the load failed, so each waiting caller is answered at most once.
     */
    private var showCallback: ExpressAdCallback? = null
    /**
     * Replaced with a new TTUnifiedNativeAd on every loadAd.
     */
    private var unifiedAd: TTUnifiedNativeAd? = null
    /**
     * preload builds a new FrameLayout each time it starts a load, so the next ad goes into a
     * fresh container rather than into one a caller already holds.
     */
    private var adContainer: FrameLayout? = null//广告容器，加载成功后由show交给调用方
    /**
     * preload sets 1; onAdLoaded sets 2; an empty result, a load or render failure, and each
     * hand-over to a caller set it back to 0.
     */
    private var loadState=0//0是未加载   1 加载中      2加载成功
    /**
     * Set true whenever a container is handed over; reportAdClose clears it, so each showing is
     * reported at most once.
     */
    private var adShowing:Boolean=false //广告展示中
    /**
     * Set on each successful load; an ad older than 50 minutes is treated as stale by both preload
     * and show, and the check in preload only applies once this is above 0.
     */
    private var lastLoadTime = 0L  //广告上次的加载时间
    /**
     * Lets preload start again when a load has stayed at state 1 for over 2 minutes.
     */
    private var lastPreloadTime:Long=0L//广告上次的预加载时间
    private var ecpm=""//广告价格
    /**
     * Read only in loadAd: together with adStyleType 1, a value of 2 selects the vertical video
     * option.
     */
    private var slotMode=0
    /**
     * Platform id of the network that filled the ad, taken from the loaded ad and reported as a
     * string.
     */
    private var adSource=0//广告源
    /**
     * reportAdClose only sends its record once this timestamp is over 3 seconds old.
     */
    private var adShowTime=0L//广告展示时间戳
    /**
     * Reset by loadAd and by show; the template click callback sends the extra click event "4"
     * only while this is true.
     */
    private var clickTrackable = true //每次展示只上报一次有效点击
    /**
     * Listener bindAdView attaches to every self-rendered ad; both its callbacks are empty.
     */
    private var nativeAdListener  :TTNativeAdListener= object : TTNativeAdListener{
        override fun onAdClick() {

        }

        override fun onAdShow() {

        }
    }

    /**
     * Stored as the template view's tag; its frame receives the SDK's express view in
     * onRenderSuccess.
     */
    private class ExpressViewHolder {
        internal var expressLayout: FrameLayout? = null
    }

    private class VideoViewHolder : AdViewHolder() {
        internal var mediaView: FrameLayout? = null
    }

    private class LargePicViewHolder : AdViewHolder() {
        internal var imageView: ImageView? = null
    }

    private class VerticalPicViewHolder : AdViewHolder() {
        internal var imageView: ImageView? = null
    }

    private class SmallPicViewHolder : AdViewHolder() {
        internal var imageView: ImageView? = null
    }

    private class GroupPicViewHolder : AdViewHolder() {
        internal var image1View: ImageView? = null
        internal var image2View: ImageView? = null
        internal var image3View: ImageView? = null
    }

    /**
     * Common views that each create*View method looks up and bindAdView turns into click lists and
     * fills with ad text.
     */
    private open class AdViewHolder {
        internal var titleView: TextView? = null
        internal var logoLayout: RelativeLayout? = null
        internal var sourceView: TextView? = null
        internal var descView: TextView? = null
        internal var iconView: ImageView? = null
        internal var dislikeView: ImageView? = null
        internal var actionButton: Button? = null

        fun setBinder(binder: TTViewBinder) {

        }
    }

    /**
     * Attached to self-rendered video ads in createLargeVideoView; every callback is empty.
     */
    private class VideoListener : TTVideoListener {
        override fun onVideoStart() {

        }

        override fun onVideoPause() {

        }

        override fun onVideoResume() {

        }

        override fun onVideoCompleted() {

        }

        override fun onVideoError(adError: AdError) {

        }
    }

    /**
     * Sent to AdSlot.setAdStyleType; with the default 1 the express path in buildAdView and
     * createExpressView is the one expected to run.
     */
    private var adStyleType=1 //默认新样式
    /**
     * Starts one ad request: resets the click flag, builds a new TTUnifiedNativeAd for the current
     * placement id, reports the request, and asks for one ad at the usable screen width. All
     * results arrive in the callback below, which reads showCallback as it stands then, not as it
     * was when the load began.
     */
    private fun loadAd() {
        clickTrackable =true
        adId=GroMoreManager.getInCommonExpressId()//广告代码位id，在穿山甲申请
        unifiedAd= TTUnifiedNativeAd(
            WenshuApplication.getContext(),
            adId
        )
        // Request event "6" is sent before any ad exists, so the ad-code, price and source fields
        // are empty.
        AdReportManager.reportScene1("1","6","GROMORE","",adId,"","",System.currentTimeMillis(),carrier)

        // The default video option is used unless a template ad is requested with slotMode 2.
        var videoOption: TTVideoOption = VideoOptionUtil.getTTVideoOption()
        if (adStyleType==1 && slotMode ==2){
            videoOption= VideoOptionUtil.getTTVideoOption2()//竖版视频
        }

        //AdmobNativeAdOptions为专用配置信息类
        val admobNativeAdOptions = AdmobNativeAdOptions()
        // Asks AdMob-served ads for several images and for image URLs, which the group-picture and
        // picture layouts load through Glide.
        admobNativeAdOptions.setAdChoicesPlacement(1)
            .setRequestMultipleImages(true)
            .setReturnUrlsForImageAssets(true)

        //广点通广告logo的布局参数
        val layout = FrameLayout.LayoutParams(
            BubbleUtils.dp2px(40),
            BubbleUtils.dp2px(14), Gravity.TOP or Gravity.END
        )
        UiUtils.getScreenWidth(WenshuApplication.getContext())
        BubbleUtils.dp2px(30)

        // Height is passed as 0 next to the usable width in dp, and only one ad is requested, so
        // only ads[0] is ever used.
        val adSlot = AdSlot.Builder()
            .setTTVideoOption(videoOption)
            .setAdmobNativeAdOptions(admobNativeAdOptions)
            .setAdStyleType(adStyleType)//设置期望的模板样式(1：原生模板广告，即Express信息流； 0：普通模板广告，即自渲染信息流)
            .setImageAdSize(
                UiUtils.getInstance(
                    WenshuApplication.getContext()
                ).usableWidthDp, 0)
            .setAdCount(1)
            .setGdtNativeAdLogoParams(layout)
            .build()
        // Runs after preload has returned; show may have stored a callback in the meantime, which
        // these methods then answer.
        unifiedAd?.loadAd(adSlot, object : TTNativeAdLoadCallback{
            override fun onAdLoaded(ads: MutableList<TTNativeAd>?) {
                LogUtil2.logTagged(ExpressLogTag.getTag(),"gromore应用内非网赚信息流--> 3、Gromore  onAdLoaded   isLoadSuccess=$loadState ")
                // An empty or null list counts as a failure: state goes back to 0, a waiting
                // caller gets onAdClosed, and event "1" is reported with a fixed code.
                if (ads==null || ads.isEmpty()){
                    loadState=0
                    showCallback?.onAdClosed()
                    showCallback=null
                    AdReportManager.reportScene1("1","1","GROMORE",adCode,adId, ecpm,
                        adSource.toString(),System.currentTimeMillis(),carrier,"onAdLoadedEmpty", 999997.toString(),"onAdLoadedEmpty");
                    return
                }else{
                    // Set true on any non-empty result and false in onAdLoadedFial.
                    AppConfig.isRunning=true
                }
                if (ads.size>0) {
                    // Clears the container so it holds only this ad's view; for a template ad this
                    // is only the inflated shell, and the SDK view is added to it later in
                    // onRenderSuccess.
                    adContainer?.removeAllViews()//清除view
                    buildAdView(ads[0])?.let {//渲染view
                        adContainer?.addView(it)
                    }
                    // Set before any hand-over, so a show call made while a template ad is still
                    // rendering already sees state 2 and receives the container at once.
                    loadState=2
                    lastLoadTime=System.currentTimeMillis()
                    val ad = ads[0]
                    // Report fields come from the first ad and are sent with load-success event
                    // "0".
                    adCode = ad.adNetworkRitId
                    ecpm = ad.preEcpm//返回价格
                    adSource = ad.adNetworkPlatformId
                    AdReportManager.reportScene1("1","0","GROMORE",adCode,adId, ecpm,
                        adSource.toString(),System.currentTimeMillis(),carrier);
                    // Self-rendered ads get no render callback, so a waiting caller is given the
                    // container here. If onAdAttached returns true the ad counts as shown and
                    // state drops to 0; otherwise state stays 2 and a later show can still hand it
                    // over.
                    if (!ad.isExpressAd()) {//自渲染广告没有渲染回调，加载完成即交给调用方
                        if (showCallback?.onAdAttached(adContainer) == true) {
                            loadState=0
                            adShowing=true
                            adShowTime=System.currentTimeMillis()
                        }
                        showCallback=null
                    }
                }
            }

            // Failure resets state to 0 and answers a waiting caller with onAdClosed. adError may
            // be null, in which case both code and message are sent as the text "null".
            override fun onAdLoadedFial(adError: AdError?) {
                LogUtil2.logError(ExpressLogTag.getTag(),"gromore应用内非网赚信息流--> 3、load feed ad error : ${adError?.code}, ${adError?.message}")
                AppConfig.isRunning=false
                loadState=0
                showCallback?.onAdClosed()
                showCallback=null
                AdReportManager.reportScene1("1","1","GROMORE",adCode,adId, ecpm,
                    adSource.toString(),System.currentTimeMillis(),carrier,"", adError?.code.toString(),adError?.message.toString());
            }
        })
    }

    /**
     * Registers the whole item view and every present text, icon and image view as click targets,
     * and the action button as the creative target, then fills in title, description, source, icon
     * and the button label.
     */
    private fun bindAdView(
        convertView: View,
        viewHolder: AdViewHolder,
        ad: TTNativeAd,
        binder: TTViewBinder?
    ) {
        // Self-rendered ads get the shared empty listener, so no show or click events are reported
        // for them from here.
        ad.setTTNativeAdListener(nativeAdListener)
        //可以被点击的view, 也可以把convertView放进来意味item可被点击
        val clickViewList = ArrayList<View>()
        // The root view is always a click target, so a tap anywhere on the item counts as a click.
        clickViewList.add(convertView)
        if (viewHolder.sourceView!=null){
            clickViewList.add(viewHolder.sourceView!!)
        }
        if (viewHolder.titleView!=null){
            clickViewList.add(viewHolder.titleView!!)
        }
        if (viewHolder.descView!=null){
            clickViewList.add(viewHolder.descView!!)
        }
        if (viewHolder.iconView!=null){
            clickViewList.add(viewHolder.iconView!!)
        }
        // Only the subtype's own image or media views are added; GroupPicViewHolder adds all three
        // of its images.
        if (viewHolder is LargePicViewHolder){
            if (viewHolder.imageView!=null){
                clickViewList.add(viewHolder.imageView!!)
            }
        } else if (viewHolder is SmallPicViewHolder){
            if (viewHolder.imageView!=null){
                clickViewList.add(viewHolder.imageView!!)
            }
        } else if (viewHolder is VerticalPicViewHolder){
            if (viewHolder.imageView!=null){
                clickViewList.add(viewHolder.imageView!!)
            }
        } else if (viewHolder is VideoViewHolder){
            if (viewHolder.mediaView!=null){
                clickViewList.add(viewHolder.mediaView!!)
            }
        } else if (viewHolder is GroupPicViewHolder){
            if (viewHolder.image1View!=null){
                clickViewList.add(viewHolder.image1View!!)
            }
            if (viewHolder.image2View!=null){
                clickViewList.add(viewHolder.image2View!!)
            }
            if (viewHolder.image3View!=null){
                clickViewList.add(viewHolder.image3View!!)
            }
        }

        //触发创意广告的view（点击下载或拨打电话）
        val creativeViewList = ArrayList<View>()
        if (viewHolder.actionButton!=null){
            creativeViewList.add(viewHolder.actionButton!!)
        }
        // The cast throws ClassCastException if the inflated layout's root is not a ViewGroup.
        ad.registerView(
            convertView as ViewGroup, clickViewList, creativeViewList,
            binder
        )

        //设置其他属性
        viewHolder.titleView?.text = ad.getTitle()
        viewHolder.descView?.text = ad.description
        // An empty or null source shows the fixed "广告来源" label instead.
        viewHolder.sourceView?.text = if (TextUtils.isEmpty(ad.source)) "广告来源" else ad.source
        if(ad.getIconUrl()!=null){
            viewHolder.iconView?.let {
                Glide.with(WenshuApplication.getContext()).load(ad.getIconUrl())
                    .into(it)
            }
        }

        // Picks the button label by interaction type. For example, type 4 with an empty actionText
        // shows "立即下载", type 5 always shows "立即拨打", types 2 and 3 fall back to "查看详情", and any
        // other type hides the button.
        when (ad.getInteractionType()) {
            4 -> {
                viewHolder.actionButton?.visibility = View.VISIBLE
                viewHolder.actionButton?.text= if (TextUtils.isEmpty(ad.actionText)) "立即下载" else ad.actionText
            }
            5 -> {
                viewHolder.actionButton?.visibility = View.VISIBLE
                viewHolder.actionButton?.text="立即拨打"
            }
            2, 3 -> {
                viewHolder.actionButton?.visibility = View.VISIBLE
                viewHolder.actionButton?.text= if (TextUtils.isEmpty(ad.actionText)) "查看详情" else ad.actionText
            }
            else -> {
                viewHolder.actionButton?.visibility = View.GONE
            }
        }
    }

    //模板和自渲染两种样式view均绑定在这里
    private fun buildAdView(ad: TTNativeAd?): View? {
        // Template ads are checked first; a null ad fails that check and returns null below. Image
        // modes 5 and 15 both use the video layout. Any other mode returns null, so nothing is
        // added to the container while loadState still becomes 2.
        if (ad?.isExpressAd() == true) {
            return createExpressView(ad)//模板广告
        }

        if (ad==null){
            return null
        }
        if (ad.getAdImageMode()==2){//小图
            return createSmallPicView(ad)
        }
        if (ad.getAdImageMode()==3){//大图
            return createLargePicView(ad)
        }
        if (ad.getAdImageMode()==4){//组图
            return createGroupPicView(ad)
        }
        if (ad.getAdImageMode()==5){//视频
            return createLargeVideoView(ad)//原生视频
        }
        if (ad.getAdImageMode()==16){//竖图
            return createVerticalPicView(ad)
        }
        if (ad.getAdImageMode() == 15) {//视频
            return createLargeVideoView(ad)//原生视频
        }
        return null
    }

    //模板渲染
    private fun createExpressView(ad: TTNativeAd): View {
        val inflater = LayoutInflater.from(WenshuApplication.getContext())
        val convertView = inflater.inflate(R.layout.listitem_ad_native_express, null, false)
        try {
            //创建模板广告的ViewHolder并初始化相关参数
            val viewHolder = ExpressViewHolder()
            viewHolder.expressLayout = convertView.findViewById<View>(R.id.iv_listitem_express) as FrameLayout
            convertView.setTag(viewHolder)
            //该方法用户可选
            if (ad.hasDislike() && AppInitializer.getCurrentActivity() != null) {
                ad.setDislikeCallback(AppInitializer.getCurrentActivity(), object : TTDislikeCallback {
                    override fun onSelected(position: Int, value: String) {
                        //用户选择不喜欢原因后，移除广告展示
                        adContainer?.removeAllViews()
                    }
                    override fun onRefuse() {

                    }
                    override fun onShow() {

                    }
                    override fun onCancel() {

                    }

                })
            }
            // Template ads use this listener instead of the shared empty one, so all show, click
            // and render reports for template ads come from here.
            ad.setTTNativeAdListener(object :TTNativeExpressAdListener{
                override fun onRenderSuccess(width: Float, height: Float) {
                    if (viewHolder.expressLayout != null) {
                        val expressView = ad.getExpressView()
                        var w = ViewGroup.LayoutParams.WRAP_CONTENT
                        var h = ViewGroup.LayoutParams.WRAP_CONTENT
                        // A reported size of MATCH_PARENT by WRAP_CONTENT fills the frame.
                        // Otherwise the ad is scaled to the screen width with its aspect kept: a
                        // 600 x 300 render on a 1080-pixel screen gives 1080 x 540.
                        if (width == ViewGroup.LayoutParams.MATCH_PARENT.toFloat() && height == ViewGroup.LayoutParams.WRAP_CONTENT.toFloat()) {
                            //全宽高
                            w = ViewGroup.LayoutParams.MATCH_PARENT
                            h = ViewGroup.LayoutParams.MATCH_PARENT
                        } else {
                            val screenWidth = UIUtils.getScreenWidth(WenshuApplication.getContext())
                            val expressWidth = screenWidth
                            val expressHeight = (expressWidth * height) / width
                            w = expressWidth
                            h = expressHeight.toInt()
                        }
                        //未被添加到其他父布局时才添加
                        if (expressView!=null && expressView.getParent() == null) {
                            val params = FrameLayout.LayoutParams(w, h)
                            viewHolder.expressLayout?.removeAllViews()
                            viewHolder.expressLayout?.addView(expressView, params)
                        }
                    }
                    // If a caller is waiting and accepts the container, the ad's report fields are
                    // recorded and it counts as shown. The callback is cleared either way. If no
                    // caller is waiting, loadState stays 2 from onAdLoaded, so show hands the
                    // container over later.
                    if (showCallback?.onAdAttached(adContainer) == true) {//调用方接收容器后记录广告信息
                        adCode = ad.adNetworkRitId
                        ecpm = ad.preEcpm//返回价格
                        adSource = ad.adNetworkPlatformId
                        LogUtil2.logTagged(ExpressLogTag.getTag(),"gromore应用内非网赚信息流 onRenderSuccess -> showAd->$adShowing \n adcode->$adCode ecpm->$ecpm")
                        loadState =0
                        adShowing=true
                        adShowTime=System.currentTimeMillis()
                    }
                    showCallback =null
                }
                // Resetting to 0 lets the next preload start a new load; event "7" carries the
                // render error code and message.
                override fun onRenderFail(view: View, msg: String, code: Int) {
                    LogUtil2.logTagged(ExpressLogTag.getTag(),"gromore应用内非网赚信息流--> 3、onRewardVideoLoadFail onError " + code + msg)
                    loadState=0
                    AdReportManager.reportScene1("1","7","GROMORE",adCode,adId, ecpm,
                        adSource.toString(),System.currentTimeMillis(),carrier,"onRenderFail", code.toString(),msg);
                }
                // Each SDK show callback sends event "3".
                override fun onAdShow() {
                    AdReportManager.reportScene1("1","3","GROMORE",adCode,adId, ecpm,
                        adSource.toString(),System.currentTimeMillis(),carrier);
                }
                // Every click sends event "2"; only the first click after a load or show also
                // sends event "4".
                override fun onAdClick() {
                    AdReportManager.reportScene1("1","2","GROMORE",adCode,adId, ecpm,
                        adSource.toString(),System.currentTimeMillis(),carrier);
                    if (clickTrackable) {
                        AdReportManager.reportScene1("1","4","GROMORE",adCode,adId, ecpm,
                            adSource.toString(),System.currentTimeMillis(),carrier);
                        clickTrackable = false
                    }
                }
            })

            ad.setTTVideoListener(object : TTVideoListener {
                override fun onVideoStart() {

                }

                override fun onVideoPause() {

                }

                override fun onVideoResume() {

                }

                override fun onVideoCompleted() {

                }

                // Video errors are reported with the same event "7" as render failures, told apart
                // by the "onVideoError" label.
                override fun onVideoError(adError: AdError) {
                    AdReportManager.reportScene1("1","7","GROMORE",adCode,adId, ecpm,
                        adSource.toString(),System.currentTimeMillis(),carrier,"onVideoError", adError.code.toString(),adError.message);
                }
            })
            //调用render方法进行模板广告的渲染
            ad.render()
        }catch (e : java.lang.Exception){
            e.printStackTrace()
        }
        return convertView
    }

    //组图
    private fun createGroupPicView(ad: TTNativeAd): View {
        val inflater = LayoutInflater.from(WenshuApplication.getContext())
        val convertView = inflater.inflate(R.layout.listitem_ad_group_pic, null, false)
        val viewHolder = GroupPicViewHolder()

        //自渲染需要开发者自己填充
        viewHolder.titleView = convertView.findViewById<View>(R.id.tv_listitem_ad_title) as TextView
        viewHolder.sourceView = convertView.findViewById<View>(R.id.tv_listitem_ad_source) as TextView
        viewHolder.descView = convertView.findViewById<View>(R.id.tv_listitem_ad_desc) as TextView
        viewHolder.image1View = convertView.findViewById<View>(R.id.iv_listitem_image1) as ImageView
        viewHolder.image2View = convertView.findViewById<View>(R.id.iv_listitem_image2) as ImageView
        viewHolder.image3View = convertView.findViewById<View>(R.id.iv_listitem_image3) as ImageView
        viewHolder.iconView = convertView.findViewById<View>(R.id.iv_listitem_icon) as ImageView
        viewHolder.dislikeView = convertView.findViewById<View>(R.id.iv_listitem_dislike) as ImageView
        viewHolder.actionButton = convertView.findViewById<View>(R.id.btn_listitem_creative) as Button
        viewHolder.logoLayout = convertView.findViewById<RelativeLayout>(R.id.tt_ad_logo)
        val binder = TTViewBinder.Builder(R.layout.listitem_ad_group_pic)
            .titleId(R.id.tv_listitem_ad_title)
            .decriptionTextId(R.id.tv_listitem_ad_desc)
            .sourceId(R.id.tv_listitem_ad_source)
            .mainImageId(R.id.iv_listitem_image1)
            .logoLayoutId(R.id.tt_ad_logo)
            .callToActionId(R.id.btn_listitem_creative)
            .iconImageId(R.id.iv_listitem_icon)
            .build()
        viewHolder.setBinder(binder)
        convertView.tag = viewHolder

        bindAdView(convertView, viewHolder, ad, binder)

        // Images are loaded only when the list has at least three entries; with fewer, all three
        // image views stay empty, and a null entry leaves just its own view empty.
        if (ad.imageList != null && ad.imageList.size >= 3) {
            val imgUrl1 = ad.imageList[0] as String?
            val imgUrl2 = ad.imageList[1] as String?
            val imgUrl3 = ad.imageList[2] as String?
            if (imgUrl1 != null) {
                viewHolder.image1View?.let {
                    Glide.with(WenshuApplication.getContext()).load(imgUrl1)
                        .into(it)
                }
            }
            if (imgUrl2 != null) {
                viewHolder.image2View?.let {
                    Glide.with(WenshuApplication.getContext()).load(imgUrl2)
                        .into(it)
                }
            }
            if (imgUrl3 != null) {
                viewHolder.image3View?.let {
                    Glide.with(WenshuApplication.getContext()).load(imgUrl3)
                        .into(it)
                }
            }
        }
        return convertView
    }

    //大图
    private fun createLargePicView(ad: TTNativeAd): View {
        val inflater = LayoutInflater.from(WenshuApplication.getContext())
        val convertView = inflater.inflate(R.layout.listitem_ad_large_pic, null, false)
        val viewHolder = LargePicViewHolder()

        viewHolder.titleView = convertView.findViewById<View>(R.id.tv_listitem_ad_title) as TextView
        viewHolder.descView = convertView.findViewById<View>(R.id.tv_listitem_ad_desc) as TextView
        viewHolder.sourceView = convertView.findViewById<View>(R.id.tv_listitem_ad_source) as TextView
        viewHolder.imageView = convertView.findViewById<View>(R.id.iv_listitem_image) as ImageView
        viewHolder.iconView = convertView.findViewById<View>(R.id.iv_listitem_icon) as ImageView
        viewHolder.dislikeView = convertView.findViewById<View>(R.id.iv_listitem_dislike) as ImageView
        viewHolder.actionButton = convertView.findViewById<View>(R.id.btn_listitem_creative) as Button
        viewHolder.logoLayout = convertView.findViewById<RelativeLayout>(R.id.tt_ad_logo)
        val binder = TTViewBinder.Builder(R.layout.listitem_ad_large_pic)
            .titleId(R.id.tv_listitem_ad_title)
            .decriptionTextId(R.id.tv_listitem_ad_desc)
            .sourceId(R.id.tv_listitem_ad_source)
            .mainImageId(R.id.iv_listitem_image)
            .callToActionId(R.id.btn_listitem_creative)
            .logoLayoutId(R.id.tt_ad_logo)
            .iconImageId(R.id.iv_listitem_icon)
            .build()
        viewHolder.setBinder(binder)
        convertView.tag = viewHolder

        bindAdView(convertView, viewHolder, ad, binder)

        if (ad.imageUrl != null) {
            viewHolder.imageView?.let {
                Glide.with(WenshuApplication.getContext()).load(ad.imageUrl).into(it)
            }
        }

        return convertView
    }

    //视频
    private fun createLargeVideoView(ad: TTNativeAd): View {
        val inflater = LayoutInflater.from(WenshuApplication.getContext())
        val convertView = inflater.inflate(R.layout.listitem_ad_large_video, null, false)
        try {
            val viewHolder = VideoViewHolder()

            viewHolder.titleView = convertView.findViewById<View>(R.id.tv_listitem_ad_title) as TextView
            viewHolder.descView = convertView.findViewById<View>(R.id.tv_listitem_ad_desc) as TextView
            viewHolder.sourceView = convertView.findViewById<View>(R.id.tv_listitem_ad_source) as TextView
            viewHolder.mediaView = convertView.findViewById<View>(R.id.iv_listitem_video) as FrameLayout
            viewHolder.iconView = convertView.findViewById<View>(R.id.iv_listitem_icon) as ImageView
            viewHolder.dislikeView = convertView.findViewById<View>(R.id.iv_listitem_dislike) as ImageView
            viewHolder.actionButton = convertView.findViewById<View>(R.id.btn_listitem_creative) as Button
            viewHolder.logoLayout = convertView.findViewById<RelativeLayout>(R.id.tt_ad_logo)
            val binder = TTViewBinder.Builder(R.layout.listitem_ad_large_video)
                .titleId(R.id.tv_listitem_ad_title)
                .sourceId(R.id.tv_listitem_ad_source)
                .decriptionTextId(R.id.tv_listitem_ad_desc)
                .mediaViewIdId(R.id.iv_listitem_video)
                .callToActionId(R.id.btn_listitem_creative)
                .logoLayoutId(R.id.tt_ad_logo)
                .iconImageId(R.id.iv_listitem_icon)
                .build()
            viewHolder.setBinder(binder)
            convertView.tag = viewHolder
            ad.setTTVideoListener(VideoListener())
            bindAdView(convertView, viewHolder, ad, binder)
        }catch (e : Exception){
            e.printStackTrace()
        }
        return convertView
    }

    //小图
    private fun createSmallPicView(ad: TTNativeAd): View {
        val inflater = LayoutInflater.from(WenshuApplication.getContext())
        val convertView = inflater.inflate(R.layout.listitem_ad_small_pic, null, false)
        val viewHolder = SmallPicViewHolder()

        viewHolder.titleView = convertView.findViewById<View>(R.id.tv_listitem_ad_title) as TextView
        viewHolder.sourceView = convertView.findViewById<View>(R.id.tv_listitem_ad_source) as TextView
        viewHolder.descView = convertView.findViewById<View>(R.id.tv_listitem_ad_desc) as TextView
        viewHolder.imageView = convertView.findViewById<View>(R.id.iv_listitem_image) as ImageView
        viewHolder.iconView = convertView.findViewById<View>(R.id.iv_listitem_icon) as ImageView
        viewHolder.dislikeView = convertView.findViewById<View>(R.id.iv_listitem_dislike) as ImageView
        viewHolder.actionButton = convertView.findViewById<View>(R.id.btn_listitem_creative) as Button
        val binder = TTViewBinder.Builder(R.layout.listitem_ad_small_pic)
            .titleId(R.id.tv_listitem_ad_title)
            .sourceId(R.id.tv_listitem_ad_source)
            .decriptionTextId(R.id.tv_listitem_ad_desc)
            .mainImageId(R.id.iv_listitem_image)
            .logoLayoutId(R.id.tt_ad_logo)
            .callToActionId(R.id.btn_listitem_creative)
            .iconImageId(R.id.iv_listitem_icon)
            .build()
        viewHolder.setBinder(binder)
        convertView.tag = viewHolder

        bindAdView(convertView, viewHolder, ad, binder)

        if (ad.imageUrl != null) {
            viewHolder.imageView?.let {
                Glide.with(WenshuApplication.getContext()).load(ad.imageUrl).into(it)
            }
        }
        return convertView
    }

    //竖图
    private fun createVerticalPicView(ad: TTNativeAd): View {
        val inflater = LayoutInflater.from(WenshuApplication.getContext())
        val convertView = inflater.inflate(R.layout.listitem_ad_vertical_pic, null, false)
        val viewHolder = VerticalPicViewHolder()

        viewHolder.titleView = convertView.findViewById<View>(R.id.tv_listitem_ad_title) as TextView
        viewHolder.sourceView = convertView.findViewById<View>(R.id.tv_listitem_ad_source) as TextView
        viewHolder.descView = convertView.findViewById<View>(R.id.tv_listitem_ad_desc) as TextView
        viewHolder.imageView = convertView.findViewById<ImageView>(R.id.iv_listitem_image)
        viewHolder.iconView = convertView.findViewById<View>(R.id.iv_listitem_icon) as ImageView
        viewHolder.dislikeView = convertView.findViewById<View>(R.id.iv_listitem_dislike) as ImageView
        viewHolder.actionButton = convertView.findViewById<View>(R.id.btn_listitem_creative) as Button
        viewHolder.logoLayout = convertView.findViewById<RelativeLayout>(R.id.tt_ad_logo)
        val binder = TTViewBinder.Builder(R.layout.listitem_ad_vertical_pic)
            .titleId(R.id.tv_listitem_ad_title)
            .decriptionTextId(R.id.tv_listitem_ad_desc)
            .mainImageId(R.id.iv_listitem_image)
            .iconImageId(R.id.iv_listitem_icon)
            .callToActionId(R.id.btn_listitem_creative)
            .sourceId(R.id.tv_listitem_ad_source)
            .logoLayoutId(R.id.tt_ad_logo)
            .build()
        viewHolder.setBinder(binder)
        convertView.tag = viewHolder
        bindAdView(convertView, viewHolder, ad, binder)

        if (ad.imageUrl != null) {
            viewHolder.imageView?.let {
                Glide.with(WenshuApplication.getContext()).load(ad.imageUrl).into(it)
            }
        }

        return convertView
    }

    /**
     * Clears the container, report fields and waiting callback before a new load, and unregisters
     * the config callback. adId, lastLoadTime and adShowing are kept.
     */
    private fun reset() {
        adContainer = null
        adCode=""
        ecpm=""
        adSource=0
        showCallback=null
        TTMediationAdSdk.unregisterConfigCallback(this)//解除注册
    }

    /**
     * First reports the previous showing, then starts a load only when idle, when the last load is
     * over 50 minutes old, or when a load has been running for over 2 minutes. For example, an ad
     * loaded 10 minutes ago at state 2 causes no reload, while one loaded 60 minutes ago does.
     */
    fun preload(carrier:String) {
        reportAdClose()
        this.carrier=carrier
        val isOverminuse: Boolean = TimeUtil2.isOverMinutes(lastLoadTime, 50)
        val isOverminusePreing: Boolean = TimeUtil2.isOverMinutes(lastPreloadTime, 2)
        LogUtil2.logTagged(ExpressLogTag.getTag(),"gromore应用内非网赚信息流--> 1、进入预加载 isLoadSuccess=$loadState isOversped=$isOverminuse isPreingOversped=$isOverminusePreing")
        if(loadState==0 ||
            (lastLoadTime>0 && isOverminuse) ||
            (lastPreloadTime>0 && isOverminusePreing && loadState==1)){//未加载、加载超过50分钟，或预加载超过2分钟仍在加载中
            LogUtil2.logTagged(ExpressLogTag.getTag(),"gromore应用内非网赚信息流--> 2、执行预加载去了=$loadState")
            lastPreloadTime=System.currentTimeMillis()
            loadState=1
            // reset runs after loadState is set to 1 and drops any callback stored by an earlier
            // show without answering it.
            reset()
                adContainer = FrameLayout(
                    WenshuApplication.getContext()
                )
            // With the config ready the request starts at once; otherwise configLoad starts it
            // once the SDK calls back.
            if (TTMediationAdSdk.configLoadSuccess()) {//配置已加载则直接请求，否则在configLoad里请求
                loadAd()
            } else {
                TTMediationAdSdk.registerConfigCallback(this)
            }
        }
    }

    /**
     * Called by the SDK after preload registered this object; it only starts the request.
     */
    override fun configLoad() {
        loadAd()
    }

    /**
     * Sends one stats record, with ad code, price, source, type "1" and placement id, when the ad
     * is marked as showing and the 3-second check on adShowTime passes. Clearing adShowing first
     * means each showing is reported at most once.
     */
    fun reportAdClose(){
        if (TimeUtil2.isOverSeconds(adShowTime, 3) && adShowing){
            LogUtil2.logTagged(ExpressLogTag.getTag(),"gromore应用内非网赚信息流 --> 关闭时调用 carrier->$carrier adShowTime->${TimeUtil2.isOverSeconds(adShowTime, 3)} -> showAd->$adShowing \n adcode->$adCode ecpm->$ecpm")
            adShowing=false
            val map = HashMap<String,Any>()
            map["adcode"] = adCode
            map["ecpm"] = ecpm
            map["adSource"] = adSource
            map["adType"]="1"
            map["adid"] = adId
            StatsManager.getInstance().reportMap(map)
        }else{
            LogUtil2.logTagged(ExpressLogTag.getTag(),"gromore应用内非网赚信息流 --> 未超过了3秒 或 广告不展示 不上报")
        }
    }

    /**
     * While a load is running, the callback is stored and answered later by the load or render
     * callback. At state 2 with an ad under 50 minutes old, the container is handed over at once
     * through onAdRendered. In every other case, such as state 0 or an ad loaded 55 minutes ago,
     * event "7" is reported and the caller gets onAdClosed.
     */
    fun show(showCallback: ExpressAdCallback, carrier: String) {
        this.carrier=carrier
        val isOverminuse: Boolean = TimeUtil2.isOverMinutes(lastLoadTime, 50)
        when(loadState){
            1->{
                this.showCallback=showCallback//加载中，渲染成功后再回调
                LogUtil2.logTagged(ExpressLogTag.getTag(),"gromore应用内非网赚信息流--> 3.9、广告加载中 LoadSuccess = $loadState")
            }
            else->{
                // Any callback stored by an earlier show is dropped here without being answered.
                this.showCallback=null
                if (loadState==2 && !isOverminuse){
                    LogUtil2.logTagged(ExpressLogTag.getTag(),"gromore应用内非网赚信息流--> 4、展示广告 LoadSuccess=$loadState isOversped=$isOverminuse")
                    adShowing=true
                    adShowTime=System.currentTimeMillis()
                    // Back to 0, so the next preload requests a new ad instead of reusing this
                    // one.
                    loadState=0
                    clickTrackable=true
                    showCallback.onAdRendered(adContainer)//展示执行
                }else{
                    LogUtil2.logTagged(ExpressLogTag.getTag(),"gromore应用内非网赚信息流--> 5、展示广告时失败了，广告可能超时45分钟  onError  ")
                    AdReportManager.reportScene1("1","7","GROMORE",adCode,adId, ecpm,
                        adSource.toString(),System.currentTimeMillis(),carrier,"LoadSuccess=$loadState isOversped=$isOverminuse", 999995.toString(),"showFail");
                    loadState = 0
                    showCallback.onAdClosed()
                }
            }
        }

    }


}
