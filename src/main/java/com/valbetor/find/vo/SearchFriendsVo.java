/*
 * Serializable record for one user in search results, with a debug toString.
 */
package com.valbetor.find.vo;

import java.io.Serializable;

public class SearchFriendsVo implements Serializable{
    public Long userId;
    public String nickname;
    public String userIcon;
    public int uType;

    @Override
    public String toString() {
        // With userId 5, nickname Bo and no icon set, it prints SearchFriendsVo{userId=5,
        // nickname='Bo', userIcon='null', uType=0}.
        return "SearchFriendsVo{" +
                "userId=" + userId +
                ", nickname='" + nickname + '\'' +
                ", userIcon='" + userIcon + '\'' +
                ", uType=" + uType +
                '}';
    }
}
