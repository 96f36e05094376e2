/*
 * Describes a shared group as public fields, and can travel both as Serializable and as
 * Parcelable. The Parcel form depends on writeToParcel and the Parcel constructor keeping the same
 * field order and types.
 */
package com.valbetor.chat.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ShareGroupModel implements Serializable,Parcelable {

    public String groupId;
    public String groupName;
    public String groupDesc;
    public String groupIcon;
    /**
     * An int, written with writeInt; ownerUserId is a long and is written with writeLong.
     */
    public int memberCount;
    public String ownerName;
    public String ownerImId;
    public long ownerUserId;
    public String groupType;

    public ShareGroupModel(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.groupId);
        dest.writeString(this.groupName);
        dest.writeString(this.groupDesc);
        dest.writeString(this.groupIcon);
        dest.writeInt(this.memberCount);
        dest.writeString(this.ownerName);
        dest.writeString(this.ownerImId);
        dest.writeLong(this.ownerUserId);
        dest.writeString(this.groupType);
    }

    /**
     * Reads back in the order writeToParcel wrote the fields; a mismatch would shift every later
     * value.
     */
    protected ShareGroupModel(Parcel in) {
        this.groupId = in.readString();
        this.groupName = in.readString();
        this.groupDesc = in.readString();
        this.groupIcon = in.readString();
        this.memberCount = in.readInt();
        this.ownerName = in.readString();
        this.ownerImId = in.readString();
        this.ownerUserId = in.readLong();
        this.groupType = in.readString();
    }

    /**
     * Lets Android rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<ShareGroupModel> CREATOR = new Parcelable.Creator<ShareGroupModel>() {
        @Override
        public ShareGroupModel createFromParcel(Parcel source) {
            return new ShareGroupModel(source);
        }

        @Override
        public ShareGroupModel[] newArray(int size) {
            return new ShareGroupModel[size];
        }
    };
}
