package com.valbetor.dblib.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valbetor.dblib.entity.StockNoticesEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO that maps StockNoticesEntity to the STOCK_NOTICES_ENTITY table, keyed by the Long id.
 */
public class StockNoticesEntityDao extends AbstractDao<StockNoticesEntity, Long> {

    public static final String TABLENAME = "STOCK_NOTICES_ENTITY";

    /**
     * Column properties of the StockNoticesEntity entity.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property StkCode = new Property(2, String.class, "stkCode", false, "STK_CODE");
        public final static Property NewsId = new Property(3, String.class, "newsId", false, "NEWS_ID");
        public final static Property Time = new Property(4, String.class, "time", false, "TIME");
        public final static Property DelTag = new Property(5, Integer.class, "delTag", false, "DEL_TAG");
    }


    public StockNoticesEntityDao(DaoConfig config) {
        super(config);
    }

    public StockNoticesEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"STOCK_NOTICES_ENTITY\" (" +
                "\"ID\" INTEGER PRIMARY KEY," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"STK_CODE\" TEXT," + // 2: stkCode
                "\"NEWS_ID\" TEXT," + // 3: newsId
                "\"TIME\" TEXT," + // 4: time
                "\"DEL_TAG\" INTEGER);"); // 5: delTag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STOCK_NOTICES_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, StockNoticesEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String stkCode = entity.getStkCode();
        if (stkCode != null) {
            stmt.bindString(3, stkCode);
        }
 
        String newsId = entity.getNewsId();
        if (newsId != null) {
            stmt.bindString(4, newsId);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }
 
        Integer delTag = entity.getDelTag();
        if (delTag != null) {
            stmt.bindLong(6, delTag);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, StockNoticesEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String stkCode = entity.getStkCode();
        if (stkCode != null) {
            stmt.bindString(3, stkCode);
        }
 
        String newsId = entity.getNewsId();
        if (newsId != null) {
            stmt.bindString(4, newsId);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }
 
        Integer delTag = entity.getDelTag();
        if (delTag != null) {
            stmt.bindLong(6, delTag);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public StockNoticesEntity readEntity(Cursor cursor, int offset) {
        StockNoticesEntity entity = new StockNoticesEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, StockNoticesEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStkCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNewsId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDelTag(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(StockNoticesEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(StockNoticesEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StockNoticesEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
