/*
 * Bundles a type code with optional banner, hot-stock, new-stock, hot-news and IPO-count sections,
 * so it can be passed as a Parcelable or by Java serialization.
 */
package com.braritor.litecommonlib.http.databean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

@Keep
@Parcelize
data class DiscoverModel @JvmOverloads constructor(
    var type: Int? = -1,
    var bannerList: List<DiscoverBannerModel>? = null,
    var hotStockList: List<DiscoverHotStockModel>? = null,
    var newStockModel: DiscoverNewStockModel? = null,
    var hotNewsModel: DiscoverHotNewsListModel? = null,
    var ipoCountModel: IPOCountryCountModel? = null,
) : Parcelable, Serializable
