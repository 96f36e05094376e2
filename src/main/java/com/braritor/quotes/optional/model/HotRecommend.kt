/*
 * Keep-annotated wrapper holding the list of hot recommendation entries.
 */
package com.braritor.quotes.optional.model

import androidx.annotation.Keep

@Keep
data class HotRecommend(
        val hotRecommends: List<HotRecommendInfo>
)
