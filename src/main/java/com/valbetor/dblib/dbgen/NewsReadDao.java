package com.valbetor.dblib.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valbetor.dblib.entity.NewsRead;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO that maps NewsRead to the NEWS_READ table, keyed by the Long newsID.
 */
public class NewsReadDao extends AbstractDao<NewsRead, Long> {

    public static final String TABLENAME = "NEWS_READ";

    /**
     * Column properties of the NewsRead entity.
    */
    public static class Properties {
        public final static Property NewsID = new Property(0, Long.class, "newsID", true, "NEWS_ID");
    }


    public NewsReadDao(DaoConfig config) {
        super(config);
    }

    public NewsReadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"NEWS_READ\" (" +
                "\"NEWS_ID\" INTEGER PRIMARY KEY);"); // 0: newsID
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEWS_READ\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, NewsRead entity) {
        stmt.clearBindings();
 
        Long newsID = entity.getNewsID();
        if (newsID != null) {
            stmt.bindLong(1, newsID);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, NewsRead entity) {
        stmt.clearBindings();
 
        Long newsID = entity.getNewsID();
        if (newsID != null) {
            stmt.bindLong(1, newsID);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NewsRead readEntity(Cursor cursor, int offset) {
        NewsRead entity = new NewsRead();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NewsRead entity, int offset) {
        entity.setNewsID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }

    @Override
    protected final Long updateKeyAfterInsert(NewsRead entity, long rowId) {
        entity.setNewsID(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NewsRead entity) {
        if(entity != null) {
            return entity.getNewsID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NewsRead entity) {
        return entity.getNewsID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
