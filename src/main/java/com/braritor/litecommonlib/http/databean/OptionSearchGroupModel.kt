/*
 * Describes a user's groups: limit and current counts kept as strings, plus a list of
 * OptionSearchGroupListModel entries.
 */
package com.braritor.litecommonlib.http.databean

import android.os.Parcelable
import androidx.annotation.Keep
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

/**
 * The list entries are themselves Parcelable and Serializable, so the whole object can be
 * parcelled or serialized.
 */
@Keep
@Parcelize
data class OptionSearchGroupModel @JvmOverloads constructor(
    var groupLimitCount: String? = null,
    var groupStockLimitCount: String? = null,
    var currentGroupCount: String? = null,
    var userOptionalGroupList: List<OptionSearchGroupListModel>? = null
): Parcelable,Serializable
