/*
 * A view with a single callback for showing an empty state.
 */
package com.seltalia.money.view

interface EmptyView:BaseView {
    fun showEmpty()
}
