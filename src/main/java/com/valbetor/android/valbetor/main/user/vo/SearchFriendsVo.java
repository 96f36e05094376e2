/*
 * One friend-search result: a boxed userId that can be null, the nickname, the icon string and an
 * int type that defaults to 0. toString prints all four.
 */
package com.valbetor.android.valbetor.main.user.vo;

import java.io.Serializable;

public class SearchFriendsVo implements Serializable {
    public Long userId;
    public String nickname;
    public String userIcon;
    public int uType;

    @Override
    public String toString() {
        return "SearchFriendsVo{" +
                "userId=" + userId +
                ", nickname='" + nickname + '\'' +
                ", userIcon='" + userIcon + '\'' +
                ", uType=" + uType +
                '}';
    }
}
