/*
 * Holds a group announcement (id, group, type, publish time and text) and makes it Parcelable.
 * contentEquals and isEmpty look only at the type and the text. They ignore id, group and time, so
 * two announcements published at different times count as equal when their type and text match.
 */
package com.valbetor.android.valbetor.main.im.vo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class GroupAnnouncement implements Parcelable {
    
    public static final int TYPE_TEXT = 0;

    private long id;
    private String groupId;
    private int type;
    private long publishTs;
    private String announcement;

    /**
     * Returns false when other is null. TextUtils.equals treats two null texts as equal, so two
     * text-less announcements of the same type match.
     */
    public boolean contentEquals(GroupAnnouncement other) {
        return other != null && type == other.type && TextUtils.equals(announcement, other.announcement);
    }

    /**
     * Empty means type 0, the value of TYPE_TEXT, together with a null or zero-length text. Any
     * non-zero type counts as non-empty even when there is no text.
     */
    public boolean isEmpty() {
        return type == 0 && TextUtils.isEmpty(announcement);
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getPublishTs() {
        return publishTs;
    }

    public void setPublishTs(long publishTs) {
        this.publishTs = publishTs;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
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

    public GroupAnnouncement() {
    }

    /**
     * Reads fields in the order writeToParcel writes them: id, groupId, type, publishTs,
     * announcement. The two methods must change together.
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
