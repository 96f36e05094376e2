package com.valbetor.android.valbetor.main.im.vo;

import java.util.List;

/**
 * 群成员列表: the member list of one IM group as the server sends it (read with Gson, so the
 * field names are the JSON keys). data stays null if the response has no list.
 */
public class ImGroupMemberListVo {

    private List<ImGroupMember> data;
    /** 分页版本, sent back to fetch the next page */
    private int readVersion;

    public List<ImGroupMember> getData() {
        return data;
    }

    public void setData(List<ImGroupMember> data) {
        this.data = data;
    }

    public int getReadVersion() {
        return readVersion;
    }

    public void setReadVersion(int readVersion) {
        this.readVersion = readVersion;
    }

    /**
     * 群成员. affiliation is "O" for the owner, "P" for a paying member (who has an expireTs) and
     * other letters for ordinary members. Times are epoch milliseconds, 0 when unknown.
     */
    public static class ImGroupMember {
        /** 记录Id, the paging cursor */
        private int id;
        /** IM帐号 */
        private String memberId;
        /** 用户Id */
        private long userId;
        /** 用户昵称 */
        private String nickName;
        /** 用户头像 */
        private String icon;
        /** 成员身份 */
        private String affiliation;
        /** 昵称首字母, used as the section key */
        private String firstLetter;
        /** 最后发言时间 */
        private long lastActiveTs;
        /** 付费到期时间 */
        private long expireTs;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getAffiliation() {
            return affiliation;
        }

        public void setAffiliation(String affiliation) {
            this.affiliation = affiliation;
        }

        public String getFirstLetter() {
            return firstLetter;
        }

        public void setFirstLetter(String firstLetter) {
            this.firstLetter = firstLetter;
        }

        public long getLastActiveTs() {
            return lastActiveTs;
        }

        public void setLastActiveTs(long lastActiveTs) {
            this.lastActiveTs = lastActiveTs;
        }

        public long getExpireTs() {
            return expireTs;
        }

        public void setExpireTs(long expireTs) {
            this.expireTs = expireTs;
        }
    }
}
