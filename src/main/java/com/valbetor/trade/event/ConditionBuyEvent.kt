/*
 * Posted per asset account; matching condition lists reload on receipt.
 */
package com.valbetor.trade.event

import androidx.annotation.Keep

@Keep
data class ConditionBuyEvent(val assetsId: String)
