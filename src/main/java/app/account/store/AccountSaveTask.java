package app.account.store;

import android.content.Context;

import com.valbetor.dblib.entity.AccountVO;

import app.core.db.helper.DbManager;

/**
 * insertOrReplace overwrites a row with the same key, and any failure is only logged.
 */
public class AccountSaveTask implements Runnable {

    public final Context context;
    public final AccountVO account;

    public AccountSaveTask(Context context, AccountVO account) {
        this.context = context;
        this.account = account;
    }

    @Override
    public void run() {
        try {
            DbManager.getDaoSession(context).getAccountVODao().insertOrReplace(account);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
