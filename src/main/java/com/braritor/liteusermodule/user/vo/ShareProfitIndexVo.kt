/*
 * Pairs an index type int with a mutable selected flag.
 */
package com.braritor.liteusermodule.user.vo

import androidx.annotation.Keep

@Keep
data class ShareProfitIndexVo(
    val indexType:Int,
    var selected:Boolean
)
