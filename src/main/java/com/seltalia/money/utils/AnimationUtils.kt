package com.seltalia.money.utils

import android.view.View

/** The floating title bars that appear when a page is scrolled down. */
object AnimationUtils {

    enum class AnimationState { STATE_SHOW }

    private const val DURATION = 300L

    /** Slides [view] down from above its place while fading it in. */
    fun animateView(view: View, state: AnimationState, scrollY: Int) {
        if (state != AnimationState.STATE_SHOW) return
        view.animate().cancel()
        view.alpha = 0f
        view.translationY = -(if (view.height > 0) view.height else scrollY).toFloat()
        view.animate().alpha(1f).translationY(0f).setDuration(DURATION).start()
    }

    fun playAnimation(view: View, state: AnimationState, scrollY: Int) = animateView(view, state, scrollY)
}
