/*
 * Holds one mutable groupId string, which @Keep keeps from being renamed by shrinking.
 */
package com.braritor.litecommonlib.http.databean

import androidx.annotation.Keep

@Keep
data class CreateGroup(
    var groupId: String) {
}
