package com.valbetor.android.valbetor.main.live.vo;

import com.valbetor.android.valbetor.utils.NoProguard;

import java.io.Serializable;

/**
 * An announced live (liveNoticeVOList). status and reason report the review of the notice;
 * waitVerify is set on the client once a follow request to the owner is waiting.
 */
@NoProguard
public class LiveNoticeVO implements Serializable {
    private int liveNoticeId;
    private String groupId;
    /** The owner's user id. */
    private Long userId;
    /** The owner's IM id. */
    private String ownerId;
    private String ownerName;
    private String userIcon;
    private String title;
    private String content;
    /** yyyy-MM-dd HH:mm:ss */
    private String startTime;
    private String createTime;
    private String updateTime;
    private int status;
    private String reason;
    private boolean waitVerify;

    public int getLiveNoticeId() {
        return liveNoticeId;
    }

    public void setLiveNoticeId(int liveNoticeId) {
        this.liveNoticeId = liveNoticeId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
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

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public boolean isWaitVerify() {
        return waitVerify;
    }

    public void setWaitVerify(boolean waitVerify) {
        this.waitVerify = waitVerify;
    }
}
