package com.valbetor.dblib.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valbetor.dblib.entity.Optional;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO that maps Optional to the OPTIONAL table, keyed by the Long id.
 */
public class OptionalDao extends AbstractDao<Optional, Long> {

    public static final String TABLENAME = "OPTIONAL";

    /**
     * Column properties of the Optional entity.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property AssetId = new Property(2, String.class, "assetId", false, "ASSET_ID");
        public final static Property StockCode = new Property(3, String.class, "stockCode", false, "STOCK_CODE");
        public final static Property StockName = new Property(4, String.class, "stockName", false, "STOCK_NAME");
        public final static Property StockMarket = new Property(5, String.class, "stockMarket", false, "STOCK_MARKET");
        public final static Property StockType = new Property(6, Integer.class, "stockType", false, "STOCK_TYPE");
        public final static Property StockStatus = new Property(7, String.class, "stockStatus", false, "STOCK_STATUS");
        public final static Property Price = new Property(8, String.class, "price", false, "PRICE");
        public final static Property Change = new Property(9, String.class, "change", false, "CHANGE");
        public final static Property ChangePercent = new Property(10, String.class, "changePercent", false, "CHANGE_PERCENT");
        public final static Property MarketValue = new Property(11, String.class, "marketValue", false, "MARKET_VALUE");
        public final static Property OrderIndex = new Property(12, Integer.class, "orderIndex", false, "ORDER_INDEX");
        public final static Property IsSaveCloud = new Property(13, Boolean.class, "isSaveCloud", false, "IS_SAVE_CLOUD");
    }


    public OptionalDao(DaoConfig config) {
        super(config);
    }

    public OptionalDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"OPTIONAL\" (" +
                "\"ID\" INTEGER PRIMARY KEY," + // 0: id
                "\"USER_ID\" INTEGER," + // 1: userId
                "\"ASSET_ID\" TEXT," + // 2: assetId
                "\"STOCK_CODE\" TEXT," + // 3: stockCode
                "\"STOCK_NAME\" TEXT," + // 4: stockName
                "\"STOCK_MARKET\" TEXT," + // 5: stockMarket
                "\"STOCK_TYPE\" INTEGER," + // 6: stockType
                "\"STOCK_STATUS\" TEXT," + // 7: stockStatus
                "\"PRICE\" TEXT," + // 8: price
                "\"CHANGE\" TEXT," + // 9: change
                "\"CHANGE_PERCENT\" TEXT," + // 10: changePercent
                "\"MARKET_VALUE\" TEXT," + // 11: marketValue
                "\"ORDER_INDEX\" INTEGER," + // 12: orderIndex
                "\"IS_SAVE_CLOUD\" INTEGER);"); // 13: isSaveCloud
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OPTIONAL\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Optional entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        String assetId = entity.getAssetId();
        if (assetId != null) {
            stmt.bindString(3, assetId);
        }
 
        String stockCode = entity.getStockCode();
        if (stockCode != null) {
            stmt.bindString(4, stockCode);
        }
 
        String stockName = entity.getStockName();
        if (stockName != null) {
            stmt.bindString(5, stockName);
        }
 
        String stockMarket = entity.getStockMarket();
        if (stockMarket != null) {
            stmt.bindString(6, stockMarket);
        }
 
        Integer stockType = entity.getStockType();
        if (stockType != null) {
            stmt.bindLong(7, stockType);
        }
 
        String stockStatus = entity.getStockStatus();
        if (stockStatus != null) {
            stmt.bindString(8, stockStatus);
        }
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(9, price);
        }
 
        String change = entity.getChange();
        if (change != null) {
            stmt.bindString(10, change);
        }
 
        String changePercent = entity.getChangePercent();
        if (changePercent != null) {
            stmt.bindString(11, changePercent);
        }
 
        String marketValue = entity.getMarketValue();
        if (marketValue != null) {
            stmt.bindString(12, marketValue);
        }
 
        Integer orderIndex = entity.getOrderIndex();
        if (orderIndex != null) {
            stmt.bindLong(13, orderIndex);
        }
 
        Boolean isSaveCloud = entity.getIsSaveCloud();
        if (isSaveCloud != null) {
            stmt.bindLong(14, isSaveCloud ? 1L: 0L);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Optional entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        String assetId = entity.getAssetId();
        if (assetId != null) {
            stmt.bindString(3, assetId);
        }
 
        String stockCode = entity.getStockCode();
        if (stockCode != null) {
            stmt.bindString(4, stockCode);
        }
 
        String stockName = entity.getStockName();
        if (stockName != null) {
            stmt.bindString(5, stockName);
        }
 
        String stockMarket = entity.getStockMarket();
        if (stockMarket != null) {
            stmt.bindString(6, stockMarket);
        }
 
        Integer stockType = entity.getStockType();
        if (stockType != null) {
            stmt.bindLong(7, stockType);
        }
 
        String stockStatus = entity.getStockStatus();
        if (stockStatus != null) {
            stmt.bindString(8, stockStatus);
        }
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(9, price);
        }
 
        String change = entity.getChange();
        if (change != null) {
            stmt.bindString(10, change);
        }
 
        String changePercent = entity.getChangePercent();
        if (changePercent != null) {
            stmt.bindString(11, changePercent);
        }
 
        String marketValue = entity.getMarketValue();
        if (marketValue != null) {
            stmt.bindString(12, marketValue);
        }
 
        Integer orderIndex = entity.getOrderIndex();
        if (orderIndex != null) {
            stmt.bindLong(13, orderIndex);
        }
 
        Boolean isSaveCloud = entity.getIsSaveCloud();
        if (isSaveCloud != null) {
            stmt.bindLong(14, isSaveCloud ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Optional readEntity(Cursor cursor, int offset) {
        Optional entity = new Optional();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Optional entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setAssetId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStockCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStockName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStockMarket(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStockType(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setStockStatus(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPrice(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setChange(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setChangePercent(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMarketValue(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setOrderIndex(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setIsSaveCloud(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(Optional entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Optional entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Optional entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
