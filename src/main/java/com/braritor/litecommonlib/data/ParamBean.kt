/*
 * Bundles optional fields for one asset; all default to null except stkType, which defaults to -1,
 * and Serializable lets instances go through Java serialization.
 */
package com.braritor.litecommonlib.data

import androidx.annotation.Keep

import java.io.Serializable

@Keep
class ParamBean(
    var assetId: String? = null,
    var stkName: String? = null,
    var stkType: Int = -1,
    var kLineType: String? = null,
    var currentPrice: String? = null,
    var changePct: String? = null,
    var stockStatus: String? = null,
) : Serializable
