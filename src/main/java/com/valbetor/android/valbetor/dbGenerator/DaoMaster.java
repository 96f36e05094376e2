/*
 * Defines the app's 17-table schema at SCHEMA_VERSION 37 over SQLCipher's SQLiteDatabase and
 * SQLiteOpenHelper. The static helpers create or drop all 17 tables by calling each DAO's own DDL
 * method. OpenHelper creates the tables when a database is first opened, and DevOpenHelper
 * rebuilds them when the version changes. A DaoMaster instance registers the 17 DAO classes with
 * its base, and the resulting per-class configs are handed to every DaoSession it creates.
 */
package com.valbetor.android.valbetor.dbGenerator;

import android.content.Context;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper; raising it sends an existing database with a lower stored version
     * through onUpgrade on the next open, and with DevOpenHelper that erases all stored rows.
     */
    public static final int SCHEMA_VERSION = 37;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, the first table that already exists makes execSQL throw and
        // stops the remaining creates.
        UserFriendsDao.createTable(db, ifNotExists);
        NewFriendsDao.createTable(db, ifNotExists);
        VersionTagDao.createTable(db, ifNotExists);
        CircleNoteDao.createTable(db, ifNotExists);
        CircleCommentDao.createTable(db, ifNotExists);
        JFSystemMessageDao.createTable(db, ifNotExists);
        BrkInfoDao.createTable(db, ifNotExists);
        SearchHistoryDao.createTable(db, ifNotExists);
        ImGroupDao.createTable(db, ifNotExists);
        OptionalDao.createTable(db, ifNotExists);
        PtfDao.createTable(db, ifNotExists);
        ViewPointDao.createTable(db, ifNotExists);
        StockNewsDao.createTable(db, ifNotExists);
        NewsIndexInfoDao.createTable(db, ifNotExists);
        BannerDao.createTable(db, ifNotExists);
        AccountDao.createTable(db, ifNotExists);
        TurboHisDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        UserFriendsDao.dropTable(db, ifExists);
        NewFriendsDao.dropTable(db, ifExists);
        VersionTagDao.dropTable(db, ifExists);
        CircleNoteDao.dropTable(db, ifExists);
        CircleCommentDao.dropTable(db, ifExists);
        JFSystemMessageDao.dropTable(db, ifExists);
        BrkInfoDao.dropTable(db, ifExists);
        SearchHistoryDao.dropTable(db, ifExists);
        ImGroupDao.dropTable(db, ifExists);
        OptionalDao.dropTable(db, ifExists);
        PtfDao.dropTable(db, ifExists);
        ViewPointDao.dropTable(db, ifExists);
        StockNewsDao.dropTable(db, ifExists);
        NewsIndexInfoDao.dropTable(db, ifExists);
        BannerDao.dropTable(db, ifExists);
        AccountDao.dropTable(db, ifExists);
        TurboHisDao.dropTable(db, ifExists);
    }
    
    /**
     * Abstract because it leaves onUpgrade to subclasses; the version it hands to SQLiteOpenHelper
     * is always SCHEMA_VERSION.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name,
                          SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is enough here because onCreate runs only when the database has no stored
            // version yet.
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade and creates them again. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name,
                          SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Passing true skips tables missing from the old schema. Every row in all 17 tables is
            // lost, and onCreate then recreates them empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // registerDaoClass builds a DaoConfig for each DAO class into the inherited daoConfigMap.
        // DaoSession looks each one up by class, so a DAO left out here would make the session
        // constructor fail.
        super(db, SCHEMA_VERSION);
        registerDaoClass(UserFriendsDao.class);
        registerDaoClass(NewFriendsDao.class);
        registerDaoClass(VersionTagDao.class);
        registerDaoClass(CircleNoteDao.class);
        registerDaoClass(CircleCommentDao.class);
        registerDaoClass(JFSystemMessageDao.class);
        registerDaoClass(BrkInfoDao.class);
        registerDaoClass(SearchHistoryDao.class);
        registerDaoClass(ImGroupDao.class);
        registerDaoClass(OptionalDao.class);
        registerDaoClass(PtfDao.class);
        registerDaoClass(ViewPointDao.class);
        registerDaoClass(StockNewsDao.class);
        registerDaoClass(NewsIndexInfoDao.class);
        registerDaoClass(BannerDao.class);
        registerDaoClass(AccountDao.class);
        registerDaoClass(TurboHisDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Defaults to the Session identity scope, so within one session loading the same key
        // returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Each call builds a fresh DaoSession that clones the configs again, so sessions do not
        // share cached entities.
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
