/*
 * Shows a news feed from the XR news SDK inside this fragment and asks the presenter for coins
 * whenever the SDK reports an article as read. On first visibility the presenter is attached and
 * the SDK fragment is placed in the container with the current user id and this fragment as its
 * callback. The presenter is detached in onDestroy.
 */
package com.seltalia.money.ui.fragment

import com.seltalia.money.R
import com.seltalia.money.presenter.XinwenPresenter
import com.seltalia.money.view.ProgressView
import com.seltalia.money.manager.UserManager
import com.seltalia.money.ui.fragment.base.LazyFragment
import com.xr.xrsdk.FinishReadNewsCallBack
import com.xr.xrsdk.XRNewsManager

class RsNewsFragment : LazyFragment(), ProgressView, FinishReadNewsCallBack {

    private val newsPresenter: XinwenPresenter by lazy { XinwenPresenter() }

    override fun getLayoutId(): Int {
        return R.layout.fragment_main_rsnews
    }

    override fun lazyLoad() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        newsPresenter.detachView()
    }

    override fun onFirstUserVisible() {
        newsPresenter.attachView(this)
        XRNewsManager.getInstance().addNewsFragment(
            activityFragmentManager,
            R.id.flMainRsNews,
            "FRAGMENT_TAG_RSNEWS",
            UserManager.getInstance().userId,
            this
        )
    }

    override fun showProgress(progress: Int, max: Int, step: Int) {
    }

    /**
     * The SDK calls this with the read item's position, and only that position is passed on to the
     * presenter.
     */
    override fun finishRead(id: String, position: Int) {
        newsPresenter.loadXinwenCoin(position)
    }

}
