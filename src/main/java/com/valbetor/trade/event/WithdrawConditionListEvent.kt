package com.valbetor.trade.event

import androidx.annotation.Keep

/**
 * With CANCEL, id picks the row to drop. BUY ignores id.
 */
@Keep
data class WithdrawConditionListEvent(val assetsId: String, val id: Int, val type: ConditionType)
