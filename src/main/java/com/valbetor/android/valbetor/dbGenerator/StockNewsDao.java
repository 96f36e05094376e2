package com.valbetor.android.valbetor.dbGenerator;

import android.database.Cursor;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

/**
 * Maps StockNews to table STOCK_NEWS, keyed by stockCode.
 */
public class StockNewsDao extends AbstractDao<StockNews, String> {

    public static final String TABLENAME = "STOCK_NEWS";

    /**
     * Properties of entity StockNews.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property StockCode = new Property(0, String.class, "stockCode", true, "STOCK_CODE");
        public final static Property NewsId = new Property(1, String.class, "newsId", false, "NEWS_ID");
        public final static Property Time = new Property(2, Long.class, "time", false, "TIME");
        public final static Property DelTag = new Property(3, Integer.class, "delTag", false, "DEL_TAG");
        public final static Property UserId = new Property(4, Long.class, "userId", false, "USER_ID");
    }

    public StockNewsDao(DaoConfig config) {
        super(config);
    }

    public StockNewsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"STOCK_NEWS\" (" +
                "\"STOCK_CODE\" TEXT PRIMARY KEY NOT NULL ," + // 0: stockCode
                "\"NEWS_ID\" TEXT ," + // 1: newsId
                "\"TIME\" INTEGER ," + // 2: time
                "\"DEL_TAG\" INTEGER ," + // 3: delTag
                "\"USER_ID\" INTEGER);"); // 4: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STOCK_NEWS\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, StockNews entity) {
        stmt.clearBindings();

        String stockCode = entity.getStockCode();
        if (stockCode != null) {
            stmt.bindString(1, stockCode);
        }

        String newsId = entity.getNewsId();
        if (newsId != null) {
            stmt.bindString(2, newsId);
        }

        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(3, time);
        }

        Integer delTag = entity.getDelTag();
        if (delTag != null) {
            stmt.bindLong(4, delTag);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(5, userId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public StockNews readEntity(Cursor cursor, int offset) {
        StockNews entity = new StockNews();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, StockNews entity, int offset) {
        entity.setStockCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setNewsId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setDelTag(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setUserId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
    }

    @Override
    protected String updateKeyAfterInsert(StockNews entity, long rowId) {
        return entity.getStockCode();
    }

    @Override
    public String getKey(StockNews entity) {
        if (entity != null) {
            return entity.getStockCode();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
