/*
 * Holds an icon int and a mutable description, kept from shrinking.
 */
package com.braritor.liteusermodule.user.vo

import androidx.annotation.Keep

@Keep
data class ShareProfitBannerVo(
    val icon:Int,
    var des:String
)
