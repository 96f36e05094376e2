/*
 * Combines one entry's data: type defaults to 0, and all four sub-models start as null, two
 * sharing the asset detail type.
 */
package com.braritor.litecommonlib.http.databean

import android.os.Parcelable
import androidx.annotation.Keep
import java.io.Serializable
import kotlin.jvm.JvmOverloads
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcel code, so each nested field type must itself be parcelable or
 * serializable.
 */
@Keep
@Parcelize
data class DealModel @JvmOverloads constructor(
        var type:Int?=0,
        var allAssetModel: DealAssetDetailModel?=null,
        var positionModel: DealPositionInfo?=null,
        var assetDetailModel: DealAssetDetailModel?=null,
        var gainModel: DealGainModel?=null
) : Parcelable, Serializable
