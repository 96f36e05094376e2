/*
 * Both fields are var, so a value can be recoloured or retexted in place.
 */
package com.braritor.quotes.detail.bean

import androidx.annotation.Keep

@Keep
data class CrossValue (
    //时间 价格
    var value: String,
    //涨跌颜色
    var color: Int
)
