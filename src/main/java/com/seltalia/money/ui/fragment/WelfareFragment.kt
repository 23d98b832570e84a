/*
 * Runs the welfare center screen: a title with a floating header, a list of welfare items, and a
 * row of weekly sign-in days with one action button. initData attaches the fragment to a
 * LoanPresenter and builds the list and header. On each onResume, when isShow() is true, it
 * requests the auto list and the week sign data. The presenter answers through showAutoList, which
 * fills the count and list and may open a new-user dialog. It also answers through showWeekSign,
 * which rebinds the sign-in row and the button's action.
 */
package com.seltalia.money.ui.fragment

import android.app.Dialog
import android.graphics.Color
import android.os.Build
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltalia.money.R
import com.seltalia.money.adapter.WeekSignAdapter
import com.seltalia.money.adapter.WelfareAdapter
import com.seltalia.money.mvp.model.AutoListBean
import com.seltalia.money.mvp.model.WeekSignMsgBean
import com.seltalia.money.presenter.LoanPresenter
import com.seltalia.money.adapter.ItemClickHost
import com.seltalia.money.toolkit.base.core.widget.click.SingleClickListener
import com.seltalia.money.ui.fragment.base.BaseFragment
import com.seltalia.money.ui.widgets.DialogListener
import com.seltalia.money.ui.widgets.DialogUtils
import com.seltalia.money.utils.AnimationUtils
import com.seltalia.money.utils.JumpActivityUtils
import com.seltalia.money.utils.ToastUtil2
import com.seltalia.money.view.WeekSignView

class WelfareFragment : BaseFragment(), WeekSignView {
    private val welfarePresenter by lazy {
        LoanPresenter()
    }

    /**
     * Null until initRecyclerView runs; showAutoList reaches it only through safe calls.
     */
    private var welfareAdapter: WelfareAdapter? = null

    /**
     * Context.getColor needs API 23. The header starts hidden. Past 400px of scroll the listener
     * shows it with an animation, once per crossing, and at 400 or below it hides the header
     * again.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun initView() {
        requireView().findViewById<TextView>(R.id.tv_title).text = "福利中心"
        requireView().findViewById<TextView>(R.id.tv_title).setTextColor(Color.WHITE)
        requireView().findViewById<View>(R.id.v_line).visibility = View.GONE

        requireView().findViewById<View>(R.id.welfare_head_bg).visibility = View.GONE

        requireView().findViewById<View>(R.id.welfare_head_bg).setBackgroundColor(mContext.getColor(R.color.FEA702))

        // Shows the floating header once the content is scrolled past 400px
        requireView().findViewById<NestedScrollView>(R.id.scrollviewwelfare).setOnScrollChangeListener { _: NestedScrollView?, _: Int, scrollY: Int, _: Int, _: Int ->
            if (scrollY > 400) {
                if (requireView().findViewById<View>(R.id.welfare_head_bg).visibility != View.VISIBLE) {
                    requireView().findViewById<View>(R.id.welfare_head_bg).visibility =
                        View.VISIBLE
                    AnimationUtils.animateView(requireView().findViewById(R.id.welfare_head_bg),
                        AnimationUtils.AnimationState.STATE_SHOW, scrollY)
                }
            } else {
                if (requireView().findViewById<View>(R.id.welfare_head_bg).visibility != View.GONE) {
                    requireView().findViewById<View>(R.id.welfare_head_bg).visibility =
                        View.GONE
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_welfare
    }

    private fun initRecyclerView() {
        welfareAdapter = WelfareAdapter(mContext)
        requireView().findViewById<RecyclerView>(R.id.recy_list).adapter = welfareAdapter
        welfareAdapter?.setButtonClickListener(object :ItemClickHost.OnItemClickListener2{
            override fun onItemClick2(view: View?, position: Int) {
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun bindSignIn(signInBean: WeekSignMsgBean?) {
        requireView().findViewById<Button>(R.id.bu_signIn).text = signInBean?.buttonText
        // A null bean or topCash yields the literal text null before the suffix, because toString
        // on a nullable value returns it.
        requireView().findViewById<TextView>(R.id.tv_explain_money).text =
            signInBean?.topCash.toString() + "元"
        // One span per day puts the whole week in a single row. GridLayoutManager rejects a span
        // count below 1, so the count is held at 1 or more.
        requireView().findViewById<RecyclerView>(R.id.sign_in_list).layoutManager =
            GridLayoutManager(mContext,
                (signInBean?.list?.size ?: 0).coerceAtLeast(1))
        // A new adapter is built on each bind, with the day list and todayDay.
        requireView().findViewById<RecyclerView>(R.id.sign_in_list).adapter = WeekSignAdapter(mContext, signInBean?.list, signInBean?.todayDay)

        // Each bind replaces the listener, so a click acts on the latest signInBean.
        requireView().findViewById<Button>(R.id.bu_signIn).setOnClickListener(object : SingleClickListener() {
            override fun onSingleClick(view: View?) {
                // Status 0 opens the page for the bean's carrierType, 1 calls reportDiceId on the
                // presenter and 2 shows a completion toast. Any other value, or a null bean, does
                // nothing.
                when (signInBean?.buttonStatus) {
                    0 -> {
                        // Matching 0 means signInBean is non-null here.
                        JumpActivityUtils.jumpToPage(signInBean.carrierType, mContext)
                    }
                    1 -> {
                        welfarePresenter.reportDiceId()
                    }
                    2 -> {
                        ToastUtil2.showToast(context, "已完成提现")
                    }

                }


            }
        })
    }

    private fun showNewPeopleDialog() {
        // requireContext throws if the fragment is no longer attached.
        DialogUtils.showNewPeopleDialog(requireContext(), NewPeopleDialogListener())


    }

    override fun showWeekSign(signInBean: WeekSignMsgBean?) {
        bindSignIn(signInBean)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun initData() {
        // Attaches to the presenter first; the data loads start in onResume.
        welfarePresenter.attachView(this)
        initRecyclerView()
        initView()

    }

    override fun onResume() {
        super.onResume()
        // Both requests go out on each resume while isShow() returns true.
        if (isShow()) {
            welfarePresenter.loadAutoList()
            welfarePresenter.loadWeekSign()
        }
    }

    override fun showAutoList(autoListBean: AutoListBean?) {
        // A null bean or surplus shows the text null.
        requireView().findViewById<TextView>(R.id.tv_count).text =
            autoListBean?.surplus.toString()
        // Items are replaced first and then the whole list is redrawn.
        welfareAdapter?.setItems(autoListBean?.autoList)
        welfareAdapter?.notifyDataSetChanged()
        // Comparing with true keeps a null bean or flag from opening the dialog. Each call with
        // the flag set opens it again.
        if (autoListBean?.isShowCPDTip == true) {
            showNewPeopleDialog()
        }
    }

    /**
     * It is nested without inner, so it holds no reference to the fragment, and any click
     * dismisses the dialog.
     */
    class NewPeopleDialogListener : DialogListener {
        override fun onClick(dialog: Dialog?, v: View) {
            dialog?.dismiss()

            when (v.id) {
                R.id.add_apprentice -> {
                    dialog?.dismiss()

                }
            }
        }
    }
}
