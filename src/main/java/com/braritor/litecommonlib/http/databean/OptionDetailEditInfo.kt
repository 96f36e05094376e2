/*
 * Wraps a single mutable string so it can be passed around as a Parcelable or Serializable value.
 */
package com.braritor.litecommonlib.http.databean

import android.os.Parcelable
import androidx.annotation.Keep
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class OptionDetailEditInfo @JvmOverloads constructor(
    var  data:String
):Parcelable, Serializable
