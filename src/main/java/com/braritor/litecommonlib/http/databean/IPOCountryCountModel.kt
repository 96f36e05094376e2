/*
 * Carries one nullable amount string; @Parcelize generates the Parcelable code, and Serializable
 * also allows Java serialization.
 */
package com.braritor.litecommonlib.http.databean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

@Parcelize
@Keep
data class IPOCountryCountModel(
        val amount: String?
):Parcelable,Serializable
