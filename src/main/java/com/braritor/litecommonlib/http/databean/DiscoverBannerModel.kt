/*
 * Mutable banner record that can travel in a Bundle through Parcelable or be written with Java
 * serialization.
 */
package com.braritor.litecommonlib.http.databean

import android.os.Parcelable
import androidx.annotation.Keep
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class DiscoverBannerModel @JvmOverloads constructor(
    var adDesc: String? = null,
    var adId: String? = null,
    var bottomTab: Boolean? = false,
    var desc: String? = null,
    var img: String? = null,
    var isNeedHeader: Boolean? = false,
    var isRefresh: Boolean? = false,
    var posCode: String? = null,
    var priority: String? = null,
    var subTag: String? = null,
    var url: String? = null
) : Parcelable, Serializable
