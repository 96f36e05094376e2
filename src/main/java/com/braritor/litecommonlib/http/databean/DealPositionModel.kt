/*
 * Wraps a list of position entries that is null, not empty, when none is given.
 */
package com.braritor.litecommonlib.http.databean

import android.os.Parcelable
import androidx.annotation.Keep
import java.io.Serializable
import kotlin.jvm.JvmOverloads
import kotlinx.android.parcel.Parcelize

/**
 * JvmOverloads gives Java callers a no-argument constructor.
 */
@Keep
@Parcelize
data class DealPositionModel @JvmOverloads constructor(
        var data: ArrayList<DealPositionInfo>? = null
) : Parcelable, Serializable
