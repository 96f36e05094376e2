/*
 * Combines nullable list, top and bottom group objects; any of the three may be null.
 */
package com.braritor.litecommonlib.data

import androidx.annotation.Keep

@Keep
data class EtfFontBean(
    val groupListVo: GroupListVo?,
    val groupTopVo: GroupTopVo?,
    val groupBottomVo: GroupBottomVo?
)
