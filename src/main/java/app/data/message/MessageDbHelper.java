/*
 * Stores, counts and deletes system message rows through the system-message DAO that DbManager
 * returns for the given context. Each static method fetches the DAO again, so callers keep no
 * handle between calls.
 */
package app.data.message;

import android.content.Context;

import com.valbetor.dblib.dbgen.JFSystemMessageDao;
import com.valbetor.dblib.entity.JFSystemMessage;

import java.util.List;

import app.client.db.manager.DbManager;

public abstract class MessageDbHelper {
    public static void saveMessages(Context ctx, List<JFSystemMessage> messages) {
        JFSystemMessageDao systemMessageDao =
                DbManager.getInstance(ctx).getSystemMessageDao();
        // Writes the whole list in one transaction, and a row whose key already exists is replaced
        // rather than added again.
        systemMessageDao.insertOrReplaceInTx(messages);
    }

    public static int countUnreadMessages(Context ctx) {
        JFSystemMessageDao systemMessageDao =
                DbManager.getInstance(ctx).getSystemMessageDao();
        List<JFSystemMessage> msgs = systemMessageDao.queryBuilder().where(JFSystemMessageDao.Properties.IsRead.eq(0)).list();

        // The count is the size of the fetched list of rows whose IsRead is 0, and a null list
        // counts as 0.
        return msgs != null ? msgs.size() : 0;
    }

    public static void deleteMessages(Context ctx,List<JFSystemMessage> messages) {
        JFSystemMessageDao systemMessageDao =
                DbManager.getInstance(ctx).getSystemMessageDao();
        systemMessageDao.deleteInTx(messages);
    }
}
