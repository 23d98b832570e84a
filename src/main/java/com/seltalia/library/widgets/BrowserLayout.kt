/*
 * Shows a web page inside a vertical layout, with a thin progress bar above a WebView that takes
 * the rest of the height. Setup runs once from the constructor. The chrome client moves the bar as
 * pages load and copies each page title into an optional TextView. The web view client opens tel:
 * links in the dialer and leaves other URLs to default handling. Callers load URLs and step back
 * through history, then call destroyWebView, after which loadUrl throws and the other methods do
 * nothing.
 */
package com.seltalia.library.widgets

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.seltalia.money.R

class BrowserLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var webView: WebView? = null
    private var hostContext: Context? = null
    private var titleView: TextView? = null // 返回的标题
    /**
     * bar
     */
    private var progressBar: ProgressBar? = null
    /**
     * Pixels, not dp: with COMPLEX_UNIT_PX, applyDimension returns 5 unchanged, so the bar is 5 px
     * tall on every screen density.
     */
    private val barHeight = 5

    init {
        setupViews(context)
    }

    private fun setupViews(context: Context) {
        hostContext = context
        orientation = VERTICAL
        progressBar = LayoutInflater.from(context).inflate(R.layout.progress_horizontal, null) as ProgressBar
        progressBar!!.max = 100
        progressBar!!.progress = 0
        // Width -1 is MATCH_PARENT, so the bar spans the full width.
        addView(progressBar, -1, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, barHeight.toFloat(), resources.displayMetrics).toInt())
        webView = WebView(context)
        val settings = webView!!.settings
        settings.javaScriptEnabled = true
        webView!!.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        webView!!.settings.defaultTextEncodingName = "UTF-8"
        webView!!.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView!!.settings.setBuiltInZoomControls(true)
        webView!!.settings.setSupportMultipleWindows(true)
        webView!!.settings.useWideViewPort = false
        webView!!.settings.loadWithOverviewMode = true
        webView!!.settings.setSupportZoom(true)
        webView!!.settings.setPluginState(WebSettings.PluginState.ON)
        webView!!.settings.domStorageEnabled = true // 启动DOM storage API功能
        webView!!.settings.loadsImagesAutomatically = true // 加载图片
        webView!!.settings.displayZoomControls = false
        webView!!.settings.javaScriptCanOpenWindowsAutomatically = true //支持通过JS打开新窗口
        try {
            webView!!.setLayerType(View.LAYER_TYPE_NONE, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        webView!!.settings.loadsImagesAutomatically = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView!!.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        // The literal 16 is the API level checked before calling the two file-URL access setters.
        if (Build.VERSION.SDK_INT >= 16) {
            webView!!.settings.setAllowUniversalAccessFromFileURLs(false)
            webView!!.settings.setAllowFileAccessFromFileURLs(false)
        }
        webView!!.settings.setAllowFileAccess(true)
        // Height 0 with weight 1.0 makes the WebView fill all the vertical space left below the
        // bar.
        val params = LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f)
        addView(webView, params)
        webView!!.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // The bar hides only at 100; any lower value shows it again, so each new load
                // after a finished one brings the bar back.
                if (newProgress == 100) {
                    progressBar!!.visibility = View.GONE
                } else {
                    progressBar!!.visibility = View.VISIBLE
                    progressBar!!.progress = newProgress
                }
            }

            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                // Titles are dropped while no TextView is set, so setWebTitle must be called
                // before the page title arrives.
                titleView?.run {
                    text = title
                }
            }
        }
        webView!!.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (url.startsWith("tel:")) { // 调起拔号键盘
                    try {
                        val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                        // NEW_TASK is set because hostContext is the context passed to the
                        // constructor and may not be an Activity.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        hostContext!!.startActivity(intent)
                    } catch (e: Exception) {
                    }
                    // Returns true even when startActivity throws, so the WebView never tries to
                    // load the tel: URL itself.
                    return true
                }
                return super.shouldOverrideUrlLoading(view, url)
            }
        }
    }

    /**
     * The WebView is detached from its parent, then destroyed, then nulled; a second call does
     * nothing because of the null check.
     */
    fun destroyWebView() {
        webView?.let {
            val parent = webView!!.parent as ViewGroup
            parent.removeView(webView)
            webView!!.removeAllViews()
            webView!!.destroy()
            webView = null
        }
    }

    /**
     * Returns false once the WebView has been destroyed.
     */
    fun canGoBack(): Boolean {
        return webView?.canGoBack() ?: false
    }

    fun goBack() {
        webView?.goBack()
    }

    fun getWebView(): WebView? {
        return webView
    }

    /**
     * The URL must be non-null, and destroyWebView must not have run yet.
     */
    fun loadUrl(url: String?) {
        webView!!.loadUrl(url!!)
    }

    /**
     * 设置 web title
     *
     * will not set if you don't assign
     * @param textView
     */
    fun setWebTitle(textView: TextView?) {
        // Passing null stops further title updates.
        titleView = textView
    }
}
