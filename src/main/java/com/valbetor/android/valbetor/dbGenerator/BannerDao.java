package com.valbetor.android.valbetor.dbGenerator;

import android.database.Cursor;
import com.valbetor.android.valbetor.main.main_page.vo.BannerVO;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

/**
 * Maps BannerVO to table BANNER, keyed by adId.
 */
public class BannerDao extends AbstractDao<BannerVO, Integer> {

    public static final String TABLENAME = "BANNER";

    /**
     * Properties of entity BannerVO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property AdId = new Property(0, Integer.class, "adId", true, "AD_ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Img = new Property(2, String.class, "img", false, "IMG");
        public final static Property Url = new Property(3, String.class, "url", false, "URL");
        public final static Property BottomTab = new Property(4, Boolean.class, "bottomTab", false, "BOTTOM_TAB");
        public final static Property NeedHeader = new Property(5, Boolean.class, "needHeader", false, "NEED_HEADER");
    }

    public BannerDao(DaoConfig config) {
        super(config);
    }

    public BannerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BANNER\" (" +
                "\"AD_ID\" INTEGER PRIMARY KEY ," + // 0: adId
                "\"TITLE\" TEXT ," + // 1: title
                "\"IMG\" TEXT ," + // 2: img
                "\"URL\" TEXT ," + // 3: url
                "\"BOTTOM_TAB\" INTEGER ," + // 4: bottomTab
                "\"NEED_HEADER\" INTEGER);"); // 5: needHeader
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BANNER\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, BannerVO entity) {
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

        stmt.bindLong(5, entity.isBottomTab() ? 1L : 0L);

        stmt.bindLong(6, entity.isNeedHeader() ? 1L : 0L);
    }

    @Override
    public Integer readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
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
        entity.setBottomTab(cursor.isNull(offset + 4) ? false : cursor.getShort(offset + 4) != 0);
        entity.setNeedHeader(cursor.isNull(offset + 5) ? false : cursor.getShort(offset + 5) != 0);
    }

    @Override
    protected Integer updateKeyAfterInsert(BannerVO entity, long rowId) {
        return entity.getAdId();
    }

    @Override
    public Integer getKey(BannerVO entity) {
        if (entity != null) {
            return entity.getAdId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
