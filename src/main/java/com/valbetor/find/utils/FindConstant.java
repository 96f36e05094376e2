package com.valbetor.find.utils;

/**
 * Constants of the find module: the gender codes of a user profile (as JFUserInfoVo sends them)
 * and the ways a friend request can come about.
 */
public class FindConstant {

    public static final int GENDER_FEMALE = 0;

    public static final int GENDER_MALE = 1;

    /**
     * Sent as reqSrc with a friend request.
     */
    public enum AddFriendWay {
        SEARCH_FRIEND_WAY("S");

        private final String value;

        AddFriendWay(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
