package com.valbetor.android.valbetor.dbGenerator;

import android.database.Cursor;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

/**
 * Maps Ptf to table PTF, keyed by id.
 */
public class PtfDao extends AbstractDao<Ptf, Long> {

    public static final String TABLENAME = "PTF";

    /**
     * Properties of entity Ptf.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property PtfId = new Property(2, String.class, "ptfId", false, "PTF_ID");
        public final static Property PtfIdx = new Property(3, String.class, "ptfIdx", false, "PTF_IDX");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property UId = new Property(5, String.class, "uId", false, "U_ID");
        public final static Property UName = new Property(6, String.class, "uName", false, "U_NAME");
        public final static Property IsReal = new Property(7, String.class, "isReal", false, "IS_REAL");
        public final static Property MYield = new Property(8, String.class, "mYield", false, "M_YIELD");
        public final static Property TYield = new Property(9, String.class, "tYield", false, "T_YIELD");
        public final static Property TdYield = new Property(10, String.class, "tdYield", false, "TD_YIELD");
        public final static Property OrderIndex = new Property(11, Integer.class, "orderIndex", false, "ORDER_INDEX");
        public final static Property SaveStatus = new Property(12, Integer.class, "saveStatus", false, "SAVE_STATUS");
    }

    public PtfDao(DaoConfig config) {
        super(config);
    }

    public PtfDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PTF\" (" +
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" INTEGER ," + // 1: userId
                "\"PTF_ID\" TEXT ," + // 2: ptfId
                "\"PTF_IDX\" TEXT ," + // 3: ptfIdx
                "\"NAME\" TEXT ," + // 4: name
                "\"U_ID\" TEXT ," + // 5: uId
                "\"U_NAME\" TEXT ," + // 6: uName
                "\"IS_REAL\" TEXT ," + // 7: isReal
                "\"M_YIELD\" TEXT ," + // 8: mYield
                "\"T_YIELD\" TEXT ," + // 9: tYield
                "\"TD_YIELD\" TEXT ," + // 10: tdYield
                "\"ORDER_INDEX\" INTEGER ," + // 11: orderIndex
                "\"SAVE_STATUS\" INTEGER);"); // 12: saveStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PTF\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Ptf entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }

        String ptfId = entity.getPtfId();
        if (ptfId != null) {
            stmt.bindString(3, ptfId);
        }

        String ptfIdx = entity.getPtfIdx();
        if (ptfIdx != null) {
            stmt.bindString(4, ptfIdx);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        String uId = entity.getUId();
        if (uId != null) {
            stmt.bindString(6, uId);
        }

        String uName = entity.getUName();
        if (uName != null) {
            stmt.bindString(7, uName);
        }

        String isReal = entity.getIsReal();
        if (isReal != null) {
            stmt.bindString(8, isReal);
        }

        String mYield = entity.getMYield();
        if (mYield != null) {
            stmt.bindString(9, mYield);
        }

        String tYield = entity.getTYield();
        if (tYield != null) {
            stmt.bindString(10, tYield);
        }

        String tdYield = entity.getTdYield();
        if (tdYield != null) {
            stmt.bindString(11, tdYield);
        }

        Integer orderIndex = entity.getOrderIndex();
        if (orderIndex != null) {
            stmt.bindLong(12, orderIndex);
        }

        Integer saveStatus = entity.getSaveStatus();
        if (saveStatus != null) {
            stmt.bindLong(13, saveStatus);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Ptf readEntity(Cursor cursor, int offset) {
        Ptf entity = new Ptf();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Ptf entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setPtfId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPtfIdx(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsReal(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMYield(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTYield(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTdYield(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setOrderIndex(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setSaveStatus(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
    }

    @Override
    protected Long updateKeyAfterInsert(Ptf entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Ptf entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
