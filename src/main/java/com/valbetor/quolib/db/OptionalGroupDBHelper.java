package com.valbetor.quolib.db;

import android.content.Context;

import com.valbetor.dblib.dbgen.OptionalGroupEntityDao;
import com.valbetor.dblib.manager.DBManager;

/**
 * The locally kept watchlist groups (dblib OptionalGroupEntity).
 */
public class OptionalGroupDBHelper {

    /** Drops every kept group of this user. */
    public static void delStockByUserId(Context context, long userId) {
        DBManager.getInstance(context).getOptionalGroupEntityDao().queryBuilder()
                .where(OptionalGroupEntityDao.Properties.UserId.eq(userId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }
}
