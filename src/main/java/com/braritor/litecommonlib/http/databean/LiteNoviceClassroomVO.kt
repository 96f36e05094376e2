/*
 * Holds one classroom entry: course, main and sub titles, light and dark icon strings, and an Int
 * icon id.
 */
package com.braritor.litecommonlib.http.databean

import androidx.annotation.Keep

@Keep
data class LiteNoviceClassroomVO(
    val course: String,
    val mainTitle: String,
    val subTitle: String,
    val schoolIcon: String,
    val schoolIconDark: String,
    val currentIconId: Int
)
