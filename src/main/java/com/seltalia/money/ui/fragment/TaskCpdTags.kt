package com.seltalia.money.ui.fragment

object TaskCpdTags {
    /**
     * Simple class name of TaskCpdFragment, reached as TaskCpdTags.getTag().
     */
    private val TAG: String = TaskCpdFragment::class.java.simpleName

    fun getTag(): String {
        return TAG
    }
}
