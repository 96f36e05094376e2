/*
 * Mutable record holding two BigDecimal amounts, a date kept as a string, and an integer money
 * type.
 */
package com.braritor.litecommonlib.http.databean

import androidx.annotation.Keep
import java.math.BigDecimal

@Keep
data class ProfitEntity(
    var assistValue: BigDecimal,
    var initDate: String,
    var moneyType: Int,
    var profitAndLoss: BigDecimal
)
