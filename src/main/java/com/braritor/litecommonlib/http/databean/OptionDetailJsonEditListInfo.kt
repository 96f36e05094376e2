/*
 * Pairs a group detail id with a target sort index, both mutable and nullable, as a Parcelable or
 * Serializable value.
 */
package com.braritor.litecommonlib.http.databean

import android.os.Parcelable
import androidx.annotation.Keep
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

/**
 * When omitted, the id defaults to 0L and the index to -1.
 */
@Keep
@Parcelize
data class OptionDetailJsonEditListInfo @JvmOverloads constructor(
        var groupDetailId: Long? = 0L,
        var targetStockSortIndex: Int? = -1
):Parcelable, Serializable
