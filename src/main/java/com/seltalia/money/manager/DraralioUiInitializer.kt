/*
 * Sets up the third-party UI SDK once for the given Application. It first builds the SDK's
 * singleton initializer with crash capture off and the access key and token, then sets feed and
 * comment display options on the config singletons.
 */
package com.seltalia.money.manager

import android.app.Application
import com.draralio.sdk.ui.YLUIInit
import com.draralio.sdk.ui.configs.CommentConfig
import com.draralio.sdk.ui.configs.FeedConfig
import com.draralio.sdk.ui.configs.YLUIConfig

object DraralioUiInitializer {

    /**
     * The call chains return the same singleton builder, so every option set here applies
     * app-wide. Calling this again overwrites the earlier settings.
     */
    fun initDraralioUi(application: Application) {
        // SDK 初始化
        YLUIInit.getInstance().setCrashOpen(false)
            .setApplication(application)
            .setAccessKey("YOUR_DRARALIO_ACCESS_KEY")
            .setAccessToken("YOUR_DRARALIO_ACCESS_TOKEN")
            .build()

        // Comments, sharing and following are all off. Likes show only in the little view, and
        // feed avatars are clickable, auto-play and pull-to-refresh.
        YLUIConfig.getInstance()
            .littleLikeShow(true)
            .littleShareShow(false)
            .littleShowGuide(true)
            .littleComment(CommentConfig.CommentType.DISMISS_COMMENT)
            .videoComment(CommentConfig.CommentType.DISMISS_COMMENT)
            .videoLikeShow(false)
            .videoShareShow(false)
            .followAvailable(false)
            .feedAvatarClickable(true)
            .feedPlayAuto(true)
            .feedSwipeRefreshEnable(true)

        FeedConfig.getInstance().setPlayerStyle(1)
    }

}
