/*
 * Reads and writes saved account entries through the DAO from DBManager: it tests whether a user
 * code is stored, deletes by key, inserts or replaces in the background, and lists entries by
 * descending Time.
 */
package com.valbetor.accountmanager.util;

import android.content.Context;

import com.valbetor.common.utils.JFUtils;
import com.valbetor.dblib.dbgen.AccountManageEntityDao;
import com.valbetor.dblib.entity.AccountManageEntity;
import com.valbetor.dblib.manager.DBManager;
import app.thread.ThreadPoolManager;

import java.util.List;

public class AccountManageDBHelper {

    public static boolean contains(Context context, String userCode) {

        // A code that JFUtils.isEmpty rejects returns false without a query.
        if (JFUtils.isEmpty(userCode)) {
            return false;
        }
        List<AccountManageEntity> list = DBManager.getInstance(context).getAccountManageEntityDao()
                .queryBuilder().where(AccountManageEntityDao.Properties.UserCode.eq(userCode)).list();
        return list.size() > 0;
    }

    public static void deleteByKey(Context context, String code) {
        DBManager.getInstance(context).getAccountManageEntityDao().deleteByKey(code);
    }

    /**
     * The method returns before the write happens, so a query made right after may not see it.
     * synchronized covers only the submission, and a failed write is printed and not reported.
     */
    public static synchronized void insertOrReplace(final Context context, final AccountManageEntity entity) {
        if (entity == null)
            return;

        ThreadPoolManager.getInstance().getWorkExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DBManager.getInstance(context).getAccountManageEntityDao().insertOrReplaceInTx(entity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static List<AccountManageEntity> query(Context context) {
        // Highest Time value first.
        return DBManager.getInstance(context).getAccountManageEntityDao().queryBuilder().orderDesc(AccountManageEntityDao.Properties.Time).list();
    }
}
