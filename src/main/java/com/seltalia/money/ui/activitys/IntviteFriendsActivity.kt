/*
 * Shows the invite-friends screen with its own header style: a drawable background, a white back
 * arrow, a white title and no divider line. One click handler serves four views. Back closes the
 * screen, tv_receive calls presenter.logout, the send button shows a toast and the list link opens
 * ContributionListActivity.
 */
package com.seltalia.money.ui.activitys

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.msdk.adapter.util.UIUtils
import com.seltalia.money.R
import com.seltalia.money.presenter.LogoutPresenter
import com.seltalia.money.view.ListView
import com.seltalia.money.ui.activitys.base.BaseActivity

class IntviteFriendsActivity : BaseActivity(), ListView, View.OnClickListener {

    override fun getLayoutResId(): Int {
        return R.layout.activity_intvite_friends
    }

    override fun shouldApplyPrimaryBackground(): Boolean {
        return false
    }

    /**
     * Created lazily on first use in initViews.
     */
    private val presenter: LogoutPresenter by lazy { LogoutPresenter() }

    @SuppressLint("ResourceAsColor")
    private fun setupHeader() {
        findViewById<ConstraintLayout>(R.id.head_bg).background =
            resources.getDrawable(R.drawable.shape_head_bg_intvite)
        findViewById<ImageView>(R.id.iv_left_icon).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_left_icon).setImageResource(R.mipmap.ic_arrow_back_white)
        // The same 18dp padding on all four sides enlarges the back arrow's tap area without
        // changing its image.
        findViewById<ImageView>(R.id.iv_left_icon).setPadding(
            UIUtils.dp2px(
                context,
                18f
            ),
            UIUtils.dp2px(context, 18f),
            UIUtils.dp2px(context, 18f),
            UIUtils.dp2px(context, 18f)
        )
        findViewById<View>(R.id.v_line).visibility = View.GONE
        findViewById<TextView>(R.id.tv_title).setTextColor(Color.WHITE)
        findViewById<TextView>(R.id.tv_title).setText("邀请好友")
        findViewById<TextView>(R.id.tv_look_list).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_left_icon).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_receive).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_intvite_send).setOnClickListener(this)
    }

    override fun initViews() {
        // The view is attached before the click listeners are set, so a tap that reaches
        // presenter.logout finds this activity attached.
        presenter.attachView(this)
        setupHeader()
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.iv_left_icon ->
                finish()
            // Tapping tv_receive calls logout on the presenter.
            R.id.tv_receive ->
                presenter.logout()
            R.id.tv_intvite_send ->
                // 邀请好友响应
                showToast("邀请好友响应")
            R.id.tv_look_list ->
                // 查看贡献列表
                launchActivity(ContributionListActivity::class.java)
        }
    }
}
