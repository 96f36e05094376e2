/*
 * Inserts or replaces one StkStrategyClose record, and StrategyCloseStore.saveClose runs it on the
 * work executor. Exceptions, including those from DbManager.init, are printed and swallowed, not
 * reported.
 */
package app.optional.api;

import android.content.Context;

import com.valbetor.dblib.dbgen.StkStrategyCloseDao;
import com.valbetor.dblib.entity.StkStrategyClose;

import app.db.DbManager;

public class SaveCloseTask implements Runnable {

    public final Context context;
    public final StkStrategyClose closeRecord;

    public SaveCloseTask(Context context, StkStrategyClose closeRecord) {
        this.context = context;
        this.closeRecord = closeRecord;
    }

    @Override
    public void run() {
        try {
            DbManager.init(context);
            StkStrategyCloseDao dao = DbManager.getStkStrategyCloseDao();
            dao.insertOrReplace(closeRecord);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
