/*
 * Hands out the circle comment DAO from the shared DbManager instance so callers can query it
 * directly.
 */
package app.dbhelper;

import android.content.Context;

import com.valbetor.dblib.dbgen.CircleCommentDao;

import app.db.DbManager;

public abstract class CircleCommentDbHelper {
        
    public static CircleCommentDao getCircleCommentDao(Context ctx) {
        return DbManager.getInstance(ctx).getCircleCommentDao();
    }
}
