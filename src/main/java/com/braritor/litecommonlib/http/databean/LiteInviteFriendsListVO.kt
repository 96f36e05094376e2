/*
 * Invite count plus an optional invite list that defaults to null when omitted.
 */
package com.braritor.litecommonlib.http.databean

import androidx.annotation.Keep

@Keep
data class LiteInviteFriendsListVO(
    val inviteInfoList: List<InviteInfo>? = null,
    val inviteeNum: Int
)
