/*
 * Callbacks for an account merge: start, end, and a merge with type, name and mphone.
 */
package com.seltalia.money.view

interface AccountMergeView:BaseView {
    fun showMergeStart()
    fun showMergeEnd()
    fun mergeAccount(type: String,name: String,mphone: String)
}
