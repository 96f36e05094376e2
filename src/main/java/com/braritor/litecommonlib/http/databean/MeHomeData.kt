/*
 * Bundles nullable nested objects and a nullable list with three non-null strings; liteCardVoucher
 * is the only field that can be reassigned.
 */
package com.braritor.litecommonlib.http.databean

import androidx.annotation.Keep

@Keep
data class MeHomeData(
    val liteBaseUserInfoVO: LiteBaseUserInfoVO?,
    var liteCardVoucher: String?,
    val liteIntegral: String,
    val liteNoviceClassroomVOList: List<LiteNoviceClassroomVO>?,
    val liteUserAccountInfoVO: LiteUserAccountInfoVO?,
    val liteUserVipInfoVO: LiteUserVipInfoVO?,
    val depositUrl: String,//预约入金
    val openAccountUrl: String //开户H5链接
)
