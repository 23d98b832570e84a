/*
 * Shows a withdraw screen with a white-styled header, the user's coin balance and its cash
 * equivalent, and a three-column grid of options from WithdrawAdapter. initViews styles the header
 * and then calls bindData. bindData loads one bean from WithdrawLoader and shares it between the
 * balance texts and the adapter. When the adapter reports a click, the MaskPierceView is shown
 * over the clicked item half a second later.
 */
package com.seltalia.money.ui.activitys

import android.os.Handler
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.seltalia.money.R
import com.seltalia.money.adapter.WithdrawAdapter
import com.seltalia.money.presenter.WithdrawLoader
import com.seltalia.money.ui.activitys.base.BaseActivity
import com.seltalia.money.ui.widgets.MaskPierceView
import com.seltalia.money.ui.widgets.seekbar.BubbleUtils
import com.seltalia.money.utils.GridSpacingItemDecoration
import kotlinx.android.synthetic.main.activity_withdraw.*

class WithdrawActivity : BaseActivity() {
    private val withdrawPresenter by lazy { WithdrawLoader() }
    private lateinit var adapter: WithdrawAdapter
    override fun initViews() {
        header.findViewById<TextView>(R.id.tv_title).text = "提现"
        header.findViewById<TextView>(R.id.tv_title).setTextColor(ContextCompat.getColor(context,R.color.white))
        tv_right_subtitle.visibility = View.VISIBLE
        tv_right_subtitle.text  = "提现记录"
        tv_right_subtitle.setTextColor(ContextCompat.getColor(context,R.color.white))
        iv_left_icon.visibility = View.VISIBLE
        iv_left_icon.setImageResource(R.mipmap.ic_arrow_back_white)
        iv_left_icon.setPadding(
            BubbleUtils.dp2px(15),
            BubbleUtils.dp2px(15),
            BubbleUtils.dp2px(15),
            BubbleUtils.dp2px(15)
        )
        header.findViewById<View>(R.id.v_line).visibility = View.GONE
        bindData()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_withdraw
    }

    private fun bindData() {
        // The bean may be null. Kotlin then renders both balance texts as "null", and the same
        // nullable bean is still passed to the adapter.
        val bean = withdrawPresenter.loadWithdrawBean()
        tv_gold.text=bean?.coin.toString()
        tv_money.text = "≈约等于${bean?.cash}元"
        val gridLayoutManager = GridLayoutManager(this, 3)
        gridLayoutManager.isAutoMeasureEnabled = true
        recy_view.layoutManager = gridLayoutManager
        // The decoration gets 3, the same number as the layout manager's span count, plus two 15f
        // values.
        recy_view.addItemDecoration(GridSpacingItemDecoration(3,15f, 15f))
        adapter = WithdrawAdapter(this, bean, object : WithdrawAdapter.OnWithdrawClickListener {
            override fun onClick(view: View) {
                // Highlight the clicked item with the mask after a short delay
                Handler().postDelayed({
                    updateMask(view, true)
                }, 500)

            }

        })
        recy_view.adapter = adapter
    }

    override fun shouldApplyPrimaryBackground(): Boolean = false

    // Shows the mask over target, or hides it when target is null or hasFocus is false. The click
    // path always passes true, so only the show branch runs from there.
    private fun updateMask(
        target: View?,
        hasFocus: Boolean
    ) {
        val maskPierceView = findViewById<MaskPierceView>(R.id.mpv_bg)
        if (target == null || !hasFocus) {
            maskPierceView.visibility = View.GONE
            return
        }
        maskPierceView.visibility = View.VISIBLE
        maskPierceView.setView(target, 10f)
    }

}
