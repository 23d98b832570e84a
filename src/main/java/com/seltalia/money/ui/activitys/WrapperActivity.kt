/*
 * Hosts one of three fragments under a shared header, chosen by an int read from the launch bundle
 * under "wrapper_type". readIntentArgs must run before initViews, because initFragment branches on
 * that value to style the header and build the fragment. Clicks on the back arrow, and for type 1
 * on the right subtitle, are handled in the activity's onClick. The subtitle opens a rules dialog
 * built from the hosted FriendsFragment's hallMsg.
 */
package com.seltalia.money.ui.activitys

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.seltalia.money.R
import com.seltalia.money.ui.activitys.base.BaseActivity
import com.seltalia.money.ui.fragment.FriendsFragment
import com.seltalia.money.ui.fragment.RsNewsFragment
import com.seltalia.money.ui.fragment.WzFragment
import com.seltalia.money.ui.widgets.BonusDialog
import com.seltalia.money.ui.widgets.DialogListener
import com.seltalia.money.ui.widgets.seekbar.BubbleUtils
import kotlinx.android.synthetic.main.activity_wrapper.*

class WrapperActivity : BaseActivity(), View.OnClickListener {
    // Stays 0, the news fragment, when the bundle or the key is missing.
    private var wrapperType: Int = 0
    // Kept in a field so the dialog's own listener can check whether it is showing and dismiss it.
    private var bonusDialog: BonusDialog? = null

    companion object {
        private const val ARG_WRAPPER_TYPE = "wrapper_type"
    }

    private var currentFragment: Fragment? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_wrapper
    }

    override fun readIntentArgs(bundle: Bundle?) {
        super.readIntentArgs(bundle)
        bundle?.let {
            wrapperType = it.getInt(ARG_WRAPPER_TYPE, 0)
        }
    }

    override fun initViews() {
        iv_left_icon.visibility = View.VISIBLE
        iv_left_icon.setImageResource(R.mipmap.ic_arrow_back)
        initFragment()
        bindClickListeners()
    }

    override fun shouldApplyPrimaryBackground(): Boolean = false

    private fun initFragment() {
        // Type 0 makes the header INVISIBLE but sets its height to 30dp, so it still takes layout
        // space. Type 2 uses GONE and leaves no space. Any value other than 0, 1 or 2 leaves
        // currentFragment null, and the !! check below then throws NullPointerException.
        if (wrapperType == 0) {
            findViewById<View>(R.id.layoutWrapper).visibility = View.INVISIBLE
            findViewById<View>(R.id.layoutWrapper).layoutParams.height = BubbleUtils.dp2px(30)
            findViewById<TextView>(R.id.tv_title).text = "新闻"
            currentFragment = RsNewsFragment()
        } else if (wrapperType == 1) {
            tv_right_subtitle.visibility = View.VISIBLE
            tv_right_subtitle.text = "玩法规则"
            tv_right_subtitle.setTextColor(ContextCompat.getColor(context,R.color.color_666))
            // Only this branch wires the subtitle click. That is what keeps the FriendsFragment
            // cast in showRulesDialog from failing.
            tv_right_subtitle.setOnClickListener(this)
            findViewById<TextView>(R.id.tv_title).text = "瓜分百万现金福利"
            currentFragment = FriendsFragment(true)
        } else if (wrapperType == 2) {
            findViewById<View>(R.id.layoutWrapper).visibility = View.GONE
            currentFragment = WzFragment(true)
        }
        if (!currentFragment!!.isAdded) {
            val transaction = supportFragmentManager.beginTransaction()
            // commitAllowingStateLoss lets the add go through even if the activity's state has
            // already been saved.
            transaction.add(R.id.flWrapper, currentFragment!!).commitAllowingStateLoss()
        }
    }

    private fun bindClickListeners() {
        findViewById<ImageView>(R.id.iv_left_icon).setOnClickListener(this)
    }

    private fun showRulesDialog() {
        // Nothing is shown unless the fragment's hallMsg and its rules are both non-null.
        currentFragment?.let { fragment ->
            (fragment as FriendsFragment).hallMsg?.let { bean ->
                bean.rules?.let {
                    bonusDialog = BonusDialog(this@WrapperActivity, object : DialogListener{
                        override fun onClick(v: View) {
                            when (v.id) {
                                R.id.btn_submit -> {
                                    // btn_submit is the only button handled. It closes the dialog
                                    // if it is still showing and the activity is not finishing.
                                    if (isFinishing) return
                                    if (bonusDialog != null && bonusDialog!!.isShowing) bonusDialog!!.dismiss()
                                }

                            }

                        }

                    })
                    bonusDialog?.setTitle("玩法规则")
                    bonusDialog?.setContent(bean.rules!!)
                    bonusDialog?.setBtnStr("知道了")
                    bonusDialog?.show()
                }
            }

        }
    }


    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_left_icon -> {
                finish()
            }

            R.id.tv_right_subtitle -> {
                showRulesDialog()
            }

        }
    }


}
