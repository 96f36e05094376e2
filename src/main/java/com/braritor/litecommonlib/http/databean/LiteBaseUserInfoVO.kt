/*
 * User profile snapshot with optional invite data; only nickName can be reassigned, and userType
 * defaults to 0 when not passed.
 */
package com.braritor.litecommonlib.http.databean

import androidx.annotation.Keep

@Keep
data class LiteBaseUserInfoVO(
    val bLogin: Boolean,
    val customerManagerId: String,
    val customerManagerName: String,
    val liteInviteFriendsListVO: LiteInviteFriendsListVO?,
    var nickName: String,
    val userIcon: String,
    val userId: String,
    val userType: Int = 0
)
