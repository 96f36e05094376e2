package com.valbetor.android.valbetor.main.im.vo;

/**
 * 群详情: one IM group's details as the server sends them (read with Gson, so the field names are
 * the JSON keys). affiliation is the user's own standing in the group ("O" owner, "P" paying
 * member, "G" not a member yet); the "Y"/"N" flags are text; isNodisturbing is 1 when muted; endTs is the
 * epoch milliseconds a paid membership ends.
 */
public class ImGroupInfo {

    private String groupId;
    private String groupName;
    private String groupType;
    private String icon;
    /** 群简介 */
    private String description;
    /** 群公告 */
    private GroupAnnouncement announcement;
    private Integer memberCount;
    private Integer isNodisturbing;
    /** 群主IM帐号 */
    private String ownerId;
    private Long ownerUserId;
    /** 群主昵称 */
    private String nickname;
    private String affiliation;
    private String isCharge;
    private String needVerify;
    private String price;
    private String salesPrice;
    private String vipPrice;
    private long endTs;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public GroupAnnouncement getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(GroupAnnouncement announcement) {
        this.announcement = announcement;
    }

    public Integer getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(Integer memberCount) {
        this.memberCount = memberCount;
    }

    public Integer getIsNodisturbing() {
        return isNodisturbing;
    }

    public void setIsNodisturbing(Integer isNodisturbing) {
        this.isNodisturbing = isNodisturbing;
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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAffiliation() {
        return affiliation;
    }

    public void setAffiliation(String affiliation) {
        this.affiliation = affiliation;
    }

    public String getIsCharge() {
        return isCharge;
    }

    public void setIsCharge(String isCharge) {
        this.isCharge = isCharge;
    }

    public String getNeedVerify() {
        return needVerify;
    }

    public void setNeedVerify(String needVerify) {
        this.needVerify = needVerify;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSalesPrice() {
        return salesPrice;
    }

    public void setSalesPrice(String salesPrice) {
        this.salesPrice = salesPrice;
    }

    public String getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(String vipPrice) {
        this.vipPrice = vipPrice;
    }

    public long getEndTs() {
        return endTs;
    }

    public void setEndTs(long endTs) {
        this.endTs = endTs;
    }
}
