/*
 * Keeps each user's recent stock search history in the local TurboHis table. Reads and the
 * add-then-trim sequence run as tasks on the application thread pool, while deleteHistory and
 * clearHistory run on the caller's thread. Rows are matched by user code and asset id, and
 * addHistory trims each user's list to the ten newest by time.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.managers;

import android.text.TextUtils;

import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.search.ITurboSearchListener;
import com.valbetor.android.valbetor.dbGenerator.TurboHisDao;
import com.valbetor.android.valbetor.main.market.quotation.root.vo.TurboHisVO;
import com.valbetor.android.valbetor.utils.db.PrivateDBHelper;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class TurboHisManager {

    public static void loadRecentHistory(final String userCode, final ITurboSearchListener listener) {
        JFApplication.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                QueryBuilder<TurboHisVO> qb = PrivateDBHelper.getInstanceFromApp().getTurboHisDao().queryBuilder();
                // Newest first by time and capped at 10; the listener is called on the pool
                // thread, not the caller's.
                qb.where(TurboHisDao.Properties.userCode.eq(userCode)).orderDesc(TurboHisDao.Properties.time).limit(10);

                if (null != listener) {
                    listener.onTurboHistoryLoaded(qb.list());
                }
            }
        });

    }

    private static List<TurboHisVO> queryHistory(String userCode) {
        QueryBuilder<TurboHisVO> qb = PrivateDBHelper.getInstanceFromApp().getTurboHisDao().queryBuilder();
        qb.where(TurboHisDao.Properties.userCode.eq(userCode)).orderDesc(TurboHisDao.Properties.time);
        return qb.list();
    }

    /**
     * synchronized only guards submitting the task; the delete, save and trim run later on the
     * pool. Input that is null, has an empty user code, asset id or name, or has stock type 0 is
     * ignored without notice.
     */
    public synchronized static void addHistory(final TurboHisVO vo) {
        if (null != vo
                && !TextUtils.isEmpty(vo.getUserCode())
                && !TextUtils.isEmpty(vo.getAssetId())
                && !TextUtils.isEmpty(vo.getStkName())
                && vo.getStkType() != 0) {

            JFApplication.threadPool.submit(new Runnable() {
                @Override
                public void run() {
                    // Removing the user's existing row for this asset before inserting leaves one
                    // row per asset for that user, carrying the new entry's time.
                    deleteHistory(vo);
                    saveHistory(vo);
                    final List<TurboHisVO> list = queryHistory(vo.getUserCode());
                    // 只保留最近的10条记录
                    if (list.size() > 10) {
                        // Example: 12 rows give indexes 10 and 11, the two oldest, which are
                        // deleted by their user code and asset id.
                        for (int i = 10; i < list.size(); i++) {
                            deleteHistory(list.get(i));
                        }
                    }
                }
            });
        }
    }

    private static void saveHistory(final TurboHisVO vo) {
        PrivateDBHelper.getInstanceFromApp().getTurboHisDao().insertOrReplace(vo);
    }

    public static void deleteHistory(TurboHisVO vo) {
        // Errors are printed and swallowed, so callers cannot tell whether a row was removed.
        try {
            PrivateDBHelper.getInstanceFromApp().getTurboHisDao().queryBuilder()
                    .where(TurboHisDao.Properties.userCode.eq(vo.getUserCode()),
                            TurboHisDao.Properties.assetId.eq(vo.getAssetId()))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void clearHistory(String userCode) {
        try {
            PrivateDBHelper.getInstanceFromApp().getTurboHisDao().queryBuilder()
                    .where(TurboHisDao.Properties.userCode.eq(userCode)).buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
