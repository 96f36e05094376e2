/*
 * Maps ViewPoint objects to rows of the VIEW_POINT SQLite table for greenDAO, keyed by the Long
 * viewpointId column. createTable and dropTable manage the schema. The two bindValues methods
 * write an entity's thirteen fields into a statement, and readKey and the two readEntity methods
 * turn a cursor row back into fields. They all share one column order, set by the ordinals in
 * Properties: column n is bind parameter n+1 and cursor position offset+n. The row id produced by
 * an insert is stored back on the entity through updateKeyAfterInsert.
 */
package com.valbetor.dblib.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valbetor.dblib.entity.ViewPoint;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ViewPointDao extends AbstractDao<ViewPoint, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, which spell it out rather
     * than reading this constant.
     */
    public static final String TABLENAME = "VIEW_POINT";

    /**
     * Column properties of the ViewPoint entity.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, marked by the fourth argument true. Each ordinal is the
         * column's place in CREATE TABLE, its cursor position after offset and, plus one, its bind
         * index, so adding or reordering a column means changing all of these together.
         */
        public final static Property ViewpointId = new Property(0, Long.class, "viewpointId", true, "VIEWPOINT_ID");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property ViewpointType = new Property(2, String.class, "viewpointType", false, "VIEWPOINT_TYPE");
        /**
         * Stored as an INTEGER column but held as Integer, so it is read with getInt and bound
         * through bindLong after widening.
         */
        public final static Property IsSelection = new Property(3, Integer.class, "isSelection", false, "IS_SELECTION");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property Summary = new Property(5, String.class, "summary", false, "SUMMARY");
        public final static Property FirstImg = new Property(6, String.class, "firstImg", false, "FIRST_IMG");
        public final static Property CommentNum = new Property(7, Long.class, "commentNum", false, "COMMENT_NUM");
        public final static Property LikeNum = new Property(8, Long.class, "likeNum", false, "LIKE_NUM");
        public final static Property ViewpointTs = new Property(9, Long.class, "viewpointTs", false, "VIEWPOINT_TS");
        public final static Property ReadNum = new Property(10, Long.class, "readNum", false, "READ_NUM");
        public final static Property IsLike = new Property(11, Integer.class, "isLike", false, "IS_LIKE");
        public final static Property ViewpointUserId = new Property(12, Long.class, "viewpointUserId", false, "VIEWPOINT_USER_ID");
    }


    public ViewPointDao(DaoConfig config) {
        super(config);
    }
    
    public ViewPointDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "VIEW_POINT", so
        // running it against a database that already has the table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // VIEWPOINT_ID is declared INTEGER PRIMARY KEY, which in SQLite makes it the rowid itself,
        // so inserting it as NULL lets SQLite pick the next id.
        db.execSQL("CREATE TABLE " + constraint + "\"VIEW_POINT\" (" +
                "\"VIEWPOINT_ID\" INTEGER PRIMARY KEY ," + // 0: viewpointId
                "\"URL\" TEXT," + // 1: url
                "\"VIEWPOINT_TYPE\" TEXT," + // 2: viewpointType
                "\"IS_SELECTION\" INTEGER," + // 3: isSelection
                "\"TITLE\" TEXT," + // 4: title
                "\"SUMMARY\" TEXT," + // 5: summary
                "\"FIRST_IMG\" TEXT," + // 6: firstImg
                "\"COMMENT_NUM\" INTEGER," + // 7: commentNum
                "\"LIKE_NUM\" INTEGER," + // 8: likeNum
                "\"VIEWPOINT_TS\" INTEGER," + // 9: viewpointTs
                "\"READ_NUM\" INTEGER," + // 10: readNum
                "\"IS_LIKE\" INTEGER," + // 11: isLike
                "\"VIEWPOINT_USER_ID\" INTEGER);"); // 12: viewpointUserId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, execSQL throws when the table is absent; true makes the drop
        // silent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIEW_POINT\"";
        db.execSQL(sql);
    }

    @Override
    public Long getKey(ViewPoint entity) {
        // A null entity yields a null key rather than an exception.
        return entity != null ? entity.getViewpointId() : null;
    }

    @Override
    public boolean hasKey(ViewPoint entity) {
        // Unlike getKey, this dereferences entity directly, so the caller must pass a non-null
        // entity; a null id reports no key.
        return entity.getViewpointId() != null;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so offset+0 is VIEWPOINT_ID; a
        // NULL there reads as a null key, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public final Long updateKeyAfterInsert(ViewPoint entity, long rowId) {
        // rowId is the id SQLite assigned. For example, inserting an entity with a null
        // viewpointId that lands in row 42 sets viewpointId to 42 and returns 42 as the key.
        entity.setViewpointId(rowId);
        return rowId;
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ViewPoint entity) {
        // Null fields are skipped below rather than bound, so clearing first is what makes them
        // SQL NULL; otherwise a reused statement would keep the previous entity's value in that
        // slot.
        stmt.clearBindings();
 
        Long viewpointId = entity.getViewpointId();
        if (viewpointId != null) {
            // Bind indexes are one-based, one more than the Property ordinal: viewpointId (ordinal
            // 0) goes to parameter 1 and viewpointUserId (ordinal 12) to parameter 13.
            stmt.bindLong(1, viewpointId);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
 
        String viewpointType = entity.getViewpointType();
        if (viewpointType != null) {
            stmt.bindString(3, viewpointType);
        }
 
        Integer isSelection = entity.getIsSelection();
        if (isSelection != null) {
            // The Integer is unboxed and widened to long, and the INTEGER column stores it the
            // same way.
            stmt.bindLong(4, isSelection);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(6, summary);
        }
 
        String firstImg = entity.getFirstImg();
        if (firstImg != null) {
            stmt.bindString(7, firstImg);
        }
 
        Long commentNum = entity.getCommentNum();
        if (commentNum != null) {
            stmt.bindLong(8, commentNum);
        }
 
        Long likeNum = entity.getLikeNum();
        if (likeNum != null) {
            stmt.bindLong(9, likeNum);
        }
 
        Long viewpointTs = entity.getViewpointTs();
        if (viewpointTs != null) {
            stmt.bindLong(10, viewpointTs);
        }
 
        Long readNum = entity.getReadNum();
        if (readNum != null) {
            stmt.bindLong(11, readNum);
        }
 
        Integer isLike = entity.getIsLike();
        if (isLike != null) {
            stmt.bindLong(12, isLike);
        }
 
        Long viewpointUserId = entity.getViewpointUserId();
        if (viewpointUserId != null) {
            stmt.bindLong(13, viewpointUserId);
        }
    }

    @Override
    public ViewPoint readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which must line up with the column
        // ordinals. Each column is checked with isNull first because getLong and getInt return 0
        // for NULL and would lose the difference.
        ViewPoint entity = new ViewPoint(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // viewpointId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // viewpointType
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // isSelection
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // summary
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // firstImg
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // commentNum
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // likeNum
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // viewpointTs
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // readNum
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // isLike
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12) // viewpointUserId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ViewPoint entity, int offset) {
        // Refills an existing instance in place with the same column mapping as the constructor
        // form, instead of allocating a new entity.
        entity.setViewpointId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setViewpointType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsSelection(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSummary(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFirstImg(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCommentNum(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setLikeNum(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setViewpointTs(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setReadNum(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setIsLike(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setViewpointUserId(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
     }
    
    @Override
    public final void bindValues(SQLiteStatement stmt, ViewPoint entity) {
        // Binds the same values as the DatabaseStatement overload, but to the raw Android
        // statement; both must change together when a column changes.
        stmt.clearBindings();
 
        Long viewpointId = entity.getViewpointId();
        if (viewpointId != null) {
            stmt.bindLong(1, viewpointId);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
 
        String viewpointType = entity.getViewpointType();
        if (viewpointType != null) {
            stmt.bindString(3, viewpointType);
        }
 
        Integer isSelection = entity.getIsSelection();
        if (isSelection != null) {
            stmt.bindLong(4, isSelection);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(6, summary);
        }
 
        String firstImg = entity.getFirstImg();
        if (firstImg != null) {
            stmt.bindString(7, firstImg);
        }
 
        Long commentNum = entity.getCommentNum();
        if (commentNum != null) {
            stmt.bindLong(8, commentNum);
        }
 
        Long likeNum = entity.getLikeNum();
        if (likeNum != null) {
            stmt.bindLong(9, likeNum);
        }
 
        Long viewpointTs = entity.getViewpointTs();
        if (viewpointTs != null) {
            stmt.bindLong(10, viewpointTs);
        }
 
        Long readNum = entity.getReadNum();
        if (readNum != null) {
            stmt.bindLong(11, readNum);
        }
 
        Integer isLike = entity.getIsLike();
        if (isLike != null) {
            stmt.bindLong(12, isLike);
        }
 
        Long viewpointUserId = entity.getViewpointUserId();
        if (viewpointUserId != null) {
            stmt.bindLong(13, viewpointUserId);
        }
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true allows update calls on this DAO, which also bind through the bindValues
        // methods.
        return true;
    }

}
