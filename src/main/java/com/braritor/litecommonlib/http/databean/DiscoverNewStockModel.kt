/*
 * Holds new-stock counts as nullable strings and an optional mutable list of entries; every
 * property defaults to null.
 */
package com.braritor.litecommonlib.http.databean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

@Keep
@Parcelize
data class DiscoverNewStockModel @JvmOverloads constructor(
    //上市数
    var listingAmount: String? = null,
    //待上市数
    var greyAmount: String? = null,
    //可申购数
    var applyAmount: String? = null,
    var applyList: MutableList<DiscoverNewStockListModel>? = null
) : Parcelable, Serializable
