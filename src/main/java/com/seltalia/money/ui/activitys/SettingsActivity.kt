/*
 * Builds and runs the account settings screen: it fills a fixed set of setting rows and sends
 * every tap through one click handler to a screen change, a dialog or WeChat authorization.
 * initViews attaches the AccountPresenter before setupViews fills the rows, so presenter callbacks
 * can reach this activity as its UserInfoView. WeChat binding goes from LoginHelper.authorize to
 * onLogin, which builds a WXInfo and passes the openid and its JSON to bindOpenId. After that,
 * editUserMsgSuc asks for draw-cash data, and getUserTaskMsgSuc writes the returned nickname into
 * the WeChat row. The phone and WeChat labels are read from UserManager both in setupViews and
 * again in every onResume.
 */
package com.seltalia.money.ui.activitys

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import cn.sharesdk.framework.ShareSDK

import com.seltalia.money.R
import com.seltalia.money.login.LoginListener
import com.seltalia.money.presenter.AccountPresenter
import com.seltalia.money.view.UserInfoView
import com.seltalia.money.manager.UserManager
import com.seltalia.money.mvp.model.DrawcashBean
import com.seltalia.money.mvp.model.WXInfo
import com.seltalia.money.ui.activitys.base.BaseActivity
import com.seltalia.money.ui.widgets.CustomDialogAsApple
import com.seltalia.money.ui.widgets.DialogListener
import com.seltalia.money.ui.widgets.DialogUtils
import com.seltalia.money.utils.SpanUtils
import com.seltalia.money.utils.ToastUtils
import com.seltalia.money.device.LinkConfig
import com.seltalia.money.login.LoginHelper

import com.seltalia.library.utils.click.ClickUtil
import com.seltalia.library.utils.json.JsonUtil

/**
 * Implements the click, login and user-info callback interfaces, so the views, LoginHelper and the
 * presenter all call back into this one object.
 */
