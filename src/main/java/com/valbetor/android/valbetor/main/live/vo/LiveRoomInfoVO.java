package com.valbetor.android.valbetor.main.live.vo;

import com.valbetor.android.valbetor.utils.NoProguard;

import java.io.Serializable;

/**
 * A live room as the live api returns it (liveRoomVOList). A room belongs to an IM group
 * (groupId) and its owner's IM id (ownerId); vid is set only while the room is live, and the
 * liveNotice* fields carry the room's next announced live, when there is one.
 */
@NoProguard
public class LiveRoomInfoVO implements Serializable {
    private Long liveRoomId;
    private String name;
    private String description;
    private String icon;
    private String groupId;
    /** The owner's IM id. */
    private String ownerId;
    private String ownerName;
    /** The owner's id at the live service. */
    private String liveUserId;
    /** Sent to the live screen as the user's token. */
    private String cellPhone;
    /** The video id of the running live; empty when the room is not live. */
    private String vid;
    private String vidTitle;
    private String vidCreateTime;
    private String liveNoticeTitle;
    private String liveNoticeContent;
    private String liveNoticeStartTime;

    public Long getLiveRoomId() {
        return liveRoomId;
    }

    public void setLiveRoomId(Long liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getLiveUserId() {
        return liveUserId;
    }

    public void setLiveUserId(String liveUserId) {
        this.liveUserId = liveUserId;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getVidTitle() {
        return vidTitle;
    }

    public void setVidTitle(String vidTitle) {
        this.vidTitle = vidTitle;
    }

    public String getVidCreateTime() {
        return vidCreateTime;
    }

    public void setVidCreateTime(String vidCreateTime) {
        this.vidCreateTime = vidCreateTime;
    }

    public String getLiveNoticeTitle() {
        return liveNoticeTitle;
    }

    public void setLiveNoticeTitle(String liveNoticeTitle) {
        this.liveNoticeTitle = liveNoticeTitle;
    }

    public String getLiveNoticeContent() {
        return liveNoticeContent;
    }

    public void setLiveNoticeContent(String liveNoticeContent) {
        this.liveNoticeContent = liveNoticeContent;
    }

    public String getLiveNoticeStartTime() {
        return liveNoticeStartTime;
    }

    public void setLiveNoticeStartTime(String liveNoticeStartTime) {
        this.liveNoticeStartTime = liveNoticeStartTime;
    }
}
