package com.valbetor.dblib.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valbetor.dblib.entity.BannerVO;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO that maps BannerVO to the BANNER_VO table, keyed by the Integer adId, taken as a
 * Long key (greenDAO keeps a numeric key in an IdentityScopeLong, which casts it to Long).
 */
public class BannerVODao extends AbstractDao<BannerVO, Long> {

    public static final String TABLENAME = "BANNER_VO";

    /**
     * Column properties of the BannerVO entity.
    */
    public static class Properties {
        public final static Property AdId = new Property(0, Integer.class, "adId", true, "AD_ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Img = new Property(2, String.class, "img", false, "IMG");
        public final static Property Url = new Property(3, String.class, "url", false, "URL");
        public final static Property BottomTab = new Property(4, Boolean.class, "bottomTab", false, "BOTTOM_TAB");
        public final static Property IsNeedHeader = new Property(5, Boolean.class, "isNeedHeader", false, "IS_NEED_HEADER");
    }


    public BannerVODao(DaoConfig config) {
        super(config);
    }

    public BannerVODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BANNER_VO\" (" +
                "\"AD_ID\" INTEGER PRIMARY KEY NOT NULL," + // 0: adId
                "\"TITLE\" TEXT," + // 1: title
                "\"IMG\" TEXT," + // 2: img
                "\"URL\" TEXT," + // 3: url
                "\"BOTTOM_TAB\" INTEGER," + // 4: bottomTab
                "\"IS_NEED_HEADER\" INTEGER);"); // 5: isNeedHeader
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BANNER_VO\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, BannerVO entity) {
        stmt.clearBindings();
 
        Integer adId = entity.getAdId();
        if (adId != null) {
            stmt.bindLong(1, adId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(3, img);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
 
        Boolean bottomTab = entity.getBottomTab();
        if (bottomTab != null) {
            stmt.bindLong(5, bottomTab ? 1L: 0L);
        }
 
        Boolean isNeedHeader = entity.getIsNeedHeader();
        if (isNeedHeader != null) {
            stmt.bindLong(6, isNeedHeader ? 1L: 0L);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, BannerVO entity) {
        stmt.clearBindings();
 
        Integer adId = entity.getAdId();
        if (adId != null) {
            stmt.bindLong(1, adId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(3, img);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
 
        Boolean bottomTab = entity.getBottomTab();
        if (bottomTab != null) {
            stmt.bindLong(5, bottomTab ? 1L: 0L);
        }
 
        Boolean isNeedHeader = entity.getIsNeedHeader();
        if (isNeedHeader != null) {
            stmt.bindLong(6, isNeedHeader ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BannerVO readEntity(Cursor cursor, int offset) {
        BannerVO entity = new BannerVO();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BannerVO entity, int offset) {
        entity.setAdId(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImg(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBottomTab(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setIsNeedHeader(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(BannerVO entity, long rowId) {
        entity.setAdId((int) rowId);
        return rowId;
    }

    @Override
    public Long getKey(BannerVO entity) {
        if(entity != null && entity.getAdId() != null) {
            return entity.getAdId().longValue();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BannerVO entity) {
        return entity.getAdId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
