/*
 * Pairs a fixed trade type code with a status flag that can change.
 */
package com.braritor.litemainmodule.bean

import androidx.annotation.Keep

@Keep
data class TradeTypeBean(val type: Int, var status: Boolean)
