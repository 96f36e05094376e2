/*
 * Carries the fields of a reward event as public fields and copies them through a Parcel.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order and with
 * the same types.
 */
package com.valbetor.chat.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 打赏事件
 *
 */
public class CmdReward implements Parcelable {

    public String groupId;
    public int type;
    public long rewardTs;
    public long fromUserId;
    public String fromImId;
    public String fromNickname;

    public long toUserId;
    /**
     * The amount is kept as a string, not as a number.
     */
    public String amount;
    public String simpleContent;
    public String detailContent;
    public int level;

    public CmdReward(){}


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the wire format: groupId, type, rewardTs, fromUserId, fromImId,
     * fromNickname, toUserId, amount, simpleContent, detailContent, level. A new field must be
     * added at the same place in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.groupId);
        dest.writeInt(this.type);
        dest.writeLong(this.rewardTs);
        dest.writeLong(this.fromUserId);
        dest.writeString(this.fromImId);
        dest.writeString(this.fromNickname);
        dest.writeLong(this.toUserId);
        dest.writeString(this.amount);
        dest.writeString(this.simpleContent);
        dest.writeString(this.detailContent);
        dest.writeInt(this.level);
    }

    /**
     * Reads back in exactly the order writeToParcel wrote the fields; a mismatch would shift every
     * later value.
     */
    protected CmdReward(Parcel in) {
        this.groupId = in.readString();
        this.type = in.readInt();
        this.rewardTs = in.readLong();
        this.fromUserId = in.readLong();
        this.fromImId = in.readString();
        this.fromNickname = in.readString();
        this.toUserId = in.readLong();
        this.amount = in.readString();
        this.simpleContent = in.readString();
        this.detailContent = in.readString();
        this.level = in.readInt();
    }

    /**
     * Lets Android rebuild instances and arrays from a Parcel through the protected constructor.
     */
    public static final Creator<CmdReward> CREATOR = new Creator<CmdReward>() {
        @Override
        public CmdReward createFromParcel(Parcel source) {
            return new CmdReward(source);
        }

        @Override
        public CmdReward[] newArray(int size) {
            return new CmdReward[size];
        }
    };
}
