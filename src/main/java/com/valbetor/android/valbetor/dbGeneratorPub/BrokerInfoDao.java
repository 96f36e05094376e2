package com.valbetor.android.valbetor.dbGeneratorPub;

import android.database.Cursor;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

/**
 * Maps BrokerInfo to table BROKER_INFO, keyed by brokerIdStr.
 */
public class BrokerInfoDao extends AbstractDao<BrokerInfo, String> {

    public static final String TABLENAME = "BROKER_INFO";

    /**
     * Properties of entity BrokerInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property brokerIdStr = new Property(0, String.class, "brokerIdStr", true, "BROKER_ID_STR");
        public final static Property ScName = new Property(1, String.class, "scName", false, "SC_NAME");
        public final static Property TcName = new Property(2, String.class, "tcName", false, "TC_NAME");
        public final static Property EnName = new Property(3, String.class, "enName", false, "EN_NAME");
    }

    public BrokerInfoDao(DaoConfig config) {
        super(config);
    }

    public BrokerInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BROKER_INFO\" (" +
                "\"BROKER_ID_STR\" TEXT PRIMARY KEY NOT NULL ," + // 0: brokerIdStr
                "\"SC_NAME\" TEXT ," + // 1: scName
                "\"TC_NAME\" TEXT ," + // 2: tcName
                "\"EN_NAME\" TEXT);"); // 3: enName
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BROKER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, BrokerInfo entity) {
        stmt.clearBindings();

        String brokerIdStr = entity.getBrokerIdStr();
        if (brokerIdStr != null) {
            stmt.bindString(1, brokerIdStr);
        }

        String scName = entity.getScName();
        if (scName != null) {
            stmt.bindString(2, scName);
        }

        String tcName = entity.getTcName();
        if (tcName != null) {
            stmt.bindString(3, tcName);
        }

        String enName = entity.getEnName();
        if (enName != null) {
            stmt.bindString(4, enName);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public BrokerInfo readEntity(Cursor cursor, int offset) {
        BrokerInfo entity = new BrokerInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BrokerInfo entity, int offset) {
        entity.setBrokerIdStr(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setScName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTcName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEnName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected String updateKeyAfterInsert(BrokerInfo entity, long rowId) {
        return entity.getBrokerIdStr();
    }

    @Override
    public String getKey(BrokerInfo entity) {
        if (entity != null) {
            return entity.getBrokerIdStr();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
