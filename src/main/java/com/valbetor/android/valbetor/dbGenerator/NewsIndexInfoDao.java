package com.valbetor.android.valbetor.dbGenerator;

import android.database.Cursor;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

/**
 * Maps NewsIndexInfo to table NEWS_INDEX_INFO, keyed by newsId.
 */
public class NewsIndexInfoDao extends AbstractDao<NewsIndexInfo, String> {

    public static final String TABLENAME = "NEWS_INDEX_INFO";

    /**
     * Properties of entity NewsIndexInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property NewsId = new Property(0, String.class, "newsId", true, "NEWS_ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Date = new Property(2, String.class, "date", false, "DATE");
        public final static Property ImgUrl = new Property(3, String.class, "imgUrl", false, "IMG_URL");
        public final static Property ImgNum = new Property(4, Integer.class, "imgNum", false, "IMG_NUM");
        public final static Property Label = new Property(5, String.class, "label", false, "LABEL");
        public final static Property Media = new Property(6, String.class, "media", false, "MEDIA");
        public final static Property Tag = new Property(7, String.class, "tag", false, "TAG");
    }

    public NewsIndexInfoDao(DaoConfig config) {
        super(config);
    }

    public NewsIndexInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"NEWS_INDEX_INFO\" (" +
                "\"NEWS_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: newsId
                "\"TITLE\" TEXT ," + // 1: title
                "\"DATE\" TEXT ," + // 2: date
                "\"IMG_URL\" TEXT ," + // 3: imgUrl
                "\"IMG_NUM\" INTEGER ," + // 4: imgNum
                "\"LABEL\" TEXT ," + // 5: label
                "\"MEDIA\" TEXT ," + // 6: media
                "\"TAG\" TEXT);"); // 7: tag
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEWS_INDEX_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, NewsIndexInfo entity) {
        stmt.clearBindings();

        String newsId = entity.getNewsId();
        if (newsId != null) {
            stmt.bindString(1, newsId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }

        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(4, imgUrl);
        }

        Integer imgNum = entity.getImgNum();
        if (imgNum != null) {
            stmt.bindLong(5, imgNum);
        }

        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(6, label);
        }

        String media = entity.getMedia();
        if (media != null) {
            stmt.bindString(7, media);
        }

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(8, tag);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public NewsIndexInfo readEntity(Cursor cursor, int offset) {
        NewsIndexInfo entity = new NewsIndexInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NewsIndexInfo entity, int offset) {
        entity.setNewsId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImgUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImgNum(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setLabel(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMedia(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTag(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected String updateKeyAfterInsert(NewsIndexInfo entity, long rowId) {
        return entity.getNewsId();
    }

    @Override
    public String getKey(NewsIndexInfo entity) {
        if (entity != null) {
            return entity.getNewsId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
