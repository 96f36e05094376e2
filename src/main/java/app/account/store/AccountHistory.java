/*
 * Keeps a local history of logged-in accounts in the AccountVO table. saveAccount checks the
 * entry, replaces any row with the same userCode, then trims the table to the three newest rows by
 * Time. queryRecentAccounts reads back up to three of those rows.
 */
package app.account.store;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.dblib.dbgen.AccountVODao;
import com.valbetor.dblib.entity.AccountVO;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import app.core.db.helper.DbManager;

public abstract class AccountHistory {

    /**
     * Writes on a new thread with no checks, no duplicate removal and no trimming. It also does
     * not take the lock that saveAccount holds.
     */
    public static void saveAccountAsync(Context context, final AccountVO accountVO) {
        Thread thread = new Thread(new AccountSaveTask(context, accountVO));
        thread.start();
    }

    public static synchronized void saveAccount(Context context, AccountVO accountVO) {
        // Entries without a userCode or phone are ignored, as are entries whose userCode is the
        // literal text "null".
        if (accountVO == null
                || TextUtils.isEmpty(accountVO.getUserCode())
                || TextUtils.isEmpty(accountVO.getTelPhone())
                || "null".equals(accountVO.getUserCode())) {
            return;
        }
        // deleteAccount runs synchronously, before the save task runs.
        deleteAccount(context, accountVO);
        new AccountSaveTask(context, accountVO).run();

        // Rows come back newest first, so indexes 3 and up are the oldest. With 5 rows, the rows
        // at indexes 3 and 4 are deleted, each by its userCode.
        List<AccountVO> accountVOS = queryAllAccounts(context);
        if (accountVOS.size() > 3) {
            for (int i = 3; i < accountVOS.size(); i++) {
                deleteAccount(context, accountVOS.get(i));
            }
        }
    }

    public static void deleteAccount(Context context, AccountVO accountVO) {
        try {
            AccountVODao accountVODao = DbManager.getDaoSession(context).getAccountVODao();
            QueryBuilder<AccountVO> qb = accountVODao.queryBuilder();
            // Deletes every row with this userCode. Any exception is logged and swallowed.
            qb.where(AccountVODao.Properties.UserCode.eq(accountVO.getUserCode()))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<AccountVO> queryRecentAccounts(Context context) {
        AccountVODao accountVODao = DbManager.getDaoSession(context).getAccountVODao();
        QueryBuilder<AccountVO> qb = accountVODao.queryBuilder();
        // Rows with a null userCode are skipped, and at most three are returned, newest first.
        qb.where(AccountVODao.Properties.UserCode.isNotNull())
                .orderDesc(AccountVODao.Properties.Time)
                .limit(3);
        return qb.list();
    }

    public static List<AccountVO> queryAllAccounts(Context context) {
        AccountVODao accountVODao = DbManager.getDaoSession(context).getAccountVODao();
        QueryBuilder<AccountVO> qb = accountVODao.queryBuilder();
        qb.orderDesc(AccountVODao.Properties.Time);
        return qb.list();
    }
}
