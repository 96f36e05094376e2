package com.valbetor.android.valbetor.dbGeneratorPub;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Schema of the public database (stocks, concepts, adviser orgs, brokers and their versions).
 * The database is opened by PubDbOpenHelper; this class registers the DAOs and creates sessions.
 */
public class DaoMaster extends AbstractDaoMaster {

    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        StocksInfoDao.createTable(db, ifNotExists);
        ConceptsInfoDao.createTable(db, ifNotExists);
        AdviserOrgDao.createTable(db, ifNotExists);
        VersionTagDao.createTable(db, ifNotExists);
        BrokerInfoDao.createTable(db, ifNotExists);
        BrokerCodeDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        StocksInfoDao.dropTable(db, ifExists);
        ConceptsInfoDao.dropTable(db, ifExists);
        AdviserOrgDao.dropTable(db, ifExists);
        VersionTagDao.dropTable(db, ifExists);
        BrokerInfoDao.dropTable(db, ifExists);
        BrokerCodeDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(StocksInfoDao.class);
        registerDaoClass(ConceptsInfoDao.class);
        registerDaoClass(AdviserOrgDao.class);
        registerDaoClass(VersionTagDao.class);
        registerDaoClass(BrokerInfoDao.class);
        registerDaoClass(BrokerCodeDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
