/*
 * Main video callbacks: show video data and tasks, and reset a redbox countdown.
 */
package com.seltalia.money.view

import com.seltalia.money.mvp.model.MainVideoMsgBean
import com.seltalia.money.mvp.model.UserTaskMsgBean

interface MainVideoView:BaseView {

    fun showMainVideo(bean: MainVideoMsgBean)

    fun showVideoTask(bean: UserTaskMsgBean)
    fun resetRedboxCountdown()
}
