/*
 * Hands out the circle comment DAO from the shared database manager for the given context.
 */
package com.valbetor.find.db;

import android.content.Context;

import com.valbetor.dblib.dbgen.CircleCommentDao;
import com.valbetor.dblib.manager.DBManager;

public class CircleCommentDBHelper {
    public static CircleCommentDao getDao(Context context) {
        return DBManager.getInstance(context).getCircleCommentDao();
    }
}
