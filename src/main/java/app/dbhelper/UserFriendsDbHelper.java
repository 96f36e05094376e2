/*
 * Exposes the user friends DAO from the shared DbManager instance and deletes one friend row by
 * its key id.
 */
package app.dbhelper;

import android.content.Context;

import com.valbetor.dblib.dbgen.UserFriendsDao;

import app.db.DbManager;

public abstract class UserFriendsDbHelper {
    
    public static UserFriendsDao getUserFriendsDao(Context ctx) {
        return DbManager.getInstance(ctx).getUserFriendsDao();
    }
    
    public static void deleteUserFriend(Context ctx, Long id) {
        DbManager.getInstance(ctx).getUserFriendsDao().deleteByKey(id);
    }
    
}
