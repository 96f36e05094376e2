/*
 * Sets up the SQLite schema through greenDAO and hands out sessions for it. The constructor
 * registers one DAO class per table, which builds the config map that every DaoSession copies.
 * createAllTables and dropAllTables run the table statements over the same list of DAOs. The open
 * helpers pass SCHEMA_VERSION to Android's open logic, which calls onCreate for a new file and
 * onUpgrade when the stored version is older. A typical path is helper, then getWritableDb, then
 * new DaoMaster, then newSession, which newDevSession does in one call.
 */
package com.valbetor.dblib.dbgen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Written into the database file by the open helper; raising it, for example from 57 to 58,
     * makes the next open of an existing file call onUpgrade(db, 57, 58), which in DevOpenHelper
     * wipes the tables.
     */
    public static final int SCHEMA_VERSION = 57;

    /**
     * Issues CREATE TABLE for each DAO in turn. With ifNotExists true, tables already present are
     * left as they are; with false, an existing table makes the statement fail. A new table must
     * be added here, to dropAllTables and to the constructor.
     */
    public static void createAllTables(final Database db, final boolean ifNotExists) {
        AccountManageEntityDao.createTable(db, ifNotExists);
        AccountVODao.createTable(db, ifNotExists);
        BannerVODao.createTable(db, ifNotExists);
        BrokerCodeEntityDao.createTable(db, ifNotExists);
        BrokerEntityDao.createTable(db, ifNotExists);
        CircleCommentDao.createTable(db, ifNotExists);
        CircleNoteDao.createTable(db, ifNotExists);
        ConceptsEntityDao.createTable(db, ifNotExists);
        FeatureLoginEntityDao.createTable(db, ifNotExists);
        ImGroupDao.createTable(db, ifNotExists);
        JFSystemMessageDao.createTable(db, ifNotExists);
        NewFriendsDao.createTable(db, ifNotExists);
        NewsReadDao.createTable(db, ifNotExists);
        OptionalDao.createTable(db, ifNotExists);
        OptionalGroupEntityDao.createTable(db, ifNotExists);
        SearchHistoryEntityDao.createTable(db, ifNotExists);
        StkStrategyCloseDao.createTable(db, ifNotExists);
        StockNoticesEntityDao.createTable(db, ifNotExists);
        UserCareDao.createTable(db, ifNotExists);
        UserFriendsDao.createTable(db, ifNotExists);
        VersionEntityDao.createTable(db, ifNotExists);
        ViewPointDao.createTable(db, ifNotExists);
    }

    /**
     * Counterpart of createAllTables; with ifExists true it can run on a database where some
     * tables were never created without throwing.
     */
    public static void dropAllTables(final Database db, final boolean ifExists) {
        AccountManageEntityDao.dropTable(db, ifExists);
        AccountVODao.dropTable(db, ifExists);
        BannerVODao.dropTable(db, ifExists);
        BrokerCodeEntityDao.dropTable(db, ifExists);
        BrokerEntityDao.dropTable(db, ifExists);
        CircleCommentDao.dropTable(db, ifExists);
        CircleNoteDao.dropTable(db, ifExists);
        ConceptsEntityDao.dropTable(db, ifExists);
        FeatureLoginEntityDao.dropTable(db, ifExists);
        ImGroupDao.dropTable(db, ifExists);
        JFSystemMessageDao.dropTable(db, ifExists);
        NewFriendsDao.dropTable(db, ifExists);
        NewsReadDao.dropTable(db, ifExists);
        OptionalDao.dropTable(db, ifExists);
        OptionalGroupEntityDao.dropTable(db, ifExists);
        SearchHistoryEntityDao.dropTable(db, ifExists);
        StkStrategyCloseDao.dropTable(db, ifExists);
        StockNoticesEntityDao.dropTable(db, ifExists);
        UserCareDao.dropTable(db, ifExists);
        UserFriendsDao.dropTable(db, ifExists);
        VersionEntityDao.dropTable(db, ifExists);
        ViewPointDao.dropTable(db, ifExists);
    }
    
    /**
     * Opens or creates the named database through DevOpenHelper, so a version bump discards stored
     * rows, and returns a session with per-session identity caching.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // False fits because onCreate runs only for a database with no stored version, where
            // no table is expected; a leftover table would make creation fail.
            createAllTables(db, false);
        }
    }

    /** Drops and recreates all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * Drops with ifExists true so absent tables are skipped, then rebuilds through onCreate.
         * The order matters because onCreate creates without IF NOT EXISTS and would fail on any
         * table still there. All rows are lost when this runs.
         */
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            String message = "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables";
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Wraps a raw Android database in greenDAO's StandardDatabase adapter and continues with the
     * Database constructor.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Each registerDaoClass call builds a DaoConfig for that DAO and stores it in daoConfigMap
     * keyed by class. DaoSession looks each one up by class, so a DAO left out here gives a null
     * lookup when a session is built.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AccountManageEntityDao.class);
        registerDaoClass(AccountVODao.class);
        registerDaoClass(BannerVODao.class);
        registerDaoClass(BrokerCodeEntityDao.class);
        registerDaoClass(BrokerEntityDao.class);
        registerDaoClass(CircleCommentDao.class);
        registerDaoClass(CircleNoteDao.class);
        registerDaoClass(ConceptsEntityDao.class);
        registerDaoClass(FeatureLoginEntityDao.class);
        registerDaoClass(ImGroupDao.class);
        registerDaoClass(JFSystemMessageDao.class);
        registerDaoClass(NewFriendsDao.class);
        registerDaoClass(NewsReadDao.class);
        registerDaoClass(OptionalDao.class);
        registerDaoClass(OptionalGroupEntityDao.class);
        registerDaoClass(SearchHistoryEntityDao.class);
        registerDaoClass(StkStrategyCloseDao.class);
        registerDaoClass(StockNoticesEntityDao.class);
        registerDaoClass(UserCareDao.class);
        registerDaoClass(UserFriendsDao.class);
        registerDaoClass(VersionEntityDao.class);
        registerDaoClass(ViewPointDao.class);
    }

    /**
     * Session scope caches loaded entities by key, so two loads of the same row in one session
     * return the same object until clear is called.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Lets the caller pick the cache behaviour, for example IdentityScopeType.None to get a fresh
     * object on every load.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
