/*
 * Describes a group invite: one inviter, a list of invited users and a display count, where each
 * user has an id and a nickname. The bean does not check that displayCount matches the size of the
 * invited list, and invited stays null until it is set.
 */
package com.valbetor.android.valbetor.main.im.vo;

import java.util.List;

public class GroupInviteCmdVo {

    private InviteInfo inviter;

    private List<InviteInfo> invited;

    private int displayCount;

    public InviteInfo getInviter() {
        return inviter;
    }

    public void setInviter(InviteInfo inviter) {
        this.inviter = inviter;
    }

    public List<InviteInfo> getInvited() {
        return invited;
    }

    public void setInvited(List<InviteInfo> invited) {
        this.invited = invited;
    }

    public int getDisplayCount() {
        return displayCount;
    }

    public void setDisplayCount(int displayCount) {
        this.displayCount = displayCount;
    }


    public static class InviteInfo {
        /**
         * These fields are package-private, so code outside this package reaches them only through
         * the accessors.
         */
        long jfId;
        String nickname;

        public long getJfId() {
            return jfId;
        }

        public void setJfId(long jfId) {
            this.jfId = jfId;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }

}
