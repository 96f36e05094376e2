/*
 * Stores and reads a boolean close flag per user code and asset id in the StkStrategyClose table
 * through DBManager. saveClose writes on a background executor, while isClose queries on the
 * calling thread, so a read right after a save may not see it yet.
 */
package com.valbetor.quolib.manager;

import android.content.Context;

import com.valbetor.dblib.dbgen.StkStrategyCloseDao;
import com.valbetor.dblib.entity.StkStrategyClose;
import com.valbetor.dblib.manager.DBManager;
import com.valbetor.threadlib.ExecutorHandler;

public class StkSubscribeDBHelper {

    public static void saveClose(final Context context, String userCode, String assetId, boolean isClose) {

        // The entity is built on the calling thread; only the insert runs in the background.
        final StkStrategyClose close = new StkStrategyClose();
        close.setUserCode(userCode);
        close.setAssetId(assetId);
        close.setIsClose(isClose);

        ExecutorHandler.getInstance().forBackgroundTasks().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // getInstance is called with the context before the static DAO getter is used,
                    // the same order isClose follows.
                    DBManager.getInstance(context);
                    // insertOrReplace overwrites an existing row with the same key; any error is
                    // only printed.
                    DBManager.getStkStrategyCloseDao().insertOrReplace(close);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * With no row for this user and asset the result is false.
     */
    public static boolean isClose(Context context, String userCode, String assetId) {
        DBManager.getInstance(context);

        StkStrategyClose unique = DBManager.getStkStrategyCloseDao().queryBuilder().where(StkStrategyCloseDao.Properties.UserCode.eq(userCode),
                StkStrategyCloseDao.Properties.AssetId.eq(assetId))
                .unique();
        if (unique != null) {
            return unique.getIsClose();
        }
        return false;
    }
}
