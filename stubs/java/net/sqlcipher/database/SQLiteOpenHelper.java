package net.sqlcipher.database;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for SQLCipher's open helper (see SQLiteDatabase in this package for why). It opens the
 * file named by context.getDatabasePath(name), so a Context that overrides getDatabasePath (to copy
 * a bundled database first, say) is honoured, and it runs onCreate for a new file (version 0) or
 * onUpgrade for an older one inside one transaction before storing the new version. A null name
 * gives an in-memory database. The password is accepted and ignored: nothing is encrypted here.
 */
public abstract class SQLiteOpenHelper {

    private final Context context;
    private final String name;
    private final SQLiteDatabase.CursorFactory factory;
    private final int newVersion;

    private SQLiteDatabase database;
    private boolean initializing;

    public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        if (version < 1) {
            throw new IllegalArgumentException("Version must be >= 1, was " + version);
        }
        this.context = context;
        this.name = name;
        this.factory = factory;
        this.newVersion = version;
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    /** Called after the schema is current, each time the database is opened. */
    public void onOpen(SQLiteDatabase db) {
    }

    public synchronized SQLiteDatabase getWritableDatabase(String password) {
        if (database != null && database.isOpen()) {
            return database;
        }
        if (initializing) {
            throw new IllegalStateException("getWritableDatabase called recursively");
        }
        initializing = true;
        SQLiteDatabase db = null;
        try {
            if (name == null) {
                db = SQLiteDatabase.createInMemory();
            } else {
                File file = context.getDatabasePath(name);
                if (file == null) {
                    throw new IllegalStateException("No database path for " + name);
                }
                File dir = file.getParentFile();
                if (dir != null && !dir.exists()) {
                    dir.mkdirs();
                }
                db = SQLiteDatabase.openOrCreateDatabase(file, password, factory);
            }
            int version = db.getVersion();
            if (version != newVersion) {
                if (version > newVersion) {
                    throw new IllegalStateException("Can't downgrade database from version "
                            + version + " to " + newVersion);
                }
                db.beginTransaction();
                try {
                    if (version == 0) {
                        onCreate(db);
                    } else {
                        onUpgrade(db, version, newVersion);
                    }
                    db.setVersion(newVersion);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
            onOpen(db);
            database = db;
            return db;
        } finally {
            initializing = false;
            if (database != db && db != null) {
                db.close();
            }
        }
    }

    /** The same database as getWritableDatabase: plain SQLite here opens read-write. */
    public synchronized SQLiteDatabase getReadableDatabase(String password) {
        return getWritableDatabase(password);
    }

    public synchronized void close() {
        if (database != null && database.isOpen()) {
            database.close();
        }
        database = null;
    }
}
