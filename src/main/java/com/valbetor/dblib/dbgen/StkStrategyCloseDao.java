package com.valbetor.dblib.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valbetor.dblib.entity.StkStrategyClose;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO that maps StkStrategyClose to the STK_STRATEGY_CLOSE table, keyed by the Long id.
 */
public class StkStrategyCloseDao extends AbstractDao<StkStrategyClose, Long> {

    public static final String TABLENAME = "STK_STRATEGY_CLOSE";

    /**
     * Column properties of the StkStrategyClose entity.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property UserCode = new Property(1, String.class, "userCode", false, "USER_CODE");
        public final static Property AssetId = new Property(2, String.class, "assetId", false, "ASSET_ID");
        public final static Property IsClose = new Property(3, Boolean.class, "isClose", false, "IS_CLOSE");
    }


    public StkStrategyCloseDao(DaoConfig config) {
        super(config);
    }

    public StkStrategyCloseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"STK_STRATEGY_CLOSE\" (" +
                "\"ID\" INTEGER PRIMARY KEY," + // 0: id
                "\"USER_CODE\" TEXT," + // 1: userCode
                "\"ASSET_ID\" TEXT," + // 2: assetId
                "\"IS_CLOSE\" INTEGER);"); // 3: isClose
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STK_STRATEGY_CLOSE\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, StkStrategyClose entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userCode = entity.getUserCode();
        if (userCode != null) {
            stmt.bindString(2, userCode);
        }
 
        String assetId = entity.getAssetId();
        if (assetId != null) {
            stmt.bindString(3, assetId);
        }
 
        Boolean isClose = entity.getIsClose();
        if (isClose != null) {
            stmt.bindLong(4, isClose ? 1L: 0L);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, StkStrategyClose entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userCode = entity.getUserCode();
        if (userCode != null) {
            stmt.bindString(2, userCode);
        }
 
        String assetId = entity.getAssetId();
        if (assetId != null) {
            stmt.bindString(3, assetId);
        }
 
        Boolean isClose = entity.getIsClose();
        if (isClose != null) {
            stmt.bindLong(4, isClose ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public StkStrategyClose readEntity(Cursor cursor, int offset) {
        StkStrategyClose entity = new StkStrategyClose();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, StkStrategyClose entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAssetId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsClose(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(StkStrategyClose entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(StkStrategyClose entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StkStrategyClose entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
