/*
 * Holds one shared tag string, which is MainFragment's simple class name.
 */
package com.seltalia.money.ui.fragment

object FragmentTags {
    @JvmStatic
    val TAG: String = MainFragment::class.java.simpleName
}
