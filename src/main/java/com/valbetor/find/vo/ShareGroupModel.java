/*
 * Group record that can travel both through Java serialization and through an Android Parcel;
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.valbetor.find.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ShareGroupModel implements Serializable, Parcelable {
    public String groupId;
    public String groupName;
    public String groupDesc;
    public String groupIcon;
    public int memberCount;
    public String ownerName;
    public String ownerImId;
    public long ownerUserId;
    public String groupType;

    public ShareGroupModel() {
    }

    /**
     * The write order is the format: six strings, an int and a long interleaved as listed. Reading
     * them in any other order assigns values to the wrong fields, so a new field must be added at
     * the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupId);
        dest.writeString(groupName);
        dest.writeString(groupDesc);
        dest.writeString(groupIcon);
        dest.writeInt(memberCount);
        dest.writeString(ownerName);
        dest.writeString(ownerImId);
        dest.writeLong(ownerUserId);
        dest.writeString(groupType);
    }

    public ShareGroupModel(Parcel in) {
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
     * Android looks up this static CREATOR to rebuild instances from a Parcel; it delegates to the
     * Parcel constructor.
     */
    public static final Creator<ShareGroupModel> CREATOR = new Creator<ShareGroupModel>() {
        @Override
        public ShareGroupModel createFromParcel(Parcel in) {
            return new ShareGroupModel(in);
        }

        @Override
        public ShareGroupModel[] newArray(int size) {
            return new ShareGroupModel[size];
        }
    };

    /**
     * Returning 0 means no special objects such as file descriptors are flattened here.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
