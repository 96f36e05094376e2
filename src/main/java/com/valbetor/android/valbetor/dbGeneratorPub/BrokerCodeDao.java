package com.valbetor.android.valbetor.dbGeneratorPub;

import android.database.Cursor;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

/**
 * Maps BrokerCode to table BROKER_CODE, keyed by brokerCode.
 */
public class BrokerCodeDao extends AbstractDao<BrokerCode, String> {

    public static final String TABLENAME = "BROKER_CODE";

    /**
     * Properties of entity BrokerCode.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property BrokerCode = new Property(0, String.class, "brokerCode", true, "BROKER_CODE");
        public final static Property BrokerId = new Property(1, String.class, "brokerId", false, "BROKER_ID");
    }

    public BrokerCodeDao(DaoConfig config) {
        super(config);
    }

    public BrokerCodeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BROKER_CODE\" (" +
                "\"BROKER_CODE\" TEXT PRIMARY KEY NOT NULL ," + // 0: brokerCode
                "\"BROKER_ID\" TEXT);"); // 1: brokerId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BROKER_CODE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, BrokerCode entity) {
        stmt.clearBindings();

        String brokerCode = entity.getBrokerCode();
        if (brokerCode != null) {
            stmt.bindString(1, brokerCode);
        }

        String brokerId = entity.getBrokerId();
        if (brokerId != null) {
            stmt.bindString(2, brokerId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public BrokerCode readEntity(Cursor cursor, int offset) {
        BrokerCode entity = new BrokerCode();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BrokerCode entity, int offset) {
        entity.setBrokerCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBrokerId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected String updateKeyAfterInsert(BrokerCode entity, long rowId) {
        return entity.getBrokerCode();
    }

    @Override
    public String getKey(BrokerCode entity) {
        if (entity != null) {
            return entity.getBrokerCode();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
