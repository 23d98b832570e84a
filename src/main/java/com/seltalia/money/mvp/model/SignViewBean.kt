package com.seltalia.money.mvp.model

/**
 * The sign-in status of each of the 7 days, as the sign card shows it.
 */
class SignViewBean {
    var firstStatus = 0
    var twoStatus = 0
    var threeStatus = 0
    var fourStatus = 0
    var fiveStatus = 0
    var sixStatus = 0
    var sevenStatus = 0
}
