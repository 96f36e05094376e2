package com.valbetor.find.manager;

import android.content.Context;

import com.valbetor.chat.util.UserImManager;
import com.valbetor.dblib.entity.UserFriends;

import java.util.List;

/**
 * The find module's look-ups of the locally stored friends. They are the chat module's
 * (UserImManager), which reads the same friend table.
 */
public class FindUserManager {

    /**
     * Null for an empty IM id or an unknown one.
     */
    public static UserFriends getUserByImId(Context context, String imId) {
        return UserImManager.getInstance(context).getUserByImId(imId);
    }

    public static UserFriends getUserById(Context context, long userId) {
        return UserImManager.getInstance(context).getUserById(userId);
    }

    /**
     * Friends whose remark, nickname or pinyin contain the keyword; an empty keyword finds none.
     */
    public static List<UserFriends> searchLocalFriends(Context context, String keyword) {
        return UserImManager.getInstance(context).searchLocalFriends(keyword);
    }
}
