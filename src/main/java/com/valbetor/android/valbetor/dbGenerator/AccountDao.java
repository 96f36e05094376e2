package com.valbetor.android.valbetor.dbGenerator;

import android.database.Cursor;
import com.valbetor.android.valbetor.main.user.vo.AccountVO;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

/**
 * Maps AccountVO to table ACCOUNT, keyed by userCode.
 */
public class AccountDao extends AbstractDao<AccountVO, String> {

    public static final String TABLENAME = "ACCOUNT";

    /**
     * Properties of entity AccountVO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property userCode = new Property(0, String.class, "userCode", true, "USER_CODE");
        public final static Property telPhone = new Property(1, String.class, "telPhone", false, "TEL_PHONE");
        public final static Property time = new Property(2, Long.class, "time", false, "TIME");
    }

    public AccountDao(DaoConfig config) {
        super(config);
    }

    public AccountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ACCOUNT\" (" +
                "\"USER_CODE\" TEXT PRIMARY KEY NOT NULL ," + // 0: userCode
                "\"TEL_PHONE\" TEXT ," + // 1: telPhone
                "\"TIME\" INTEGER);"); // 2: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACCOUNT\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, AccountVO entity) {
        stmt.clearBindings();

        String userCode = entity.getUserCode();
        if (userCode != null) {
            stmt.bindString(1, userCode);
        }

        String telPhone = entity.getTelPhone();
        if (telPhone != null) {
            stmt.bindString(2, telPhone);
        }

        stmt.bindLong(3, entity.getTime());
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
        entity.setTime(cursor.isNull(offset + 2) ? 0L : cursor.getLong(offset + 2));
    }

    @Override
    protected String updateKeyAfterInsert(AccountVO entity, long rowId) {
        return entity.getUserCode();
    }

    @Override
    public String getKey(AccountVO entity) {
        if (entity != null) {
            return entity.getUserCode();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
