package com.valbetor.dblib.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valbetor.dblib.entity.AccountVO;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO that maps AccountVO to the ACCOUNT_VO table, keyed by the String userCode.
 */
public class AccountVODao extends AbstractDao<AccountVO, String> {

    public static final String TABLENAME = "ACCOUNT_VO";

    /**
     * Column properties of the AccountVO entity.
    */
    public static class Properties {
        public final static Property UserCode = new Property(0, String.class, "userCode", true, "USER_CODE");
        public final static Property TelPhone = new Property(1, String.class, "telPhone", false, "TEL_PHONE");
        public final static Property Time = new Property(2, Long.class, "time", false, "TIME");
    }


    public AccountVODao(DaoConfig config) {
        super(config);
    }

    public AccountVODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ACCOUNT_VO\" (" +
                "\"USER_CODE\" TEXT PRIMARY KEY NOT NULL," + // 0: userCode
                "\"TEL_PHONE\" TEXT," + // 1: telPhone
                "\"TIME\" INTEGER);"); // 2: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACCOUNT_VO\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, AccountVO entity) {
        stmt.clearBindings();
 
        String userCode = entity.getUserCode();
        if (userCode != null) {
            stmt.bindString(1, userCode);
        }
 
        String telPhone = entity.getTelPhone();
        if (telPhone != null) {
            stmt.bindString(2, telPhone);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(3, time);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, AccountVO entity) {
        stmt.clearBindings();
 
        String userCode = entity.getUserCode();
        if (userCode != null) {
            stmt.bindString(1, userCode);
        }
 
        String telPhone = entity.getTelPhone();
        if (telPhone != null) {
            stmt.bindString(2, telPhone);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(3, time);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public AccountVO readEntity(Cursor cursor, int offset) {
        AccountVO entity = new AccountVO();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AccountVO entity, int offset) {
        entity.setUserCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTelPhone(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }

    @Override
    protected final String updateKeyAfterInsert(AccountVO entity, long rowId) {
        return entity.getUserCode();
    }

    @Override
    public String getKey(AccountVO entity) {
        if(entity != null) {
            return entity.getUserCode();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AccountVO entity) {
        return entity.getUserCode() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
