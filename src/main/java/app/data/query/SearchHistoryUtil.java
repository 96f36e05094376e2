/*
 * Maintains the search history table: it deletes entries by stock name or asset id, wipes the
 * table, re-adds an entry after removing its duplicates, and reads the ten newest. Each method
 * goes straight to the database and lets exceptions propagate.
 */
package app.data.query;

import android.content.Context;

import com.valbetor.dblib.dbgen.SearchHistoryEntityDao;
import com.valbetor.dblib.entity.SearchHistoryEntity;

import java.util.List;

import app.db.DbManager;

public abstract class SearchHistoryUtil {

    public static void deleteByStkName(Context context, SearchHistoryEntity entity) {
        DbManager.getInstance(context).getSearchHistoryEntityDao().queryBuilder().where(SearchHistoryEntityDao.Properties.StkName.eq(entity.getStkName())).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public static void deleteByAssetId(Context context, SearchHistoryEntity entity) {
        DbManager.getInstance(context).getSearchHistoryEntityDao().queryBuilder().where(SearchHistoryEntityDao.Properties.AssetId.eq(entity.getAssetId())).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public static void clearAll(Context context) {
        DbManager.getInstance(context).getSearchHistoryEntityDao().deleteAll();
    }

    public static void replaceByStkName(Context context, SearchHistoryEntity entity) {
        // Deleting every row with the same stock name first keeps one entry per name.
        // insertOrReplace then also overwrites any row that shares the entity's key.
        deleteByStkName(context, entity);
        DbManager.getInstance(context).getSearchHistoryEntityDao().insertOrReplace(entity);
    }

    public static void replaceByAssetId(Context context, SearchHistoryEntity entity) {
        deleteByAssetId(context, entity);
        DbManager.getInstance(context).getSearchHistoryEntityDao().insertOrReplace(entity);
    }

    public static List<SearchHistoryEntity> loadRecent(Context context) {
        // Returns the newest entries first by Time, and fewer than ten when the table holds fewer.
        return DbManager.getInstance(context).getSearchHistoryEntityDao().queryBuilder().orderDesc(SearchHistoryEntityDao.Properties.Time).limit(10).list();
    }
}
