/*
 * Lets the user bind a mobile number. The number field is pre-filled from UserManager, and the
 * send-code button starts a 60-second countdown and asks LoginPresenter for an SMS code. The next
 * button checks the inputs, requests READ_PHONE_STATE and then calls the presenter's mobileLogin.
 * The presenter is attached in initViews and detached in onDestroy, and it reports success through
 * showMergeStart, which toasts, dismisses the loading dialog and closes the screen. The countdown
 * state lives in countdownSeconds, which CountdownRunnable reads and decrements on each tick.
 */
package com.seltalia.money.ui.activitys

import android.Manifest
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.seltalia.money.R
import com.seltalia.money.presenter.LoginPresenter
import com.seltalia.money.view.AccountMergeView
import com.seltalia.money.manager.UserManager
import com.seltalia.money.ui.activitys.base.BaseActivity
import com.seltalia.money.utils.EditTextUtils
import com.tbruyelle.rxpermissions.RxPermissions
import com.seltalia.library.utils.click.ClickUtil
import kotlinx.android.synthetic.main.activity_bind_mobile.*
import rx.functions.Action1

class BindMobileActivity : BaseActivity(), AccountMergeView, View.OnClickListener {
    /**
     * Created lazily on first access, which is the attachView call in initViews.
     */
    private val loginPresenter by lazy {
        LoginPresenter()
    }
    // 倒计时任务
    private var countdownTask: Runnable? = null
    // 用户手机号
    private var phoneNumber: String? = null
    // 倒计时的秒数
    var countdownSeconds: Int = 0
    override fun getLayoutResId(): Int {
        return R.layout.activity_bind_mobile
    }

    override fun shouldApplyPrimaryBackground(): Boolean {
        return false
    }

    override fun initViews() {
        loginPresenter.attachView(this)
        setupViews()
        bindListeners()
    }

    override fun showMergeStart() {
        showToast("绑定成功")
        loadingDialog?.dismiss()
        finish()
    }

    override fun showMergeEnd() {
    }

    private fun setupViews() {
        tv_title.text = "绑定手机号"
        iv_left_icon.visibility = View.VISIBLE
        iv_left_icon.setImageResource(R.mipmap.ic_arrow_back)
        EditTextUtils.formatPhoneInput(etLoginMobile)
        // A null or empty mobile from UserManager leaves the field blank.
        phoneNumber = UserManager.getInstance().mobile

        if (!TextUtils.isEmpty(phoneNumber)) {
            etLoginMobile.setText(phoneNumber)
            etLoginMobile.setSelection(phoneNumber!!.length + 2)
        }
    }

    private fun bindListeners() {
        val clickableViews = listOf(
            iv_left_icon to this,
            tvLoginSendcode to this,
            tvLoginNext to this
        )
        clickableViews.forEach { (view, listener) -> view.setOnClickListener(listener) }
    }

    /**
     * 绑定账号
     */
    override fun mergeAccount(mobile: String, wxOpenId: String, key: String) {
    }

    override fun onDestroy() {
        super.onDestroy()
        loginPresenter.detachView()
    }

    override fun onClick(v: View?) {
        // Taps that ClickUtil.isFastClick reports for this view id are dropped before any branch
        // runs.
        if (ClickUtil.isFastClick(v?.id)) return

        when (v?.id) {
            R.id.iv_left_icon -> finish()
            R.id.tvLoginSendcode -> {
                val mobile = etLoginMobile.text.toString().trim()
                // The length check runs on the trimmed text before spaces are removed, so any
                // spaces the input formatting inserts count towards the 13 characters.
                if (mobile.length < 13) {
                    showToast("请输入手机号")
                    return
                }
                // The countdown starts before the request is made and does not depend on whether
                // sending the code succeeds.
                startCountdown()
                val mobileNoSpaces = mobile.replace(" ".toRegex(), "")
                loginPresenter.sendSmsCode(mobileNoSpaces)
            }
            R.id.tvLoginNext -> {
                val mobile = etLoginMobile.text.toString().trim()
                if (mobile.length < 13) {
                    showToast("请输入手机号")
                    return
                }

                val sms = etLoginCode.text.toString().trim()
                // Codes shorter than 4 characters are rejected; longer ones pass without further
                // checks.
                if (sms.length < 4) {
                    showToast("请输入验证码")
                    return
                }

                RxPermissions(this)
                    .request(Manifest.permission.READ_PHONE_STATE)
                    .subscribe(object : Action1<Any?> {
                        override fun call(t: Any?) {
                            // The emitted value is cast to Boolean. Only a granted permission runs
                            // the login with the space-free number and the code; otherwise a
                            // denial notice is shown instead.
                            val granted = t as Boolean
                            if (granted) {
                                val realMobileNumber = mobile.replace(" ".toRegex(), "")
                                loginPresenter.mobileLogin(realMobileNumber, sms)
                            } else {
                                showPermissionDenied("设备")
                            }
                        }
                    })
            }
        }
    }

    /**
     * 开始倒计时
     */
    fun startCountdown() {
        // Each call resets the counter to 60 and disables the button, so it cannot be tapped again
        // until the countdown ends.
        countdownSeconds = 60
        val textView = tvLoginSendcode
        if (textView != null) {
            textView.isEnabled = false
            textView.text = "（$countdownSeconds）重新获取"
            countdownTask = CountdownRunnable(textView, this)
            textView.postDelayed(countdownTask, 1000)
        }
    }

    private class CountdownRunnable(private val textView: TextView, private val activity: BindMobileActivity) : Runnable {
        override fun run() {
            // Trace: the first tick, one second after startCountdown, turns 60 into 59 and reposts
            // itself. The sixtieth tick reaches 0, restores the label and re-enables the button
            // after about 60 seconds, and it posts nothing further.
            activity.countdownSeconds--
            if (activity.countdownSeconds == 0) {
                textView.text = "重新获取"
                textView.isEnabled = true
            } else {
                textView.text = "（${activity.countdownSeconds}）重新获取"
                textView.postDelayed(this, 1000)
            }
        }
    }
}
