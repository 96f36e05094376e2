/*
 * Static helpers for the account table reached through DbManager: a lookup by user code, a delete
 * by key, an insert-or-replace and a listing with the newest time first. Lookups, deletes and
 * listings run on the calling thread. Saves are handed to the shared work executor, so a read made
 * right after saveAccount may not see the row yet.
 */
package app.ui;

import android.content.Context;

import com.valbetor.dblib.dbgen.AccountManageEntityDao;
import com.valbetor.dblib.entity.AccountManageEntity;

import app.db.DbManager;
import app.thread.ThreadPoolManager;

import java.util.List;

public abstract class AccountDbUtil {

    public static boolean hasAccount(Context context, String currentUserCode) {
        // An empty code returns false without touching the database.
        if (AppUtils.isEmpty(currentUserCode)) {
            return false;
        }
        List<AccountManageEntity> list = DbManager.getInstance(context).getAccountManageEntityDao().queryBuilder().where(AccountManageEntityDao.Properties.UserCode.eq(currentUserCode)).list();
        return list.size() > 0;
    }

    public static void deleteAccount(Context context, String userCode) {
        // Treats the user code as the row's primary key.
        DbManager.getInstance(context).getAccountManageEntityDao().deleteByKey(userCode);
    }

    /**
     * The synchronized lock covers only the hand-off to the executor. The write itself runs later
     * on a worker thread, and any failure there is printed rather than reaching the caller.
     */
    public synchronized static void saveAccount(final Context context, final AccountManageEntity accountEntity) {
        if (accountEntity == null) {
            return;
        }
        ThreadPoolManager.getInstance().getWorkExecutor().execute(() -> {
            try {
                DbManager.getInstance(context).getAccountManageEntityDao().insertOrReplaceInTx(accountEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public static List<AccountManageEntity> getAllAccounts(Context context) {
        return DbManager.getInstance(context).getAccountManageEntityDao().queryBuilder().orderDesc(AccountManageEntityDao.Properties.Time).list();
    }
}
