/*
 * Pairs a fixed integer type with a mutable status flag.
 */
package com.valbetor.litequo.model

import androidx.annotation.Keep

@Keep
data class TradeNumBean(
        val type: Int,
        var status: Boolean
)
