/*
 * Immutable entry holding icon and name ints, a type string and an open flag.
 */
package com.braritor.liteusermodule.user.vo

import androidx.annotation.Keep

@Keep
data class TradeLevelBean(
    val icon: Int,
    val name: Int,
    val type: String,
    val open: Boolean
)
