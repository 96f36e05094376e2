/*
 * Holds a list of AdviserGroup records, each a flat set of fields with plain getters and setters
 * and no logic between them. Nothing here sorts, filters or validates, so whatever is set comes
 * back unchanged.
 */
package com.valbetor.android.valbetor.main.adviser.root.model;

import java.util.List;

public class AdviserGroupListVo {
    /**
     * Null until setData is called. getData returns this same list object, so changes made through
     * it show up in this holder.
     */
    private List<AdviserGroup> data;

    public List<AdviserGroup> getData() {
        return data;
    }

    public void setData(List<AdviserGroup> data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be built without an outer AdviserGroupListVo instance.
     */
    public static class AdviserGroup {
        private String groupId;
        private String groupName;
        private String icon;
        /**
         * isCharge, isFull, isJoined and needVerify are kept as String rather than boolean, so
         * callers have to compare text. Each stays null until its setter runs.
         */
        private String isCharge;
        private String isFull;
        private String isJoined;
        /**
         * A primitive int, so it reads 0 rather than null when never set.
         */
        private int memberCount;
        /**
         * ownerId (a String) and ownerUserId (a long, 0 if unset) are separate fields, and setting
         * one leaves the other untouched.
         */
        private String ownerId;
        private long ownerUserId;
        private String description;
        private String needVerify;

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setIsCharge(String isCharge) {
            this.isCharge = isCharge;
        }

        public void setIsFull(String isFull) {
            this.isFull = isFull;
        }

        public void setIsJoined(String isJoined) {
            this.isJoined = isJoined;
        }

        public void setMemberCount(int memberCount) {
            this.memberCount = memberCount;
        }

        public void setOwnerId(String ownerId) {
            this.ownerId = ownerId;
        }

        public void setOwnerUserId(long ownerUserId) {
            this.ownerUserId = ownerUserId;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getIcon() {
            return icon;
        }

        public String getIsCharge() {
            return isCharge;
        }

        public String getIsFull() {
            return isFull;
        }

        public String getIsJoined() {
            return isJoined;
        }

        public int getMemberCount() {
            return memberCount;
        }

        public String getOwnerId() {
            return ownerId;
        }

        public long getOwnerUserId() {
            return ownerUserId;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getNeedVerify() {
            return needVerify;
        }

        public void setNeedVerify(String needVerify) {
            this.needVerify = needVerify;
        }
    }
}
