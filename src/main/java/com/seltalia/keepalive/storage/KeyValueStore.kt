/*
 * Contract for storing and reading Long values by key, where getLong's result must be used.
 */
package com.seltalia.keepalive.storage

import androidx.annotation.CheckResult

interface KeyValueStore {
    fun putLong(key: String, value: Long)

    @CheckResult
    fun getLong(key: String, defaultValue: Long): Long
}
