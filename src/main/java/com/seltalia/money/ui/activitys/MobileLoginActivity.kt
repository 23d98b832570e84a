/*
 * Phone-number login screen. initViews fills the mobile field from the value cached in
 * UserManager. initData attaches the LoginPresenter to this view and wires the clicks, so the
 * presenter must be attached before any click reaches it, and it is detached again in onDestroy.
 * onClick checks the input before asking the presenter for a captcha or a login. The presenter
 * answers through the AccountMergeView callbacks: showMergeStart completes a login and opens
 * MainActivity, while showMergeEnd starts the 60-second resend countdown that CountdownTask
 * advances once per second.
 */
package com.seltalia.money.ui.activitys

import android.Manifest
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.seltalia.money.R
import com.seltalia.money.manager.StatsManager
import com.seltalia.money.manager.UserManager
import com.seltalia.money.presenter.LoginPresenter
import com.seltalia.money.ui.activitys.base.BaseActivity
import com.seltalia.money.ui.widgets.ClearEditText
import com.seltalia.money.utils.EditTextUtils
import com.seltalia.money.utils.LogUtil2
import com.seltalia.money.view.AccountMergeView
import com.seltalia.library.utils.click.ClickUtil
import rx.functions.Action1
import com.tbruyelle.rxpermissions.RxPermissions

class MobileLoginActivity : BaseActivity(), AccountMergeView, View.OnClickListener {
    /**
     * Seconds left before a new code may be requested. It is public so CountdownTask can decrement
     * it, and it is 0 before any countdown and after one ends.
     */
    var countdown = 0
    private val loginPresenter by lazy { LoginPresenter() }
    private var mobile: String? = null
    private var countdownTask: Runnable? = null


    private fun bindClickListeners() {
        findViewById<ImageView>(R.id.iv_left_icon).setOnClickListener(this)
        findViewById<TextView>(R.id.tvLoginSendcode).setOnClickListener(this)
        findViewById<TextView>(R.id.tvLoginNext).setOnClickListener(this)
    }

    override fun initViews() {
        findViewById<TextView>(R.id.tv_title).apply {
            setText("手机号登录")
        }
        findViewById<ImageView>(R.id.iv_left_icon).apply {
            visibility = View.VISIBLE
            setImageResource(R.mipmap.ic_arrow_back)
        }
        EditTextUtils.init(findViewById(R.id.etLoginMobile))
        //获取一下缓存的手机号
        mobile = UserManager.getInstance().mobile
        if (!TextUtils.isEmpty(mobile)) {
            findViewById<ClearEditText>(R.id.etLoginMobile).setText(mobile)
            findViewById<ClearEditText>(R.id.etLoginMobile).setSelection(mobile!!.length + 2);
        }
    }

    /**
     * Login success path: pending stats are sent first, then the toast appears, the loading dialog
     * closes and MainActivity is launched.
     */
    override fun showMergeStart() {
        StatsManager.getInstance().sendPending()
        showToast("登录成功")
        loadingDialog?.dismiss()
        launchActivity(MainActivity::class.java)
    }

    override fun showMergeEnd() {
        // A finishing activity gets no countdown, so no task is posted to a view that is going
        // away.
        if (isFinishing) {
            return
        }
        startCountdown()
    }

    override fun initData() {
        loginPresenter.attachView(this)
        bindClickListeners()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mobile_login
    }

    override fun onClick(v: View?) {
        // Repeated taps on the same view id within the ClickUtil interval are dropped.
        if (ClickUtil.isFastClick(v?.id)) return
        when (v?.id) {
            R.id.tvLoginSendcode -> {
                val target =
                    findViewById<ClearEditText>(R.id.etLoginMobile).text.toString().trim()
                // The length check runs on the text before spaces are removed. So 11 digits split
                // by two spaces (13 characters) pass, while 11 bare digits are rejected. Spaces
                // are stripped only for the request itself.
                if (target.length < 13) {
                    showToast("请输入手机号")
                    return
                }
                loginPresenter.requestCaptcha(target.replace(" ".toRegex(), ""))
            }
            R.id.tvLoginNext -> {
                var target =
                    findViewById<ClearEditText>(R.id.etLoginMobile).text.toString().trim()
                if (target.length < 13) {
                    showToast("请输入手机号")
                    return
                }
                val code =
                    findViewById<ClearEditText>(R.id.etLoginCode).text.toString().trim()
                if (code.length < 4) {
                    showToast("请输入验证码")
                    return
                }
                // Login goes ahead only once READ_PHONE_STATE is granted; a denial shows the
                // permission dialog and nothing is sent. target is a var because its spaces are
                // removed inside this callback.
                RxPermissions(this)
                    .request(Manifest.permission.READ_PHONE_STATE)
                    .subscribe(object : Action1<Boolean> {
                        override fun call(t: Boolean) {
                            if (t) {
                                target = target.replace(" ".toRegex(), "")
                                loginPresenter.mobileLogin(target, code)
                            } else {
                                showPermissionDialog("设备")
                            }
                        }
                    })
            }
            R.id.iv_left_icon -> {
                finish()
            }
            else -> {}
        }
    }

    /**
     * Disables the send-code button and shows 60. Each CountdownTask tick subtracts one and
     * reposts after 1000 ms, so the label reads 59, 58 … 1. At 0 the button is re-enabled with the
     * plain text, about 60 seconds later.
     */
    fun startCountdown() {
        countdown = 60
        findViewById<TextView>(R.id.tvLoginSendcode)?.apply {
            isEnabled = false
            text = "（$countdown）重新获取"
            countdownTask = CountdownTask(this, this@MobileLoginActivity)
            postDelayed(countdownTask, 1000)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        loginPresenter.detachView()
    }

    override fun shouldApplyPrimaryBackground(): Boolean {
        return false
    }

    override fun mergeAccount(mobile: String, wxOpenId: String, key: String) {

    }

    /**
     * Keeps the label and the activity so that every tick updates the shared countdown and the
     * same TextView.
     */
    private class CountdownTask constructor(
        private val tv: TextView,
        private val activity: MobileLoginActivity
    ) : Runnable {
        override fun run() {
            activity.countdown -= 1
            LogUtil2.logTagged("login", "login num:${activity.countdown}")
            if (activity.countdown == 0) {
                tv.text = "重新获取"
                tv.isEnabled = true
            } else {
                tv.text = "（${activity.countdown}）重新获取"
                tv.postDelayed(this, 1000)
            }
        }
    }
}
