/*
 * Process-wide mutable rate that starts at 50 and is shared by all callers.
 */
package com.seltalia.keepalive.chance

object RateHolder {
    var rate = 50
}
