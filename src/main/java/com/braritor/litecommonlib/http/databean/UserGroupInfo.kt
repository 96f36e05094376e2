/*
 * Keep-annotated holder for a user's optional group list and group count limits.
 */
package com.braritor.litecommonlib.http.databean

import androidx.annotation.Keep

@Keep
data class UserGroupInfo(var userOptionalGroupList: List<OptionGroupData>, val groupLimitCount: Int, val groupStockLimitCount: Int, val currentGroupCount: Int)
