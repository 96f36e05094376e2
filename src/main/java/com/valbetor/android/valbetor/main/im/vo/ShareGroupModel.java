/*
 * Carries a shared group's details as public fields and supports both Parcelable and Serializable,
 * so the same object can go into a Parcel or through Java serialization. writeToParcel and the
 * Parcel constructor share one fixed field order, and CREATOR connects that constructor to the
 * framework. Serialization uses default field handling because no serialVersionUID or custom hooks
 * are declared.
 */
package com.valbetor.android.valbetor.main.im.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 分享群组详情实体
 */
public class ShareGroupModel implements Parcelable, Serializable {

    public String groupId;
    public String groupName;
    public String groupDesc;
    public String groupIcon;
    public int memberCount;
    public String ownerName;
    public String ownerImId;
    public long ownerUserId;
    public String groupType;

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

    public ShareGroupModel() {
    }

    /**
     * Must read in the same order and types as writeToParcel, with memberCount as an int and
     * ownerUserId as a long between the strings. Any mismatch misreads every later field.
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
