/*
 * Holds one group's id, name and membership flag; @Keep stops code shrinking removing it.
 */
package com.braritor.quotes.optional.model

import androidx.annotation.Keep

@Keep
data class StockInGroupItem(val groupId: String,
                            val groupName: String,
                            val isInGroup: Boolean)
