package com.valbetor.android.valbetor.dbGeneratorPub;

import android.database.Cursor;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

/**
 * Maps AdviserOrg to table ADVISER_ORG, keyed by oId.
 */
public class AdviserOrgDao extends AbstractDao<AdviserOrg, Long> {

    public static final String TABLENAME = "ADVISER_ORG";

    /**
     * Properties of entity AdviserOrg.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property OId = new Property(0, Long.class, "oId", true, "O_ID");
        public final static Property OType = new Property(1, Integer.class, "oType", false, "O_TYPE");
        public final static Property OName = new Property(2, String.class, "oName", false, "O_NAME");
    }

    public AdviserOrgDao(DaoConfig config) {
        super(config);
    }

    public AdviserOrgDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ADVISER_ORG\" (" +
                "\"O_ID\" INTEGER PRIMARY KEY ," + // 0: oId
                "\"O_TYPE\" INTEGER ," + // 1: oType
                "\"O_NAME\" TEXT);"); // 2: oName
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADVISER_ORG\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, AdviserOrg entity) {
        stmt.clearBindings();

        Long oId = entity.getOId();
        if (oId != null) {
            stmt.bindLong(1, oId);
        }

        Integer oType = entity.getOType();
        if (oType != null) {
            stmt.bindLong(2, oType);
        }

        String oName = entity.getOName();
        if (oName != null) {
            stmt.bindString(3, oName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AdviserOrg readEntity(Cursor cursor, int offset) {
        AdviserOrg entity = new AdviserOrg();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AdviserOrg entity, int offset) {
        entity.setOId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setOName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected Long updateKeyAfterInsert(AdviserOrg entity, long rowId) {
        entity.setOId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AdviserOrg entity) {
        if (entity != null) {
            return entity.getOId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
