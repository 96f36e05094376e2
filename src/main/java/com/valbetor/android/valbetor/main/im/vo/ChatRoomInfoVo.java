package com.valbetor.android.valbetor.main.im.vo;

/**
 * 聊天室信息: one entry of the chat room list (read with Gson, so the field names are the JSON
 * keys). memberCount and ownerId arrive as strings; callers parse them.
 */
public class ChatRoomInfoVo {

    /** 聊天室分类, the section title */
    private String chatRoomKind;
    private String groupId;
    private String groupName;
    private String icon;
    /** 1 when the user muted the room */
    private Integer isNodisturbing;
    private String memberCount;
    private String ownerId;

    public String getChatRoomKind() {
        return chatRoomKind;
    }

    public void setChatRoomKind(String chatRoomKind) {
        this.chatRoomKind = chatRoomKind;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Integer getIsNodisturbing() {
        return isNodisturbing;
    }

    public void setIsNodisturbing(Integer isNodisturbing) {
        this.isNodisturbing = isNodisturbing;
    }

    public String getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(String memberCount) {
        this.memberCount = memberCount;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    @Override
    public String toString() {
        return "ChatRoomInfoVo{" +
                "groupId='" + groupId + '\'' +
                ", groupName='" + groupName + '\'' +
                ", chatRoomKind='" + chatRoomKind + '\'' +
                ", memberCount='" + memberCount + '\'' +
                '}';
    }
}
