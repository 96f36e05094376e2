/*
 * Holds trade list filter choices: status, direction and date codes (zero by default) and a
 * description.
 */
package com.braritor.litemainmodule.bean

import androidx.annotation.Keep

@Keep
data class EthTradeFilterbean(var orderStatus: Int = 0, var orderDirection: Int = 0,var orderDate: Int = 0,var des: String = "")
