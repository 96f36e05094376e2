package com.valbetor.dblib.entity;

/**
 * greenDAO entity stored by ImGroupDao; the field order is the column order.
 */
public class ImGroup {

    private String groupId;
    private String groupName;
    private String groupType;
    private String icon;
    private String isCharge;
    private String isFull;
    private Integer isNodisturbing;
    private Integer memberCount;
    private String ownerId;
    private Long ownerUserId;
    private Integer isOwner;

    public ImGroup() {
    }

    public ImGroup(String groupId, String groupName, String groupType, String icon, String isCharge, String isFull, Integer isNodisturbing, Integer memberCount, String ownerId, Long ownerUserId, Integer isOwner) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupType = groupType;
        this.icon = icon;
        this.isCharge = isCharge;
        this.isFull = isFull;
        this.isNodisturbing = isNodisturbing;
        this.memberCount = memberCount;
        this.ownerId = ownerId;
        this.ownerUserId = ownerUserId;
        this.isOwner = isOwner;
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

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIsCharge() {
        return isCharge;
    }

    public void setIsCharge(String isCharge) {
        this.isCharge = isCharge;
    }

    public String getIsFull() {
        return isFull;
    }

    public void setIsFull(String isFull) {
        this.isFull = isFull;
    }

    public Integer getIsNodisturbing() {
        return isNodisturbing;
    }

    public void setIsNodisturbing(Integer isNodisturbing) {
        this.isNodisturbing = isNodisturbing;
    }

    public Integer getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(Integer memberCount) {
        this.memberCount = memberCount;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public Long getOwnerUserId() {
        return ownerUserId;
    }

    public void setOwnerUserId(Long ownerUserId) {
        this.ownerUserId = ownerUserId;
    }

    public Integer getIsOwner() {
        return isOwner;
    }

    public void setIsOwner(Integer isOwner) {
        this.isOwner = isOwner;
    }

}
