/*
 * Wraps a search result: a group detail id, a flag defaulting to true, and a nullable list of
 * parcelable stock entries.
 */
package com.braritor.litecommonlib.http.databean

import android.os.Parcelable
import androidx.annotation.Keep
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class OptionSearchModel @JvmOverloads constructor(
    var groupDetailId:String? = null,
    var existOtherGroup:Boolean? = true,
    var stockInfoList:List<OptionSearchListModel>? = null
):Parcelable, Serializable
