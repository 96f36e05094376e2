package com.valbetor.android.valbetor.dbGenerator;

import android.database.Cursor;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

/**
 * Maps VersionTag to table VERSION_TAG, keyed by module.
 */
public class VersionTagDao extends AbstractDao<VersionTag, String> {

    public static final String TABLENAME = "VERSION_TAG";

    /**
     * Properties of entity VersionTag.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Module = new Property(0, String.class, "module", true, "MODULE");
        public final static Property Version = new Property(1, Long.class, "version", false, "VERSION");
    }

    public VersionTagDao(DaoConfig config) {
        super(config);
    }

    public VersionTagDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"VERSION_TAG\" (" +
                "\"MODULE\" TEXT PRIMARY KEY NOT NULL ," + // 0: module
                "\"VERSION\" INTEGER);"); // 1: version
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VERSION_TAG\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, VersionTag entity) {
        stmt.clearBindings();

        String module = entity.getModule();
        if (module != null) {
            stmt.bindString(1, module);
        }

        Long version = entity.getVersion();
        if (version != null) {
            stmt.bindLong(2, version);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public VersionTag readEntity(Cursor cursor, int offset) {
        VersionTag entity = new VersionTag();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VersionTag entity, int offset) {
        entity.setModule(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setVersion(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
    }

    @Override
    protected String updateKeyAfterInsert(VersionTag entity, long rowId) {
        return entity.getModule();
    }

    @Override
    public String getKey(VersionTag entity) {
        if (entity != null) {
            return entity.getModule();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
