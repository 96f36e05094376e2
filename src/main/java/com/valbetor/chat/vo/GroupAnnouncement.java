/*
 * Holds one group announcement and copies it through a Parcel. contentEquals and isEmpty judge
 * only the type and the text.
 */
package com.valbetor.chat.vo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class GroupAnnouncement implements Parcelable {
    /**
     * The only type named here; isEmpty depends on it.
     */
    public static final int TYPE_TEXT = 0;

    private long id;
    private String groupId;
    private int type;
    private long publishTs;
    private String announcement;

    public GroupAnnouncement() {
    }

    public long getId() {
        return id;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getType() {
        return type;
    }

    public long getPublishTs() {
        return publishTs;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPublishTs(long publishTs) {
        this.publishTs = publishTs;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    /**
     * Ignores id, groupId and publishTs. Two null texts count as equal, and a null argument
     * returns false.
     */
    public boolean contentEquals(GroupAnnouncement groupAnnouncement) {
        if(groupAnnouncement == null) {
            return false;
        }
        return this.type == groupAnnouncement.type && TextUtils.equals(this.announcement, groupAnnouncement.announcement);
    }

    /**
     * True only for a text announcement whose text is null or of zero length; an announcement of
     * any other type is never empty.
     */
    public boolean isEmpty() {
        return type == TYPE_TEXT && TextUtils.isEmpty(announcement);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.groupId);
        dest.writeInt(this.type);
        dest.writeLong(this.publishTs);
        dest.writeString(this.announcement);
    }

    /**
     * Reads back in the order writeToParcel wrote the fields.
     */
    protected GroupAnnouncement(Parcel in) {
        this.id = in.readLong();
        this.groupId = in.readString();
        this.type = in.readInt();
        this.publishTs = in.readLong();
        this.announcement = in.readString();
    }

    public static final Parcelable.Creator<GroupAnnouncement> CREATOR = new Parcelable.Creator<GroupAnnouncement>() {
        @Override
        public GroupAnnouncement createFromParcel(Parcel source) {
            return new GroupAnnouncement(source);
        }

        @Override
        public GroupAnnouncement[] newArray(int size) {
            return new GroupAnnouncement[size];
        }
    };
}
