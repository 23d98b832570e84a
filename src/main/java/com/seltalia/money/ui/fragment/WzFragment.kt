package com.seltalia.money.ui.fragment

import androidx.fragment.app.Fragment
import com.seltalia.money.manager.UserManager
import com.xr.sharesdk.ShareManager

/**
 * The share-news task page (TO_SHARE_NEWS, WrapperActivity type 2): opens the news-share SDK's page for the user.
 * With [closeHost] the hosting screen closes once the user comes back from that page.
 */
class WzFragment(private val closeHost: Boolean = false) : Fragment() {
    private var opened = false

    override fun onResume() {
        super.onResume()
        if (!opened) {
            opened = true
            ShareManager.getInstance().open(requireActivity(), UserManager.getInstance().userId)
        } else if (closeHost) {
            requireActivity().finish()
        }
    }
}
