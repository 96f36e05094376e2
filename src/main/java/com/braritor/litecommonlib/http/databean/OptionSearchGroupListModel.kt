/*
 * Holds one stock group entry for search results: identifiers, name, icon URL and several stock
 * counts kept as strings, plus a flag for membership in the group.
 */
package com.braritor.litecommonlib.http.databean

import android.os.Parcelable
import androidx.annotation.Keep
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

/**
 * Keep stops code shrinking from stripping or renaming members; every field is optional, and
 * isInGroup starts as false, not null.
 */
@Keep
@Parcelize
data class OptionSearchGroupListModel @JvmOverloads constructor(
    var groupIconUrl: String? = null,
    var groupId: String? = null,
    var groupName: String? = null,
    var stockCount: String? = null,
    var hkStockCount: String? = null,
    var usStockCount: String? = null,
    var hsStockCount: String? = null,
    var groupDetailId: String? = null,
    var groupType: String? = null,
    var isInGroup: Boolean? = false // 是否在本组中
): Parcelable,Serializable
