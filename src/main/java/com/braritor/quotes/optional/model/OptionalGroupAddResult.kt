/*
 * Keep-annotated result carrying the id of a group that was just added.
 */
package com.braritor.quotes.optional.model

import androidx.annotation.Keep

@Keep
data class OptionalGroupAddResult(
        val groupId: String
)
