/*
 * Reports the current progress, current coin and most coin as three integers.
 */
package com.seltalia.money.view

interface ProgressView:BaseView {
    fun showProgress(currentProgress: Int, currentCoin: Int, mostCoin: Int)
}
