/*
 * Carries a nullable margin availability flag and a margin ratio as text.
 */
package com.braritor.litemainmodule.bean

import androidx.annotation.Keep

@Keep
data class MarginStockVo(val isHave:Int?,val marginRatioStr:String?)
