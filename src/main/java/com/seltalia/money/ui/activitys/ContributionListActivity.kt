/*
 * Lists contributions from ContributionPresenter in a RecyclerView backed by FriendsAdapter.
 * initViews attaches the view and builds the adapter. onResume asks the presenter to load, so the
 * list is fetched again each time the screen returns to the foreground, and the results come back
 * through showContribution.
 */
package com.seltalia.money.ui.activitys

import com.seltalia.money.R
import com.seltalia.money.presenter.ContributionPresenter
import com.seltalia.money.view.ContributionView
import com.seltalia.money.adapter.FriendsAdapter
import com.seltalia.money.mvp.model.ContributionBean
import com.seltalia.money.ui.activitys.base.BaseActivity
import com.seltalia.money.utils.LogUtil2
import kotlinx.android.synthetic.main.activity_contribution_list.*

class ContributionListActivity : BaseActivity(), ContributionView {

    // Built on first use, which is the attachView call in initViews.
    private val contributionPresenter by lazy {
        ContributionPresenter()
    }

    /**
     *  声明贡献列表变量
     */
    private val contributionList = mutableListOf<ContributionBean.ContributionList>()

    // 与适配器相关的变量
    private var adapter: FriendsAdapter? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_contribution_list
    }

    override fun shouldApplyPrimaryBackground(): Boolean {
        return false
    }

    // 初始化视图相关的方法
    override fun initViews() {
        contributionPresenter.attachView(this)
        //初始化适配器
        initAdapter()
    }

    //加载界面数据适配器
    private fun initAdapter() {
        // The adapter keeps the same list instance that showContribution clears and refills, so
        // notifying it is enough to redraw.
        adapter = FriendsAdapter(context, contributionList)
        rv_list.adapter = adapter
    }

    /**
     * 添加贡献列表数据
     */
    override fun showContribution(bean: ContributionBean?) {
        // Incoming rows replace the contents of the shared list. A null bean or a null list is only
        // logged.
        if (bean != null && bean.contributionLists != null) {
            contributionList.clear()
            contributionList.addAll(bean.contributionLists)
            adapter?.notifyDataSetChanged()
        } else LogUtil2.logInfo("getFriendsListSucListDatas==NULL")
    }

    override fun onResume() {
        super.onResume()
        // Each resume triggers a fresh load, and the rows it returns replace the current ones
        // instead of being appended.
        contributionPresenter.loadContribution()
    }
}
