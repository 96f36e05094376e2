/*
 * Holds one group's id, name and stock count; @Keep stops code shrinking removing it.
 */
package com.braritor.quotes.optional.model

import androidx.annotation.Keep

@Keep
data class SycnOptionalGroupSizeItem(val groupId: String,
                            val groupName: String,
                            val stockCount: Int)
