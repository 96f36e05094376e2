/*
 * Response bean wrapping a list of ManagerInfo entries, preserved by @Keep.
 */
package com.braritor.litecommonlib.http.databean

import androidx.annotation.Keep

@Keep
data class AccountManagerData(
    val info: List<ManagerInfo>
)
