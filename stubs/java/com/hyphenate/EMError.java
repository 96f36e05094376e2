// Stand-in for the Easemob (Hyphenate) chat SDK, which no registry serves: a local session keeps messages, conversations and groups in memory; messages travel through the stand-in server (EMChatRelay).
package com.hyphenate;

public class EMError {
    public static final int EM_NO_ERROR = 0;
    public static final int GENERAL_ERROR = 1;
    public static final int INVALID_PARAM = 2;
    public static final int USER_NOT_LOGIN = 201;
    public static final int USER_ALREADY_LOGIN = 203;
    public static final int GROUP_INVALID_ID = 600;
    public static final int CHATROOM_INVALID_ID = 700;
    public static final int MESSAGE_INVALID = 500;
    public static final int USER_REMOVED = 207;
    public static final int USER_LOGIN_ANOTHER_DEVICE = 206;
}