class SettingsActivity : BaseActivity(), View.OnClickListener, LoginListener,
    UserInfoView {

    /**
     * Shared by the logout and clear-cache dialogs; each show method assigns a new instance before
     * showing it, and the listeners read this field, so it always points at the dialog that is
     * currently open.
     */
    private lateinit var customDialog: CustomDialogAsApple
    /**
     * Holds the WeChat profile from the latest onLogin call; it is serialized to JSON for
     * bindOpenId.
     */
    private var wxInfo: WXInfo? = null

    /**
     * These three helpers are created on first use; the presenter is first touched in initViews
     * when it is attached.
     */
    private val userManager by lazy { UserManager.getInstance() }
    private val settingsPresenter by lazy { AccountPresenter() }
    private val loginApi by lazy { LoginHelper() }


    override fun initViews() {
        // Attaching before setupViews means any presenter callback finds this view already
        // registered.
        settingsPresenter.attachView(this)
        setupViews()
    }

    override fun onClick(v: View?){
        // Taps that isFastClick reports as too quick for the same view id are dropped, which stops
        // double launches of screens and dialogs.
        if (ClickUtil.isFastClick(v?.id)) return
        when (v?.id) {
            R.id.iv_left_icon -> {
                onBackPressed()
            }
            // A non-temp user goes to the WeChat login screen; a temp user goes to mobile binding
            // only if no mobile is stored, and otherwise the tap does nothing.
            R.id.item_phone -> {
                if (!userManager.isTempUser) {
                    launchActivity(WxLoginActivity::class.java)
                } else {
                    if (userManager.mobile.isEmpty()) {
                        launchActivity(BindMobileActivity::class.java)
                    }
                }

            }
            R.id.item_wechat -> {
                // Authorization starts only when no openid is stored; once WeChat is bound, the
                // tap has no effect.
                if (userManager.wxOpenid.isEmpty()) {
                    val platform = ShareSDK.getPlatform(cn.sharesdk.wechat.friends.Wechat.NAME)
                    // If the WeChat client is not usable, a toast asks the user to install it and
                    // authorization never starts.
                    if (!platform.isClientValid) {
                        showToast("请先安装微信")
                        return
                    }
                    // The listener and platform must be set before authorize so the result reaches
                    // onLogin.
                    loginApi.setLoginListener(this)
                    loginApi.setPlatformName(cn.sharesdk.wechat.friends.Wechat.NAME)
                    loginApi.authorize(this)
                }
            }
            R.id.item_invitedCode -> {
                showInviteCodeDialog()
            }
            R.id.item_cleanCache -> {
                showClearCacheDialog()
            }
            R.id.item_userAgree -> {
                // WebActivity gets its page title and URL under the web_title and web_url keys;
                // the privacy row below uses the same keys.
                val bundle = Bundle()
                bundle.putString("web_title", getString(R.string.register_name))
                bundle.putString("web_url", LinkConfig.getRegisterUrl())
                launchActivityWithBundle(WebActivity::class.java, bundle)
            }
            R.id.item_privacyAgree -> {
                val bundle = Bundle()
                bundle.putString("web_title", getString(R.string.privacy_name))
                bundle.putString("web_url", LinkConfig.getPrivacyUrl())
                launchActivityWithBundle(WebActivity::class.java, bundle)
            }
            R.id.item_aboutUs -> {
                launchActivity(AboutusActivity::class.java)
            }
            R.id.item_feedBack -> {
                launchActivity(FeedbackActivity::class.java)
            }
            R.id.item_cancel -> {
                showEmailDialog()
            }
            R.id.btn_switch -> {
                showLogoutDialog()
            }
        }
    }

    /**
     * In this dialog the left button means confirm: it clears the stored user and starts
     * MainActivity. Either button closes the dialog first.
     */
    private fun showLogoutDialog() {
        customDialog = CustomDialogAsApple(activityContext, object : DialogListener {

            override fun onClick(v: View) {
                if (customDialog.isShowing) {
                    customDialog.dismiss()
                }
                if (v.id == R.id.dialog_btn_left) {
                    UserManager.getInstance().clearUser()
                    startActivityClass(MainActivity::class.java)
                }
            }
        })
        customDialog.setContent("确定要退出登录吗？")
        customDialog.setLeft("确定")
        customDialog.setRight("取消")
        customDialog.show()
    }

    /**
     * Shows the account-cancellation notice with the contact address in orange. Confirming copies
     * the address, shows a toast, and opens an email chooser with a prefilled subject and a body
     * template asking for ID, WeChat and phone.
     */
    private fun showEmailDialog() {
        val builder: SpannableStringBuilder = SpanUtils()
            .append("注销账户请发送邮件到\n")
            .append("help@service.example")
            .setForegroundColor(resources.getColor(R.color.color_FF9837))
            .create()

        DialogUtils.showDialog(
            this, "提示", builder, "确定", object : DialogListener {
                override fun onClick(context: Dialog?, v: View?) {
                    context?.dismiss()

                    copyToClipboard("help@service.example")
                    com.seltalia.money.utils.ToastUtils.show("邮箱已经复制到您的剪切板上!")

                    // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle
                    // email.
                    val uriStr = "mailto:" + "help@service.example"
                    val uri = Uri.parse(uriStr)
                    val intent = Intent(Intent.ACTION_SENDTO, uri)
                    intent.putExtra(Intent.EXTRA_EMAIL, "help@service.example")
                    intent.putExtra(Intent.EXTRA_SUBJECT, "申请注销账户")
                    intent.putExtra(
                        Intent.EXTRA_TEXT,
                        "申请注销账户ID：\n申请注销账户微信号：\n申请注销账户手机号：\n"
                    )
                    startActivity(Intent.createChooser(intent, "选择邮箱"))
                }
            }
        )
    }

    /**
     * Unlike the logout dialog, here the right button is confirm. After the cache is cleared, the
     * label is set to "0KB" directly instead of being measured again.
     */
    private fun showClearCacheDialog() {
        customDialog = CustomDialogAsApple(activityContext, object : DialogListener {

            override fun onClick(v: View) {
                if (customDialog.isShowing) {
                    customDialog.dismiss()
                }
                if (v.id == R.id.dialog_btn_right) {
                    ToastUtils.clearCache(activityContext)
                    findViewById<View>(R.id.item_cleanCache).findViewById<TextView>(R.id.tv_right).text =
                        "0KB"
                }
            }
        })
        customDialog.setTitle("提示")
        customDialog.setContent("确定清除缓存吗?")
        customDialog.setLeft("取消")
        customDialog.setRight("确定")
        customDialog.show()
    }

    /**
     * Puts the text on the system clipboard as a plain-text clip.
     */
    private fun copyToClipboard(text: String) {
        //获取剪贴板管理器：
        val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // 创建普通字符型ClipData
        val mClipData = ClipData.newPlainText("Label", text)
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData)
    }

    /**
     * The rows are separate views that share child ids such as tv_title, tv_right and iv_right, so
     * each lookup is scoped to its row view; the lint suppression covers these repeated ids. A
     * bare tv_title lookup on the activity is the screen title.
     */
    @SuppressLint("CutPasteId")
    private fun setupViews() {
        // The logout button is shown only to temp users; this is hidden again at the end of the
        // method.
        if (!userManager.isTempUser) {
            findViewById<Button>(R.id.btn_switch).visibility = View.GONE
        }

        findViewById<TextView>(R.id.tv_title).text = "设置"
        findViewById<ImageView>(R.id.iv_left_icon).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_left_icon).setImageResource(R.mipmap.ic_arrow_back)
        findViewById<ImageView>(R.id.iv_left_icon).setOnClickListener(this)
        findViewById<View>(R.id.item_phone).setOnClickListener(this)
        findViewById<View>(R.id.item_wechat).setOnClickListener(this)
        findViewById<View>(R.id.item_cleanCache).setOnClickListener(this)
        findViewById<View>(R.id.item_userAgree).setOnClickListener(this)
        findViewById<View>(R.id.item_privacyAgree).setOnClickListener(this)
        findViewById<View>(R.id.item_aboutUs).setOnClickListener(this)
        findViewById<View>(R.id.item_feedBack).setOnClickListener(this)
        findViewById<View>(R.id.item_cancel).setOnClickListener(this)
        findViewById<Button>(R.id.btn_switch).setOnClickListener(this)


        findViewById<View>(R.id.item_phone).findViewById<TextView>(R.id.tv_title).text = "手机号"
        // setCompoundDrawables uses the drawable's bounds as they are, so every row icon is given
        // 56 by 56 pixel bounds first; without bounds the icon would not be sized.
        val drawable_tel = ContextCompat.getDrawable(this, R.mipmap.icon_settings_tel)
        drawable_tel?.setBounds(0, 0, 56, 56)
        findViewById<View>(R.id.item_phone).findViewById<TextView>(R.id.tv_title)
            .setCompoundDrawables(drawable_tel, null, null, null)
        // Info rows show the right-hand text and hide the arrow; the link rows further down do the
        // opposite.
        findViewById<View>(R.id.item_phone).findViewById<TextView>(R.id.tv_right).visibility =
            View.VISIBLE
        findViewById<View>(R.id.item_phone).findViewById<ImageView>(R.id.iv_right).visibility =
            View.GONE
        // Shows the stored mobile number, or the "not bound" placeholder when it is empty;
        // onResume repeats this so the row updates after returning from mobile binding.
        if (userManager.mobile.isNotEmpty()) {
            findViewById<View>(R.id.item_phone).findViewById<TextView>(R.id.tv_right).text =
                userManager.mobile
        } else {
            findViewById<View>(R.id.item_phone).findViewById<TextView>(R.id.tv_right).text = "未绑定"
        }


        findViewById<View>(R.id.item_wechat).findViewById<TextView>(R.id.tv_title).text =
            "微信昵称"
        val drawable_wechat = ContextCompat.getDrawable(this, R.mipmap.icon_settings_wechat)
        drawable_wechat?.setBounds(0, 0, 56, 56)
        findViewById<View>(R.id.item_wechat).findViewById<TextView>(R.id.tv_title)
            .setCompoundDrawables(drawable_wechat, null, null, null)
        findViewById<View>(R.id.item_wechat).findViewById<TextView>(R.id.tv_right).visibility =
            View.VISIBLE
        findViewById<View>(R.id.item_wechat).findViewById<ImageView>(R.id.iv_right).visibility =
            View.GONE

        // The WeChat nickname is shown only when an openid is stored; otherwise the row shows the
        // "not authorized" placeholder.
        if (userManager.wxOpenid.isNotEmpty()) {
            findViewById<View>(R.id.item_wechat).findViewById<TextView>(R.id.tv_right).text =
                userManager.wxName
        } else {
            findViewById<View>(R.id.item_wechat).findViewById<TextView>(R.id.tv_right).text = "未授权"
        }
        findViewById<View>(R.id.item_invitedCode).findViewById<TextView>(R.id.tv_title).text =
            "用户ID"
        // This call returns a non-null Drawable type, so no safe call is used here, unlike the
        // ContextCompat rows.
        val drawable_invited = resources.getDrawable(R.mipmap.icon_settings_invite)
        drawable_invited.setBounds(0, 0, 56, 56)
        findViewById<View>(R.id.item_invitedCode).findViewById<TextView>(R.id.tv_title)
            .setCompoundDrawables(drawable_invited, null, null, null)
        findViewById<View>(R.id.item_invitedCode).findViewById<TextView>(R.id.tv_right).visibility =
            View.VISIBLE
        findViewById<View>(R.id.item_invitedCode).findViewById<ImageView>(R.id.iv_right).visibility =
            View.GONE
        // The user ID is shown with a fixed prefix; for example, codeId 1024 displays as
        // "Monkey-1024".
        findViewById<View>(R.id.item_invitedCode).findViewById<TextView>(R.id.tv_right).text =
            "Monkey-${UserManager.getInstance().codeId}"


        findViewById<View>(R.id.item_cleanCache).findViewById<TextView>(R.id.tv_title).text =
            "清理缓存"
        val drawable_clean = ContextCompat.getDrawable(this, R.mipmap.icon_settings_clean)
        drawable_clean?.setBounds(0, 0, 56, 56)
        findViewById<View>(R.id.item_cleanCache).findViewById<TextView>(R.id.tv_title)
            .setCompoundDrawables(drawable_clean, null, null, null)
        findViewById<View>(R.id.item_cleanCache).findViewById<TextView>(R.id.tv_right).visibility =
            View.VISIBLE
        findViewById<View>(R.id.item_cleanCache).findViewById<ImageView>(R.id.iv_right).visibility =
            View.GONE

        // Shows the size string that ToastUtils measures; the clear-cache dialog later replaces it
        // with "0KB".
        findViewById<View>(R.id.item_cleanCache).findViewById<TextView>(R.id.tv_right).text =
            ToastUtils.getCacheSize(this)

        findViewById<View>(R.id.item_userAgree).findViewById<TextView>(R.id.tv_title).text =
            "服务协议"
        val drawable_user = ContextCompat.getDrawable(this, R.mipmap.icon_settings_user)
        drawable_user?.setBounds(0, 0, 56, 56)
        findViewById<View>(R.id.item_userAgree).findViewById<TextView>(R.id.tv_title)
            .setCompoundDrawables(drawable_user, null, null, null)
        findViewById<View>(R.id.item_userAgree).findViewById<TextView>(R.id.tv_right).visibility =
            View.GONE
        findViewById<View>(R.id.item_userAgree).findViewById<ImageView>(R.id.iv_right).visibility =
            View.VISIBLE

        findViewById<View>(R.id.item_privacyAgree).findViewById<TextView>(R.id.tv_title).text =
            "隐私协议"
        val drawable_privacy = ContextCompat.getDrawable(this, R.mipmap.icon_settings_privacy)
        drawable_privacy?.setBounds(0, 0, 56, 56)
        findViewById<View>(R.id.item_privacyAgree).findViewById<TextView>(R.id.tv_title)
            .setCompoundDrawables(drawable_privacy, null, null, null)
        findViewById<View>(R.id.item_privacyAgree).findViewById<TextView>(R.id.tv_right).visibility =
            View.GONE
        findViewById<View>(R.id.item_privacyAgree).findViewById<ImageView>(R.id.iv_right).visibility =
            View.VISIBLE

        findViewById<View>(R.id.item_aboutUs).findViewById<TextView>(R.id.tv_title).text =
            "关于我们"
        val drawable_about = ContextCompat.getDrawable(this, R.mipmap.icon_settings_about)
        drawable_about?.setBounds(0, 0, 56, 56)
        findViewById<View>(R.id.item_aboutUs).findViewById<TextView>(R.id.tv_title)
            .setCompoundDrawables(drawable_about, null, null, null)
        findViewById<View>(R.id.item_aboutUs).findViewById<TextView>(R.id.tv_right).visibility =
            View.GONE
        findViewById<View>(R.id.item_aboutUs).findViewById<ImageView>(R.id.iv_right).visibility =
            View.VISIBLE

        findViewById<View>(R.id.item_feedBack).findViewById<TextView>(R.id.tv_title).text =
            "问题反馈"
        val drawable_feedBack = ContextCompat.getDrawable(this, R.mipmap.icon_settings_feedback)
        drawable_feedBack?.setBounds(0, 0, 56, 56)
        findViewById<View>(R.id.item_feedBack).findViewById<TextView>(R.id.tv_title)
            .setCompoundDrawables(drawable_feedBack, null, null, null)
        findViewById<View>(R.id.item_feedBack).findViewById<TextView>(R.id.tv_right).visibility =
            View.GONE
        findViewById<View>(R.id.item_feedBack).findViewById<ImageView>(R.id.iv_right).visibility =
            View.VISIBLE

        findViewById<View>(R.id.item_cancel).findViewById<TextView>(R.id.tv_title).text = "注销账号"
        val drawable_cancel = ContextCompat.getDrawable(this, R.mipmap.icon_settings_cancel)
        drawable_cancel?.setBounds(0, 0, 56, 56)
        findViewById<View>(R.id.item_cancel).findViewById<TextView>(R.id.tv_title)
            .setCompoundDrawables(drawable_cancel, null, null, null)
        findViewById<View>(R.id.item_cancel).findViewById<TextView>(R.id.tv_right).visibility =
            View.GONE
        findViewById<View>(R.id.item_cancel).findViewById<ImageView>(R.id.iv_right).visibility =
            View.VISIBLE
        // For non-temp users, the account-cancellation row is hidden along with the logout button.
        if (!userManager.isTempUser) {
            findViewById<View>(R.id.item_cancel).visibility = View.GONE
            findViewById<Button>(R.id.btn_switch).visibility = View.GONE
        }
    }

    /**
     * A single stateless object whose only job is to close the dialog, so it can be reused as the
     * cancel handler.
     */
    object DismissClickListener : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface, button: Int) {
            dialog.dismiss()
        }
    }

    /**
     * Asks for an invite code in an inflated layout. Empty input shows a toast; any other input
     * just closes the dialog.
     */
    private fun showInviteCodeDialog() {
        val inflater = LayoutInflater.from(this@SettingsActivity)
        val view = inflater.inflate(R.layout.dialog_edit_invite, null)
        val etInput = view.findViewById<EditText>(R.id.et_input)
        val dialog = AlertDialog.Builder(this@SettingsActivity)
            .setTitle("请输入邀请码")
            .setPositiveButton("确定") { dialog, button -> // 如果输入的内容为空,显示Toast提示
                if (etInput.text.isEmpty()) {
                    showToast("请输入邀请码")
                } else {
                    dialog.dismiss()
                }
            }.setNegativeButton("取消", DismissClickListener).create()
        // The keyboard is requested only once the dialog is shown, because the EditText is
        // attached to a window only then.
        dialog.setOnShowListener {
            val inputMethodManager =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(etInput, InputMethodManager.SHOW_IMPLICIT)
        }
        // The view is set after create but before show, which AlertDialog accepts.
        dialog.setView(view)

        dialog.show()
    }

    /**
     * Copies the WeChat keys from res into a WXInfo. String templates turn a missing key into the
     * text "null". The sex value is parsed with toInt: "1" gives 1, while a missing or non-numeric
     * value throws, the catch logs it, and bindOpenId is skipped. The field wxInfo is assigned
     * before parsing, so after a failure it holds a partly filled object.
     */
    override fun onLogin(
        platform: String?,
        res: HashMap<String, Any?>
    ): Boolean {

        try {
            val res0 = WXInfo()
            wxInfo = res0
            res0.unionid = "${res["unionid"]}"
            res0.openid = "${res["openid"]}"
            res0.province = "${res["province"]}"
            res0.city = "${res["city"]}"
            res0.country = "${res["country"]}"
            res0.headimgurl = "${res["headimgurl"]}"
            res0.nickname = "${res["nickname"]}"
            res0.sex = "${res["sex"]}".toInt()
            // No bind request is sent once the activity is finishing.
            if (!isFinishing) {
                settingsPresenter.bindOpenId("${res["openid"]}", JsonUtil.toJson(wxInfo))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Always returns false, whatever the outcome above.
        return false
    }

    /**
     * Re-reads the phone and WeChat state from UserManager each time the screen returns, because
     * binding happens on other screens or asynchronously.
     */
    override fun onResume() {
        super.onResume()

        if (userManager.mobile.isNotEmpty()) {
            findViewById<View>(R.id.item_phone).findViewById<TextView>(R.id.tv_right).text =
                userManager.mobile
        } else {
            findViewById<View>(R.id.item_phone).findViewById<TextView>(R.id.tv_right).text = "未绑定"
        }

        if (userManager.wxOpenid.isNotEmpty()) {
            findViewById<View>(R.id.item_wechat).findViewById<TextView>(R.id.tv_right).text =
                userManager.wxName
        } else {
            findViewById<View>(R.id.item_wechat).findViewById<TextView>(R.id.tv_right).text = "未授权"
        }
    }

    override fun mergeAccount(mobile: String, wxOpenId: String, key: String) {

    }

    /**
     * After the bind succeeds, a toast confirms it and draw-cash data is requested; the result
     * arrives in getUserTaskMsgSuc.
     */
    override fun editUserMsgSuc() {
        showToast("微信授权成功")
        settingsPresenter.loadDrawcash()
    }

    /**
     * The nickname from the draw-cash response replaces whatever the WeChat row showed before,
     * including a wxName set by onResume.
     */
    override fun getUserTaskMsgSuc(drawBean: DrawcashBean) {
        findViewById<View>(R.id.item_wechat).findViewById<TextView>(R.id.tv_right).text =
            drawBean.nickName
    }

    override fun getLayoutResId(): Int = R.layout.activity_settings
    /**
     * Tells BaseActivity not to apply its primary background to this screen.
     */
    override fun shouldApplyPrimaryBackground(): Boolean = false
}
