/*
 * Exposes the circle note DAO from the shared database manager and inserts single notes through
 * it.
 */
package com.valbetor.find.db;

import android.content.Context;

import com.valbetor.dblib.dbgen.CircleNoteDao;
import com.valbetor.dblib.entity.CircleNote;
import com.valbetor.dblib.manager.DBManager;

public class CircleNoteDBHelper {
    public static CircleNoteDao getDao(Context context){
        return DBManager.getInstance(context).getCircleNoteDao();
    }
    public static void insert(Context context, CircleNote circleNote) {
        // Uses plain insert rather than insertOrReplace, so a row whose key already exists is not
        // overwritten.
        getDao(context).insert(circleNote);
    }
}
