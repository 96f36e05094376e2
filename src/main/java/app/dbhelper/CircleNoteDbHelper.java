/*
 * Gives access to the circle note DAO through DbManager; saveCircleNote uses a plain insert, not
 * the insertOrReplace the banner helper uses.
 */
package app.dbhelper;

import android.content.Context;

import com.valbetor.dblib.dbgen.CircleNoteDao;
import com.valbetor.dblib.entity.CircleNote;

import app.db.DbManager;

public abstract class CircleNoteDbHelper {
        
    public static CircleNoteDao getCircleNoteDao(Context ctx) {
        return DbManager.getInstance(ctx).getCircleNoteDao();
    }
    
    public static void saveCircleNote(Context ctx, CircleNote circleNote) {
        getCircleNoteDao(ctx).insert(circleNote);
    }

}
