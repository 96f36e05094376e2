/*
 * Immutable record of type, name, display text and data strings.
 */
package com.valbetor.litequo.model

import androidx.annotation.Keep

@Keep
data class EthStockModel(
        val type: String,
        val name: String,
        val showData: String,
        val data: String
)
