/*
 * Carries a group's fields and a mutable asset list, and can be passed around as a Parcelable or
 * Serializable value.
 */
package com.braritor.litecommonlib.http.databean

import android.os.Parcelable
import androidx.annotation.Keep
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

/**
 * The ids default to 0L rather than null, while dec and assetInfoList can be reassigned after
 * construction.
 */
@Keep
@Parcelize
data class OptionDetailData @JvmOverloads constructor(
    val groupIconId: Long? = 0L,
    val groupIconUrl: String? = null,
    val groupId: Long? = 0L,
    val groupName: String? = null,
    val groupType: String? = null,
    val stockCount: Int? = null,
    var dec: String? = null,
    var assetInfoList: MutableList<OptionSearchListModel>? = null
):Parcelable, Serializable
