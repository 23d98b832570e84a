@file:JvmName("TaskCpdTags")

package com.seltalia.money.ui.fragment

/**
 * Simple class name of TaskCpdFragment. Java callers reach it as TaskCpdTags.getTag().
 */
private val TAG: String = TaskCpdFragment::class.java.simpleName

fun getTag(): String {
    return TAG
}
