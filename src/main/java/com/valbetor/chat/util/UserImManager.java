/*
 * Looks up and removes locally stored chat friends through the UserFriendsDao that DBManager
 * provides, using one lazily created instance per process. The instance keeps the application
 * context from the first getInstance call and hands it to DBManager on every operation. Friend
 * listing and search return only rows whose status is null or 2. Lookups by key or IM id return
 * null when nothing matches, and getUserNameById builds a display name on top of the key lookup.
 */
package com.valbetor.chat.util;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.common.base.BaseApplication;
import com.valbetor.common.utils.LogUtil;
import com.valbetor.dblib.dbgen.UserFriendsDao;
import com.valbetor.dblib.entity.UserFriends;
import com.valbetor.dblib.manager.DBManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class UserImManager {


    public static final String TAG = "UserImManager";
    /**
     * Volatile so that the double-checked locking in getInstance makes a fully constructed
     * instance visible to other threads.
     */
    private static volatile UserImManager instance;
    private BaseApplication mApplication;

    private UserImManager(Context context) {
        if (mApplication == null) {
            mApplication =  ((BaseApplication) context.getApplicationContext());
        }
    }

    /**
     * The context matters only on the first call; later calls return the existing instance and
     * ignore it. The outer null check avoids locking once the instance exists, and the inner one
     * stops two threads that both passed the outer check from each constructing one.
     */
    public static  UserImManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UserImManager.class) {
                if (instance == null) {
                    instance = new UserImManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 删除好友记录
     * @param id
     */
    public void deleteFriendFromLocal(long id){
        DBManager.getInstance(mApplication).getUserFriendsDao().deleteByKey(id);
    }

    /**
     * 获取所有好友（状态为空或为 2）
     * @return
     */
    public List<UserFriends> getAllFriends() {
        AbstractDao friendsDao = DBManager.getInstance(mApplication).getUserFriendsDao();
        if (friendsDao == null) {
            return new ArrayList<>();
        }
        // Rows with any other status, including one set but not equal to 2, are left out of the
        // list.
        return friendsDao.queryBuilder().whereOr(UserFriendsDao.Properties.Status.isNull(), UserFriendsDao.Properties.Status.eq(2)).list();
    }

    /**
     * 根据id 查询好友
     * @param id
     * @return
     */
    public UserFriends getUserById(long id) {
        AbstractDao friendsDao = DBManager.getInstance(mApplication).getUserFriendsDao();
        if (friendsDao != null) {
            return (UserFriends) friendsDao.load( id);
        }
        return null;
    }

    /**
     * 根据im id 查询好友
     * @param imId
     * @return
     */
    public UserFriends getUserByImId(String imId) {
        // The start time is logged before the empty check, so it is logged even for empty ids that
        // return at once.
        LogUtil.e(TAG,"start time" +System.currentTimeMillis());
        if (TextUtils.isEmpty(imId)){
            return null;
        }
        AbstractDao friendsDao = DBManager.getInstance(mApplication).getUserFriendsDao();
        if (friendsDao != null) {
            List<UserFriends> friends = friendsDao.queryBuilder().where(UserFriendsDao.Properties.ImId.eq(imId)).list();
            LogUtil.e(TAG,"end time" +System.currentTimeMillis());
            if (friends != null  && friends.size()>0) {
                // If several rows share the IM id, only the first one the query returns is used.
                return friends.get(0);
            }
        }
        return null;
    }

    /**
     * 根据好友id 返回昵称
     * 1、优先备注
     * 2、没有备注时，defaultName 不为空则返回 defaultName
     * 3、否则返回昵称
     * 查不到好友时返回 defaultName
     * @param id
     * @param defaultName
     * @return
     */
    public String getUserNameById(long id, String defaultName) {
        // Example: with an empty remark and defaultName "", the nickname is returned; with an
        // empty remark and defaultName "Tom", "Tom" is returned; with no matching row, defaultName
        // is returned even when it is empty or null.
        UserFriends userFriends = getUserById(id);
        if (userFriends != null){
            if (!TextUtils.isEmpty(userFriends.getCmnt())) {
                return userFriends.getCmnt();
            } else if(TextUtils.isEmpty(defaultName)){
                return userFriends.getNickname();
            }
        }
        return defaultName;
    }

    /**
     * 搜索本地好友（状态为空或为 2）
     * @param searchKey
     * @return
     */
    public List<UserFriends> searchLocalFriends(String searchKey) {
        AbstractDao friendsDao = DBManager.getInstance(mApplication).getUserFriendsDao();
        if (friendsDao == null || TextUtils.isEmpty(searchKey)) {
            return new ArrayList<>();
        }
        // greenDAO combines the two whereOr groups with AND, so a row must contain the key in its
        // remark, nickname or pinyin and also have status null or 2. Wrapping the key in % makes
        // it a substring LIKE match, so "li" matches the nickname "Alice".
        return friendsDao.queryBuilder()
                .whereOr(
                        UserFriendsDao.Properties.Cmnt.like("%" + searchKey + "%"),
                        UserFriendsDao.Properties.Nickname.like("%" + searchKey + "%"),
                        UserFriendsDao.Properties.Pinyin.like("%" + searchKey + "%")
                )
                .whereOr(UserFriendsDao.Properties.Status.isNull(), UserFriendsDao.Properties.Status.eq(2)).list();
    }

}
