package com.valbetor.dblib.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valbetor.dblib.entity.BrokerCodeEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO that maps BrokerCodeEntity to the BROKER_CODE_ENTITY table, keyed by the String brokerCode.
 */
public class BrokerCodeEntityDao extends AbstractDao<BrokerCodeEntity, String> {

    public static final String TABLENAME = "BROKER_CODE_ENTITY";

    /**
     * Column properties of the BrokerCodeEntity entity.
    */
    public static class Properties {
        public final static Property BrokerCode = new Property(0, String.class, "brokerCode", true, "BROKER_CODE");
        public final static Property BrokerId = new Property(1, String.class, "brokerId", false, "BROKER_ID");
    }


    public BrokerCodeEntityDao(DaoConfig config) {
        super(config);
    }

    public BrokerCodeEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BROKER_CODE_ENTITY\" (" +
                "\"BROKER_CODE\" TEXT PRIMARY KEY NOT NULL," + // 0: brokerCode
                "\"BROKER_ID\" TEXT);"); // 1: brokerId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BROKER_CODE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, BrokerCodeEntity entity) {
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
    public final void bindValues(SQLiteStatement stmt, BrokerCodeEntity entity) {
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
    public BrokerCodeEntity readEntity(Cursor cursor, int offset) {
        BrokerCodeEntity entity = new BrokerCodeEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BrokerCodeEntity entity, int offset) {
        entity.setBrokerCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBrokerId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }

    @Override
    protected final String updateKeyAfterInsert(BrokerCodeEntity entity, long rowId) {
        return entity.getBrokerCode();
    }

    @Override
    public String getKey(BrokerCodeEntity entity) {
        if(entity != null) {
            return entity.getBrokerCode();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BrokerCodeEntity entity) {
        return entity.getBrokerCode() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
