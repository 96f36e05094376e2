/*
 * Mutable pair of nullable id and name, parcelable through generated Parcel code.
 */
package com.braritor.litecommonlib.http.databean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class LabelList(
    var tuyereId: Int?,
    var tuyereName: String?
) : Parcelable
