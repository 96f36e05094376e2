package com.valbetor.android.valbetor.dbGenerator;

import android.database.Cursor;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

/**
 * Maps BrkInfo to table BRK_INFO, keyed by brkId.
 */
public class BrkInfoDao extends AbstractDao<BrkInfo, Long> {

    public static final String TABLENAME = "BRK_INFO";

    /**
     * Properties of entity BrkInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property BrkId = new Property(0, Long.class, "brkId", true, "BRK_ID");
        public final static Property BrkName = new Property(1, String.class, "brkName", false, "BRK_NAME");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
        public final static Property MinVer = new Property(3, String.class, "minVer", false, "MIN_VER");
        public final static Property SptAccTyp = new Property(4, String.class, "sptAccTyp", false, "SPT_ACC_TYP");
    }

    public BrkInfoDao(DaoConfig config) {
        super(config);
    }

    public BrkInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BRK_INFO\" (" +
                "\"BRK_ID\" INTEGER PRIMARY KEY ," + // 0: brkId
                "\"BRK_NAME\" TEXT ," + // 1: brkName
                "\"URL\" TEXT ," + // 2: url
                "\"MIN_VER\" TEXT ," + // 3: minVer
                "\"SPT_ACC_TYP\" TEXT);"); // 4: sptAccTyp
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BRK_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, BrkInfo entity) {
        stmt.clearBindings();

        Long brkId = entity.getBrkId();
        if (brkId != null) {
            stmt.bindLong(1, brkId);
        }

        String brkName = entity.getBrkName();
        if (brkName != null) {
            stmt.bindString(2, brkName);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }

        String minVer = entity.getMinVer();
        if (minVer != null) {
            stmt.bindString(4, minVer);
        }

        String sptAccTyp = entity.getSptAccTyp();
        if (sptAccTyp != null) {
            stmt.bindString(5, sptAccTyp);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BrkInfo readEntity(Cursor cursor, int offset) {
        BrkInfo entity = new BrkInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BrkInfo entity, int offset) {
        entity.setBrkId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBrkName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMinVer(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSptAccTyp(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected Long updateKeyAfterInsert(BrkInfo entity, long rowId) {
        entity.setBrkId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BrkInfo entity) {
        if (entity != null) {
            return entity.getBrkId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
