/*
 * Mutable, serializable record for one recommended security: isCheck starts true, the numbers
 * start at zero and the text fields start at null.
 */
package com.braritor.quotes.optional.model

import java.io.Serializable

class HotRecommendInfo : Serializable {
    var isCheck = true
    var assetId: String? = null
    var change: Double = 0.toDouble()
    var changePct: Double = 0.toDouble()
    var mktCode: String? = null
    var price: Double = 0.toDouble()
    var secStype: Int = 0
    var stkName: String? = null
}
