package com.seltalia.money.utils

import com.bytedance.msdk.api.TTVideoOption

object VideoOptionUtil {

    /** Feed videos play muted. */
    fun getTTVideoOption(): TTVideoOption = TTVideoOption.Builder().setMuted(true).build()

    /** Vertical (full-height) feed videos play with sound. */
    fun getTTVideoOption2(): TTVideoOption = TTVideoOption.Builder().setMuted(false).build()
}
