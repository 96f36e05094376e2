/*
 * Holds a flat set of nullable text and flag fields that can be passed between Android components
 * as a Parcelable or written with Java serialization.
 */
package com.braritor.litecommonlib.http.databean

import android.os.Parcelable
import androidx.annotation.Keep
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

/**
 * Keep stops shrinking from removing or renaming the class and its fields; every field has a
 * default, null or false for the three Booleans, so JvmOverloads also yields a no-argument
 * constructor.
 */
@Keep
@Parcelize
data class DiscoverHotStockModel @JvmOverloads constructor(
    var createTime: String? = null,
    var createUserName: String? = null,
    var logoUrl: String? = null,
    var reviewStatus: Boolean? = false,
    var reviewUserName: String? = null,
    var status: Boolean? = false,
    var tuyereDesc: String? = null,
    var tuyereId: String? = null,
    var tuyereLanguage: String? = null,
    var tuyereName: String? = null,
    var weight: String? = null,
    var defaultColor: String? = null,
    var defaultLogoName: String? = null,
    var defaultLogoUrl: String? = null,
    var subscribe: Boolean? = false,

) : Parcelable, Serializable
