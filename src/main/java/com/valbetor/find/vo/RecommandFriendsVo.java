/*
 * Plain public-field record for one recommended user, with a debug toString.
 */
package com.valbetor.find.vo;

public class RecommandFriendsVo {
    public String contId;
    public Long userId;
    public String nickName;
    public String userIcon;
    public String adviserType;
    public boolean isWaitVerify;

    @Override
    public String toString() {
        // Builds strings such as RecommandFriendsVo{contId='c1', userId=7, nickname='Ann', ...};
        // the label reads nickname although the field is nickName, and a null userId prints as
        // null.
        return "RecommandFriendsVo{" +
                "contId='" + contId + '\'' +
                ", userId=" + userId +
                ", nickname='" + nickName + '\'' +
                ", userIcon='" + userIcon + '\'' +
                ", adviserType=" + adviserType +
                ", isWaitVerify=" + isWaitVerify +
                '}';
    }
}
