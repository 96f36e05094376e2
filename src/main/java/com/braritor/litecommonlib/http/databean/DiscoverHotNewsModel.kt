/*
 * Wraps a nullable list of news entries in one Parcelable, Serializable object; data defaults to
 * null, not to an empty list.
 */
package com.braritor.litecommonlib.http.databean

import android.os.Parcelable
import androidx.annotation.Keep
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class DiscoverHotNewsModel @JvmOverloads constructor(
    var data: List<DiscoverHotNewsListModel>? = null
) : Parcelable, Serializable
