package com.braritor.quotes.optional.model

import androidx.annotation.Keep

/**
 * 接口返回
 */
@Keep
data class Optionals constructor(
        val assetInfoList: List<OptionalInfo>,
        val groupIconId: Any,
        val groupIconUrl: Any,
        val groupId: Any,
        val groupName: Any,
        val groupType: Any,
        val stockCount: String
) {
}
