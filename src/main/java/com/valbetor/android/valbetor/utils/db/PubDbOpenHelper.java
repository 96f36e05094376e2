/*
 * Opens pub.db at schema version 2 through SQLCipher. It creates every greenDAO table when the
 * file is new and applies each version step in turn on upgrade.
 */
package com.valbetor.android.valbetor.utils.db;

import android.content.Context;

import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.dbGeneratorPub.DaoMaster;
import com.valbetor.android.utils.logger.Logger;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class PubDbOpenHelper extends SQLiteOpenHelper {

    private final String tag = "PubDbOpenHelper";

    public PubDbOpenHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory) {
        // The fixed version 2 is what makes a database created at a lower version go through
        // onUpgrade.
        super(context, databaseName, factory, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        DaoMaster.createAllTables(db, true);
        Logger.error(tag, "version  " + db.getVersion());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        int curVersion = oldVersion;
        // Each version after oldVersion is applied once, in rising order. Going from 1 to 2 runs
        // step 2, which adds the SS column to stocksTable and calls setUpdateDB(true) on the
        // application.
        while (curVersion < newVersion) {
            curVersion += 1;
            applyUpgradeStep(db, curVersion);
        }
    }

    private void applyUpgradeStep(SQLiteDatabase db, int curVersion) {
        switch (curVersion) {
            case 0:
                Logger.debug(tag, "data base upgrade");
                break;
            case 2:
                db.execSQL("ALTER TABLE stocksTable ADD COLUMN 'SS' TEXT;");
                JFApplication.getApplication().setUpdateDB(true);
                break;

            default:
                Logger.debug(tag, "do nothing for db upgrade.");
                break;
        }
    }
}
