/*
 * Holds a stock's asset id, name and type, and converts it to and from a colon-joined string and
 * an Android Parcel. format and toString use the same "id:name:type" order, so "700.HK:abc:1"
 * round-trips unless the name itself contains a colon.
 */
package com.braritor.litecommonlib.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class BaseStockInfo(var assetId: String, var stkName: String, var stkType: Int = -1) : Parcelable {
    /**
     * Throws if fewer than three parts exist or the third is not an integer; a literal "null" id
     * or name becomes "".
     */
    fun format(value: String) {
        val list = value.split(":")
        this.assetId = list[0].toString().let {
            if (it == "null") "" else it
        }
        this.stkName = list[1].toString().let {
            if (it != "null") it else ""
        }
        this.stkType = list[2].toInt()
    }

    override fun toString(): String {
        return "$assetId:$stkName:$stkType"
    }

    /**
     * Reads in the same order writeToParcel writes; a null string comes back as "".
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt()) {
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(assetId)
        parcel.writeString(stkName)
        parcel.writeInt(stkType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BaseStockInfo> {
        override fun createFromParcel(parcel: Parcel): BaseStockInfo {
            return BaseStockInfo(parcel)
        }

        override fun newArray(size: Int): Array<BaseStockInfo?> {
            return arrayOfNulls(size)
        }
    }
}
