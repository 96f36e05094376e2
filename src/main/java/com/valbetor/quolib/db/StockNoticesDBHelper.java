package com.valbetor.quolib.db;

import android.content.Context;

import com.valbetor.dblib.dbgen.StockNoticesEntityDao;
import com.valbetor.dblib.entity.StockNoticesEntity;
import com.valbetor.dblib.manager.DBManager;

import java.util.List;

/**
 * Remembers, per user and stock, the rolling notice last shown on the stock detail screen and
 * whether the user closed it (delTag 1). The news id is stored as the user id joined with the
 * notice key.
 */
public class StockNoticesDBHelper {

    /**
     * The records of this user and stock (at most one, as addToDB replaces the old one).
     */
    public static List<StockNoticesEntity> searchNews(Context context, long userId, String stkCode) {
        return dao(context).queryBuilder()
                .where(StockNoticesEntityDao.Properties.UserId.eq(String.valueOf(userId)),
                        StockNoticesEntityDao.Properties.StkCode.eq(stkCode))
                .list();
    }

    /**
     * Replaces the record of this user and stock with the given notice key, time and tag.
     */
    public static void addToDB(Context context, long userId, String stkCode, String key, long time, int delTag) {
        StockNoticesEntityDao dao = dao(context);
        List<StockNoticesEntity> old = searchNews(context, userId, stkCode);
        if (old != null && !old.isEmpty()) {
            dao.deleteInTx(old);
        }
        dao.insert(new StockNoticesEntity(null, String.valueOf(userId), stkCode, userId + key,
                String.valueOf(time), delTag));
    }

    private static StockNoticesEntityDao dao(Context context) {
        return DBManager.getInstance(context).getStockNoticesEntityDao();
    }
}
