/*
 * Saves, reads and deletes FeatureLoginEntity rows keyed by user code, using the DAO that
 * DbManager provides. Delete and save catch and log exceptions, while the query methods let them
 * reach the caller. Saves are synchronized on the class, so concurrent callers write one at a
 * time.
 */
package app.data;

import android.content.Context;

import com.valbetor.dblib.dbgen.FeatureLoginEntityDao;
import com.valbetor.dblib.entity.FeatureLoginEntity;

import app.db.DbManager;

abstract public class FeatureLoginDbHelper {
    public static void deleteLoginEntity(Context context, String userCode) {
        try {
            // Deletes through a query without detaching entities, so objects already loaded in the
            // DAO session stay cached.
            DbManager.getInstance(context).getFeatureLoginDao()
                    .queryBuilder()
                    .where(FeatureLoginEntityDao.Properties.UserCode.eq(userCode))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static FeatureLoginEntity queryLoginEntity(Context context, String userCode) {
        // unique returns null when no row matches and throws when more than one row has this user
        // code.
        return DbManager.getInstance(context).getFeatureLoginDao()
                .queryBuilder()
                .where(FeatureLoginEntityDao.Properties.UserCode.eq(userCode))
                .unique();
    }

    public static FeatureLoginEntity findByUserCode(Context context, String userCode) {
        return queryLoginEntity(context, userCode);
    }

    public synchronized static void saveLoginEntity(Context context, FeatureLoginEntity clearEntity) {
        if (clearEntity == null) return;
        try {
            // Insert-or-replace overwrites any existing row with the same key, inside a
            // transaction.
            DbManager.getInstance(context).getFeatureLoginDao().insertOrReplaceInTx(clearEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
