/*
 * Carries the fields of a reward command as public fields and moves them through an Android
 * Parcel. writeToParcel writes the fields in a fixed order, and the protected Parcel constructor
 * reads them back in that same order. CREATOR connects that constructor to the Parcelable
 * framework. No field is checked, so a default instance has null strings and zero numbers.
 */
package com.valbetor.android.valbetor.main.im.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 打赏命令实体
 */
public class CmdReward implements Parcelable {

    public String groupId;
    public int type;
    public long rewardTs;
    public long fromUserId;
    public String fromImId;
    public String fromNickname;
    public long toUserId;
    public String amount;
    public String simpleContent;
    public String detailContent;
    public int level;

    public CmdReward() {
    }

    /**
     * Reads must match writeToParcel in order and type. A new field must go at the same position
     * in both, or every later value is misread.
     */
    protected CmdReward(Parcel in) {
        groupId = in.readString();
        type = in.readInt();
        rewardTs = in.readLong();
        fromUserId = in.readLong();
        fromImId = in.readString();
        fromNickname = in.readString();
        toUserId = in.readLong();
        amount = in.readString();
        simpleContent = in.readString();
        detailContent = in.readString();
        level = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupId);
        dest.writeInt(type);
        dest.writeLong(rewardTs);
        dest.writeLong(fromUserId);
        dest.writeString(fromImId);
        dest.writeString(fromNickname);
        dest.writeLong(toUserId);
        dest.writeString(amount);
        dest.writeString(simpleContent);
        dest.writeString(detailContent);
        dest.writeInt(level);
    }

    /**
     * Required by the Parcelable contract: the framework calls createFromParcel to rebuild an
     * instance and newArray to allocate typed arrays.
     */
    public static final Creator<CmdReward> CREATOR = new Creator<CmdReward>() {
        @Override
        public CmdReward createFromParcel(Parcel in) {
            return new CmdReward(in);
        }

        @Override
        public CmdReward[] newArray(int size) {
            return new CmdReward[size];
        }
    };
}
