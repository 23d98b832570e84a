/*
 * Shows a user's friends in two tabs, direct and indirect, each a RecyclerView inside a ViewPager.
 * FriendHallPresenter fills them: loadFriendHallMsg ends in showFriendHall, which fills
 * directFriends, and loadFriendHallList ends in showFriendHallUpdate, which fills indirectFriends.
 * Each adapter holds the same list object as its field, so the lists are changed in place and the
 * adapter is then notified. Switching tabs loads a list only while it is empty, and
 * pull-to-refresh reloads whichever tab is showing.
 */
package com.seltalia.money.ui.activitys

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.androidkun.xtablayout.XTabLayout
import com.seltalia.money.R
import com.seltalia.money.manager.UserManager
import com.seltalia.money.mvp.model.FriendHallMsgBean
import com.seltalia.money.presenter.FriendHallPresenter
import com.seltalia.money.view.FriendHallView
import com.seltalia.money.ui.activitys.base.BaseActivity
import com.seltalia.money.adapter.FriendHallRankAdapter
import com.seltalia.money.adapter.TabPagerAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class FriendsActivity : BaseActivity(), View.OnClickListener, FriendHallView,
    OnRefreshListener {

    private val presenter: FriendHallPresenter by lazy { FriendHallPresenter() }
    /**
     * Order matters: index 0 is the direct list and index 1 the indirect list, matching tabList
     * and the position checks in onPageSelected and onRefresh.
     */
    private val pageViews = ArrayList<RecyclerView>()
    private lateinit var pagerAdapter: TabPagerAdapter
    private lateinit var directAdapter: FriendHallRankAdapter
    private lateinit var indirectAdapter: FriendHallRankAdapter
    /**
     * The adapters keep these list objects, so they must only be cleared and refilled, never
     * reassigned.
     */
    private var directFriends: ArrayList<FriendHallMsgBean.ListBean> = ArrayList()
    private var indirectFriends: java.util.ArrayList<FriendHallMsgBean.ListBean> = ArrayList()

    override fun getLayoutResId(): Int {
        return R.layout.activity_friends
    }

    override fun shouldApplyPrimaryBackground(): Boolean {
        return false
    }

    private fun bindListeners() {
        findViewById<ImageView>(R.id.iv_left_icon).setOnClickListener(this)
        findViewById<SmartRefreshLayout>(R.id.srl_my).setOnRefreshListener(this)
    }

    private fun setupViewPager() {
        // The item layout is inflated with no parent and cast directly, so its root view must be a
        // RecyclerView.
        val directlayout =
            View.inflate(
                context,
                R.layout.item_friends_recy,
                null
            ) as RecyclerView
        val indirectLayout =
            View.inflate(
                context,
                R.layout.item_friends_recy,
                null
            ) as RecyclerView
        directlayout.addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
        )
        indirectLayout.addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
        )
        directAdapter = FriendHallRankAdapter(context, directFriends)
        indirectAdapter = FriendHallRankAdapter(context, indirectFriends)
        directlayout.setAdapter(directAdapter)
        indirectLayout.setAdapter(indirectAdapter)
        pageViews.add(directlayout)
        pageViews.add(indirectLayout)

        val tabList = arrayListOf<String>("直接亲友", "间接亲友")
        pagerAdapter = TabPagerAdapter(tabList, pageViews)
        findViewById<ViewPager>(R.id.view_pager_friends).adapter = pagerAdapter
        findViewById<ViewPager>(R.id.view_pager_friends).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Loading is lazy per tab: the first switch to tab 1 calls loadFriendHallList, but
            // later switches find the list filled and load nothing, so only a refresh updates it.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    if (directFriends.size <= 0) {
                        presenter.loadFriendHallMsg()
                    }
                } else {
                    if (indirectFriends.size <= 0) {
                        presenter.loadFriendHallList()
                    }

                }
            }
        })
        findViewById<XTabLayout>(R.id.tab_friends).setupWithViewPager(
            findViewById(
                R.id.view_pager_friends
            )
        )
    }

    override fun showFriendHall(friendHallMsgBean: FriendHallMsgBean) {
        // Ends the pull-to-refresh animation whichever way the load began.
        findViewById<SmartRefreshLayout>(R.id.srl_my).finishRefresh(true)
        // Clearing first makes each result replace the list instead of adding to it.
        directFriends.clear()
        directFriends.addAll(friendHallMsgBean.list)
        directAdapter.notifyDataSetChanged()
    }

    override fun showFriendHallUpdate(friendHallMsgBean: FriendHallMsgBean) {
        findViewById<SmartRefreshLayout>(R.id.srl_my).finishRefresh(true)
        indirectFriends.clear()
        indirectFriends.addAll(friendHallMsgBean.list)
        indirectAdapter.notifyDataSetChanged()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Loads only when the user id is not empty.
        if (UserManager.getInstance().userId.length > 0) {
            // The tab that is showing picks which of the two loads runs.
            if (findViewById<ViewPager>(R.id.view_pager_friends).currentItem == 0) {
                presenter.loadFriendHallMsg()
            } else {
                presenter.loadFriendHallList()
            }
        }
    }

    override fun initViews() {
        findViewById<TextView>(R.id.tv_title).text = "亲友团详情"
        findViewById<ImageView>(R.id.iv_left_icon).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_left_icon).setImageResource(R.mipmap.ic_arrow_back)
        presenter.attachView(this)
        bindListeners()
        // directAdapter is a lateinit assigned in setupViewPager and read by showFriendHall, so
        // the pager must be set up before the first load.
        setupViewPager()
        presenter.loadFriendHallMsg()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_left_icon -> finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching on destroy stops later presenter callbacks from reaching this activity.
        presenter.detachView()
    }

}
