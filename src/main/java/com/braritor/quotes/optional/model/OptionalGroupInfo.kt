/*
 * Room entity for one row of OPTIONAL_GROUP that can also be passed in a Parcel. Identity rests
 * only on groupId, which is the primary key and the sole input to equals and hashCode. For default
 * group codes, the groupName getter returns a localized string resource instead of the stored
 * name. The parcel carries groupId, groupName and the two flags; sort and stockCount are not
 * written, so they arrive as 0.
 */
package com.braritor.quotes.optional.model

import android.os.Parcel
import android.os.Parcelable

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.braritor.quotes.R

import app.core.common.base.util.getString2

@Entity(tableName = "OPTIONAL_GROUP")
class OptionalGroupInfo() : Parcelable {
    @ColumnInfo(name = "SORT")
    var sort: Int = 0
    @ColumnInfo(name = "STOCK_COUNT")
    var stockCount: Int = 0
    @PrimaryKey
    @ColumnInfo(name = "GROUP_ID")
    var groupId = ""
    @ColumnInfo(name = "GROUP_NAME")
    var groupName = ""
        get() {
            // This check runs on every read, so a stored name for a default group is never
            // returned.
            if (isDefaultGroup(groupId)) {
                return when (groupId) {
                    "US" -> getString2(R.string.optional_default_group_us)
                    "HK" -> getString2(R.string.optional_default_group_hk)
                    "HS" -> getString2(R.string.optional_default_group_hs)
                    "ETF" -> getString2(R.string.optional_default_group_etf)
                    "CC" -> getString2(R.string.optional_default_group_hold)
                    "ALL" -> getString2(R.string.optional_default_group_all)
                    "WL_NX" -> getString2(R.string.optional_default_group_wl)
                    else -> getString2(R.string.optional_default_group_all)
                }
            }
            return field
        }
    @ColumnInfo(name = "GROUP_TYPE")
    var groupType:Boolean = false
    @ColumnInfo(name = "IS_SHOWING")
    var isShowing:Boolean = false
    companion object CREATOR : Parcelable.Creator<OptionalGroupInfo> {
        override fun createFromParcel(parcel: Parcel): OptionalGroupInfo {
            return OptionalGroupInfo(parcel)
        }

        override fun newArray(size: Int): Array<OptionalGroupInfo?> {
            return arrayOfNulls(size)
        }
    }
    override fun equals(other: Any?): Boolean {
        if (other is OptionalGroupInfo) {
            return groupId == other.groupId
        }
        return false
    }

    override fun hashCode(): Int {
        return groupId.hashCode()
    }

    override fun toString(): String {
        return groupId + groupName
    }
    override fun writeToParcel(parcel: Parcel,flags:Int) {
        parcel.writeString(groupId)
        // Writes the getter's result, so a default group is sent with its localized name rather
        // than the stored one.
        parcel.writeString(groupName)
        parcel.writeByte(if (groupType) 1 else 0)
        parcel.writeByte(if (isShowing) 1 else 0)
    }
    override fun describeContents(): Int {
        return 0
    }
    /**
     * Fields must be read in the same order writeToParcel writes them; a null string becomes
     * empty.
     */
    constructor(parcel: Parcel) : this() {
        groupId = parcel.readString()?:""
        groupName = parcel.readString()?:""
        groupType = parcel.readByte() != 0.toByte()
        isShowing = parcel.readByte() != 0.toByte()
    }
    constructor(groupId:String,groupName:String,groupType:Boolean,isShowing:Boolean):this(){
        this.groupId = groupId
        this.groupName = groupName
        this.groupType = groupType
        this.isShowing = isShowing
    }
}
