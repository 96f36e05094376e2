/*
 * Wraps a nullable, mutable list of asset entries so the whole set parcels or serializes together
 * through each entry's own support.
 */
package com.braritor.litecommonlib.http.databean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

@Parcelize
@Keep
data class DealAssetDetailModel @JvmOverloads constructor(
    var data: MutableList<DealAssetDetailInfo>? = null
) : Parcelable, Serializable {

}
