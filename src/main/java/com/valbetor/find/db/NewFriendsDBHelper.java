/*
 * Thin wrappers over the new-friends DAO from the shared database manager. They cover single and
 * full deletes, DAO access, a listing ordered by OrderId and a filter for unread entries.
 */
package com.valbetor.find.db;

import android.content.Context;

import com.valbetor.dblib.dbgen.NewFriendsDao;
import com.valbetor.dblib.entity.NewFriends;
import com.valbetor.dblib.manager.DBManager;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class NewFriendsDBHelper {

    public static void delete(Context mContext, NewFriends entity) {
        DBManager.getInstance(mContext).getNewFriendsDao().delete(entity);
    }

    public static void deleteAll(Context mContext) {
        DBManager.getInstance(mContext).getNewFriendsDao().deleteAll();
    }

    public static NewFriendsDao getNewFriendsDao(Context context) {
        return DBManager.getInstance(context).getNewFriendsDao();
    }

    public static List<NewFriends> queryOrderDescId(Context context){
        QueryBuilder<NewFriends> queryBuilder = DBManager.getInstance(context).getNewFriendsDao().queryBuilder();
        // Descending order puts the largest OrderId first, so rows with 3, 9 and 5 come back as 9,
        // 5, 3.
        queryBuilder.orderDesc(NewFriendsDao.Properties.OrderId);
        return queryBuilder.list();
    }

    public static List<NewFriends> queryUnReadMsg(Context context){
        return DBManager.getInstance(context).getNewFriendsDao().queryBuilder()
                .where(NewFriendsDao.Properties.IsRead.eq(0)).list();
    }

}
