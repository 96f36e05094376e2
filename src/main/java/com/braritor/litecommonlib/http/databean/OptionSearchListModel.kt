/*
 * Holds one stock entry from an option search as nullable text fields, parcelable and
 * Java-serializable for passing between Android components.
 */
package com.braritor.litecommonlib.http.databean

import android.os.Parcelable
import androidx.annotation.Keep
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class OptionSearchListModel @JvmOverloads constructor(
    var assetId:String? = null,
    var changePct:String? = null,
    var currentPrice:String? = null,
    var groupDetailId:String? = null,
    var isInGroup:Boolean? = false,
    var stockCode:String? = null,
    var stockMktSubType:String? = null,
    var stockName:String? = null,
    var stockType:String? = null,
    var subType:String? = null,
    var sortIndex:String? = null
):Parcelable, Serializable{
    /**
     * Declared outside the constructor, so equals, hashCode, copy and the generated parcel ignore
     * it, and each new or unparceled instance starts true.
     */
    var isChecked :Boolean = true
}
