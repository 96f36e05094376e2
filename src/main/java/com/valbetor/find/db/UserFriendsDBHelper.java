/*
 * Queries and edits the local friend table through the DAO of the shared database manager. Both
 * read methods keep only rows whose Status is null or 2. searchLocalFriends further matches a
 * substring against the comment, nickname or pinyin column. The write helpers wrap
 * insert-or-replace and delete-by-key, and the list variants run inside one transaction.
 */
package com.valbetor.find.db;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.dblib.dbgen.UserFriendsDao;
import com.valbetor.dblib.entity.UserFriends;
import com.valbetor.dblib.manager.DBManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.WhereCondition;

public class UserFriendsDBHelper {

    /**
     * 本地根据cmmt/nickname/拼音查询好友，不支持 电话号码和客户端号
     */
    public static List<UserFriends> searchLocalFriends(Context context, String strToSearch) {

        AbstractDao userFriendsDao = DBManager.getInstance(context).getUserFriendsDao();
        // A missing DAO or a null or empty search string yields an empty list, not every friend.
        if (userFriendsDao == null || TextUtils.isEmpty(strToSearch)) return new ArrayList<UserFriends>();
        // Wrapped for SQL LIKE, so "li" becomes "%li%" and matches "Alice"; a % or _ typed by the
        // user also acts as a wildcard.
        String search = "%" + strToSearch + "%";

        WhereCondition condition0 = UserFriendsDao.Properties.Cmnt.like(search);
        WhereCondition condition1 = UserFriendsDao.Properties.Nickname.like(search);
        WhereCondition condition2 = UserFriendsDao.Properties.Pinyin.like(search);

        // The two whereOr calls are joined with AND: (cmnt OR nickname OR pinyin matches) AND
        // (Status is null OR Status is 2).
        return userFriendsDao.queryBuilder()
                .whereOr(condition0, condition1, condition2)
                .whereOr(UserFriendsDao.Properties.Status.isNull(), UserFriendsDao.Properties.Status.eq(2))
                .list();
    }

    /*
     * 插入数据
     */
    public static void insertOrReplaceInTx(Context context, List<UserFriends> entitys) {
        DBManager.getInstance(context).getUserFriendsDao().insertOrReplaceInTx(entitys);
    }

    /*
     * 删除数据在事务中删除
     */
    public static void deleteByKeyInTx(Context context, List<Long> entitys) {
        DBManager.getInstance(context).getUserFriendsDao().deleteByKeyInTx(entitys);
    }

    /*
     * 删除数据
     */
    public static void deleteByKey(Context context, Long id) {
        DBManager.getInstance(context).getUserFriendsDao().deleteByKey(id);
    }

    public static List<UserFriends> getUserFriends(Context context) {
        final AbstractDao dao = DBManager.getInstance(context).getUserFriendsDao();
        // Applies the same Status filter as the search, without the text match.
        return dao == null ? new ArrayList<UserFriends>() :
                dao.queryBuilder().whereOr(UserFriendsDao.Properties.Status.isNull(),
                        UserFriendsDao.Properties.Status.eq(2)).list();
    }

    public static UserFriendsDao getUserFriendsDao(Context context) {
        return DBManager.getInstance(context).getUserFriendsDao();
    }
}
