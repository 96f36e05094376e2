/*
 * Carries one mutable type string, empty by default, kept from shrinking by @Keep.
 */
package com.braritor.litecommonlib.base.event

import androidx.annotation.Keep

@Keep
data class EthFilterEventBean(var type:String = "")
