package com.valbetor.trade.event

import androidx.annotation.Keep

/**
 * Carries the account and id of an order cancelled from this list.
 */
@Keep
data class WithdrawConditionEvent(val assetsId: String, val id: Int)
