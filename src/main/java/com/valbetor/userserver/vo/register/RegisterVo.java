package com.valbetor.userserver.vo.register;

/**
 * 注册返回: the new user's id and session, and the basic user data.
 */
public class RegisterVo {

    private long userId;
    private String sessionId = "";
    private UserInfo userInfo;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public static class UserInfo {
        private String nickname = "";
        private int gender;
        private String imId = "";
        private String imPwd = "";

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getImId() {
            return imId;
        }

        public void setImId(String imId) {
            this.imId = imId;
        }

        public String getImPwd() {
            return imPwd;
        }

        public void setImPwd(String imPwd) {
            this.imPwd = imPwd;
        }
    }
}
