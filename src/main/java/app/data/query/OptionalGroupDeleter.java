/*
 * Deletes all stored optional group rows for one user id in a single delete query, and reports an
 * exception as false instead of throwing.
 */
package app.data.query;

import android.content.Context;

import com.valbetor.dblib.dbgen.OptionalGroupEntityDao;

import app.db.DbManager;

public abstract class OptionalGroupDeleter {

    public static boolean deleteByUserId(Context context, long userId) {
        try {
            DbManager.getInstance(context).getOptionalGroupEntityDao().queryBuilder()
                    .where(OptionalGroupEntityDao.Properties.UserId.eq(userId))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Matching zero rows is not a failure; only an exception gives false.
            return false;
        }
    }
}
