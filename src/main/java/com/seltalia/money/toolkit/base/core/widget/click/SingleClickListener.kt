package com.seltalia.money.toolkit.base.core.widget.click

import android.view.View
import base.common.ui.click.listener.BaseClickListener

/** [BaseClickListener] under the name the sign-in button uses: one tap, one [onSingleClick]. */
abstract class SingleClickListener : BaseClickListener() {

    abstract fun onSingleClick(view: View?)

    override fun onViewClick(v: View) = onSingleClick(v)
}
