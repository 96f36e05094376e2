/*
 * Holds a group invite command: one inviter, a list of invited users and a display count, in the
 * shape of the JSON sample below.
 */
package com.valbetor.chat.vo;

import java.util.List;

public class GroupInviteCmdVo {


    /**
     * displayCount : 3
     * inviter : {"jfId":1,"nickname":"邀请人"}
     * invited : [{"jfId":10,"nickname":"被邀请1"},{"jfId":11,"nickname":"被邀请2"}]
     */

    private int displayCount;
    private InviteInfo inviter;
    /**
     * May be null if never set.
     */
    private List<InviteInfo> invited;


    public int getDisplayCount() {
        return displayCount;
    }

    public void setDisplayCount(int displayCount) {
        this.displayCount = displayCount;
    }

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


    /**
     * One user's id and nickname. The fields are package-private, so code in this package can
     * bypass the accessors.
     */
    public static class InviteInfo {
        /**
         * jfId : 1
         * nickname : 邀请人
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
