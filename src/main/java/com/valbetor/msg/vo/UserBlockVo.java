package com.valbetor.msg.vo;

import java.util.List;

/**
 * One page of get_user_list_blocked: the users the signed-in user blocked ("B") or hides from
 * ("S").
 */
public class UserBlockVo {

    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String relationUserId;
        private String relationUserNickName;
        private String relationUserIcon;
        /** 2 marks an authenticated (expert) user. */
        private int relationUserType;
        private boolean vipUser;

        public String getRelationUserId() {
            return relationUserId;
        }

        public String getRelationUserNickName() {
            return relationUserNickName;
        }

        public String getRelationUserIcon() {
            return relationUserIcon;
        }

        public int getRelationUserType() {
            return relationUserType;
        }

        public boolean isVipUser() {
            return vipUser;
        }
    }
}
