package com.valbetor.dblib.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valbetor.dblib.entity.SearchHistoryEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO that maps SearchHistoryEntity to the SEARCH_HISTORY_ENTITY table, keyed by the String assetId.
 */
public class SearchHistoryEntityDao extends AbstractDao<SearchHistoryEntity, String> {

    public static final String TABLENAME = "SEARCH_HISTORY_ENTITY";

    /**
     * Column properties of the SearchHistoryEntity entity.
    */
    public static class Properties {
        public final static Property AssetId = new Property(0, String.class, "assetId", true, "ASSET_ID");
        public final static Property StkName = new Property(1, String.class, "stkName", false, "STK_NAME");
        public final static Property Time = new Property(2, Long.class, "time", false, "TIME");
        public final static Property Type = new Property(3, Integer.class, "type", false, "TYPE");
    }


    public SearchHistoryEntityDao(DaoConfig config) {
        super(config);
    }

    public SearchHistoryEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_HISTORY_ENTITY\" (" +
                "\"ASSET_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: assetId
                "\"STK_NAME\" TEXT," + // 1: stkName
                "\"TIME\" INTEGER," + // 2: time
                "\"TYPE\" INTEGER);"); // 3: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_HISTORY_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, SearchHistoryEntity entity) {
        stmt.clearBindings();
 
        String assetId = entity.getAssetId();
        if (assetId != null) {
            stmt.bindString(1, assetId);
        }
 
        String stkName = entity.getStkName();
        if (stkName != null) {
            stmt.bindString(2, stkName);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(3, time);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(4, type);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, SearchHistoryEntity entity) {
        stmt.clearBindings();
 
        String assetId = entity.getAssetId();
        if (assetId != null) {
            stmt.bindString(1, assetId);
        }
 
        String stkName = entity.getStkName();
        if (stkName != null) {
            stmt.bindString(2, stkName);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(3, time);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(4, type);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public SearchHistoryEntity readEntity(Cursor cursor, int offset) {
        SearchHistoryEntity entity = new SearchHistoryEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SearchHistoryEntity entity, int offset) {
        entity.setAssetId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setStkName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }

    @Override
    protected final String updateKeyAfterInsert(SearchHistoryEntity entity, long rowId) {
        return entity.getAssetId();
    }

    @Override
    public String getKey(SearchHistoryEntity entity) {
        if(entity != null) {
            return entity.getAssetId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SearchHistoryEntity entity) {
        return entity.getAssetId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
