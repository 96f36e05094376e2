package com.valbetor.chat.vo;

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

    public String getGroupName() {
        return groupName;
    }

    public String getGroupType() {
        return groupType;
    }

    public String getIcon() {
        return icon;
    }

    public String getDescription() {
        return description;
    }

    public GroupAnnouncement getAnnouncement() {
        return announcement;
    }

    public Integer getMemberCount() {
        return memberCount;
    }

    public Integer getIsNodisturbing() {
        return isNodisturbing;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public Long getOwnerUserId() {
        return ownerUserId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAffiliation() {
        return affiliation;
    }

    public String getIsCharge() {
        return isCharge;
    }

    public String getNeedVerify() {
        return needVerify;
    }

    public String getPrice() {
        return price;
    }

    public String getSalesPrice() {
        return salesPrice;
    }

    public String getVipPrice() {
        return vipPrice;
    }

    public long getEndTs() {
        return endTs;
    }
}
