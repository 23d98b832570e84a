/*
 * Shows the about screen: the app name with its version, a back arrow, and two entries that open
 * WebActivity on the service-agreement and privacy links from LinkConfig. initViews fills the
 * texts and installs a long-press handler on the icon. It then binds the activity itself as the
 * click listener, so onClick serves all three views by their id. A long press on the icon reports
 * channel and ad-code details in a toast.
 */
package com.seltalia.money.ui.activitys

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import com.bytedance.hume.readapk.HumeSDK
import com.seltalia.money.R
import com.seltalia.money.WenshuApplication
import com.seltalia.money.device.AppConfig
import com.seltalia.money.device.LinkConfig
import com.seltalia.money.ui.activitys.base.BaseActivity
import com.seltalia.money.utils.ToastUtil2
import com.lib.base.utils.ChannelUtil
import foundation.extensions.android.common.VersionUtil
import kotlinx.android.synthetic.main.activity_aboutus.*

@SuppressLint("SetTextI18n")
class AboutusActivity : BaseActivity(), View.OnClickListener {

    override fun getLayoutResId(): Int {
        return R.layout.activity_aboutus
    }

    override fun shouldApplyPrimaryBackground(): Boolean {
        return false
    }

    override fun initViews() {
        // Builds text such as "<app_name> v1.2.3" from the string resource and the version name
        // VersionUtil reads for this context.
        tvAboutasVersion.text = "${getString(R.string.app_name)} v${VersionUtil.getVersionName(context)}"

        tv_title.text = "关于我们"
        iv_left_icon.visibility = View.VISIBLE
        iv_left_icon.setImageResource(R.mipmap.ic_arrow_back)

        ivAboutasIcon.setOnLongClickListener {
            ToastUtil2.showLongToast(
                WenshuApplication.getInstance(), //应用上下文
                "自有渠道："+ChannelUtil.getMetaData(WenshuApplication.getInstance(), "CHANNEL_NAME").toString() + //当前应用的渠道信息
                        "\n 广告代码位："+AppConfig.adCode+ //广告代码位
                        "\n 头条渠道："+HumeSDK.getChannel(context)//头条渠道信息
            )
            // Returning true consumes the long press, so no ordinary click is delivered when the
            // finger lifts.
            true
        }
        bindClickListeners()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_left_icon -> finish()
            R.id.tvAboutasService -> {
                val bundle = Bundle()
                // Both agreement entries pass the same two keys, web_title and web_url, to
                // WebActivity; only the string resource and the LinkConfig URL differ.
                bundle.putString("web_title", getString(R.string.register_name))
                bundle.putString("web_url", LinkConfig.getRegisterUrl())
                launchActivityWithBundle(WebActivity::class.java, bundle)
            }
            R.id.tvAboutasPolicy -> {
                val bundle = Bundle()
                bundle.putString("web_title", getString(R.string.privacy_name))
                bundle.putString("web_url", LinkConfig.getPrivacyUrl())
                launchActivityWithBundle(WebActivity::class.java, bundle)
            }
        }
    }

    private fun bindClickListeners() {
        // Each pair maps a view to this activity as its listener; a view added here also needs a
        // matching id branch in onClick.
        val clickableViews = listOf(
            iv_left_icon to this,
            tvAboutasService to this,
            tvAboutasPolicy to this
        )
        clickableViews.forEach { (view, listener) ->
            view.setOnClickListener(listener)
        }
    }
}
