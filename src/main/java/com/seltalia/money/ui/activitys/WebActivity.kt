/*
 * Opens a URL passed in the intent and routes it by content. readIntentArgs reads the title and
 * URL; initViews then sends ".apk" URLs to DownloadApkManager and "pgyer" URLs to the system
 * viewer, and loads everything else in browser_layout. A WebViewClient applies the same routing to
 * in-page navigation, adding payment and dial schemes. Both back paths step through page history
 * before finishing.
 */
package com.seltalia.money.ui.activitys

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.seltalia.money.R
import com.seltalia.money.manager.DownloadApkManager
import com.seltalia.money.ui.activitys.base.BaseActivity
import com.seltalia.money.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_web.*

class WebActivity : BaseActivity(), View.OnClickListener {
    private var title: String? = null
    private var url: String? = null

    override fun getLayoutId(): Int = R.layout.activity_web

    override  fun shouldApplyPrimaryBackground(): Boolean {
        return false
    }


    override fun readIntentArgs(bundle: Bundle?) {
        super.readIntentArgs(bundle)
        bundle?.let {
            // The defaults apply only when a key is absent or null; an empty title is caught later
            // in initViews.
            title = it.getString("web_title", "推荐")
            url = it.getString("web_url", "")
        }
    }

    override fun initViews() {
        pb_web.progress = 0

        if (TextUtils.isEmpty(title)) {
            tv_activity_title.text = "推荐"
        } else {
            tv_activity_title.text = title
        }

        // The apk check runs first, so a link containing both ".apk" and "pgyer" downloads in
        // place instead of leaving the app.
        if (!TextUtils.isEmpty(url) && url!!.contains(".apk")) {
            DownloadApkManager.getInstance().download(this@WebActivity, url!!)
            return
        }

        if (!TextUtils.isEmpty(url) && url!!.contains("pgyer")) {
            val uri = Uri.parse(url)
            val intent = Intent(
                Intent.ACTION_VIEW,
                uri
            )
            startActivity(intent)
            // After handing a pgyer link to the system viewer, this screen closes, since it has
            // nothing left to show.
            finish()
            return
        }

        if (!TextUtils.isEmpty(url)) {
            val webView = browser_layout.getWebView()
            webView?.webViewClient = object : WebViewClient() {
                /**
                 * 安装包链接交给下载管理，外部应用、支付和拨号链接交给系统打开
                 */
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    // Returning true stops the WebView from loading the URL itself; URLs that
                    // match nothing fall through to the default handling.
                    if (url.contains(".apk")) {
                        DownloadApkManager.getInstance()
                            .download(this@WebActivity, url)
                        return true
                    }

                    if (url.contains("pgyer") || url.contains("weixin://wap/pay") || url.contains(
                            "alipays://platformapi/startApp"
                        ) || url.startsWith("tel:")
                    ) {
                        val uri = Uri.parse(url)
                        val intent = Intent(
                            Intent.ACTION_VIEW,
                            uri
                        )
                        startActivity(intent)
                        return true
                    }
                    return super.shouldOverrideUrlLoading(view, url)
                }
            }

            browser_layout.loadUrl(url!!)
        } else {
            // With no URL there is nothing to load, so the user sees a toast and the screen
            // closes.
            showToast("获取URL地址失败")
            finish()
        }
        tv_activity_back.setOnClickListener(this)
        iv_activity_quit.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_activity_quit -> finish()
            // The title-bar back button walks back through page history first and finishes only
            // when none is left.
            R.id.tv_activity_back -> if (browser_layout != null && browser_layout.canGoBack()) {
                browser_layout.goBack()
            } else {
                finish()
            }
            else -> {
            }
        }

    }

    override fun onDestroy() {
        DownloadApkManager.getInstance().release()
        super.onDestroy()
        activityContext
        ToastUtils.bindExitReceiver(this@WebActivity)
        if (browser_layout != null) {
            browser_layout.destroyDrawingCache()
            browser_layout.destroyWebView()
        }
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The hardware back key follows the same rule; without history, super handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && browser_layout.canGoBack()) {
            browser_layout.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        // Lets DownloadApkManager continue a pending install each time the screen resumes.
        DownloadApkManager.getInstance().resumeInstallAfterPermission()
    }
}
