/*
 * Fixed integer type with a mutable status flag, tip and date.
 */
package com.valbetor.litequo.model

import androidx.annotation.Keep

@Keep
data class TradeTimeBean(
        val type: Int,
        var status: Boolean,
        var tip: String,
        var date: String
)
