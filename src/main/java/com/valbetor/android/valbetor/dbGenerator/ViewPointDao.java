package com.valbetor.android.valbetor.dbGenerator;

import android.database.Cursor;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

/**
 * Maps ViewPoint to table VIEW_POINT, keyed by viewpointId.
 */
public class ViewPointDao extends AbstractDao<ViewPoint, Long> {

    public static final String TABLENAME = "VIEW_POINT";

    /**
     * Properties of entity ViewPoint.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property ViewpointId = new Property(0, Long.class, "viewpointId", true, "VIEWPOINT_ID");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property ViewpointType = new Property(2, String.class, "viewpointType", false, "VIEWPOINT_TYPE");
        public final static Property IsSelection = new Property(3, Integer.class, "isSelection", false, "IS_SELECTION");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property Summary = new Property(5, String.class, "summary", false, "SUMMARY");
        public final static Property FirstImg = new Property(6, String.class, "firstImg", false, "FIRST_IMG");
        public final static Property CommentNum = new Property(7, Long.class, "commentNum", false, "COMMENT_NUM");
        public final static Property LikeNum = new Property(8, Long.class, "likeNum", false, "LIKE_NUM");
        public final static Property ViewpointTs = new Property(9, Long.class, "viewpointTs", false, "VIEWPOINT_TS");
        public final static Property ReadNum = new Property(10, Integer.class, "readNum", false, "READ_NUM");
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
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"VIEW_POINT\" (" +
                "\"VIEWPOINT_ID\" INTEGER PRIMARY KEY ," + // 0: viewpointId
                "\"URL\" TEXT ," + // 1: url
                "\"VIEWPOINT_TYPE\" TEXT ," + // 2: viewpointType
                "\"IS_SELECTION\" INTEGER ," + // 3: isSelection
                "\"TITLE\" TEXT ," + // 4: title
                "\"SUMMARY\" TEXT ," + // 5: summary
                "\"FIRST_IMG\" TEXT ," + // 6: firstImg
                "\"COMMENT_NUM\" INTEGER ," + // 7: commentNum
                "\"LIKE_NUM\" INTEGER ," + // 8: likeNum
                "\"VIEWPOINT_TS\" INTEGER ," + // 9: viewpointTs
                "\"READ_NUM\" INTEGER ," + // 10: readNum
                "\"IS_LIKE\" INTEGER ," + // 11: isLike
                "\"VIEWPOINT_USER_ID\" INTEGER);"); // 12: viewpointUserId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIEW_POINT\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ViewPoint entity) {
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

        Integer readNum = entity.getReadNum();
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
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ViewPoint readEntity(Cursor cursor, int offset) {
        ViewPoint entity = new ViewPoint();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ViewPoint entity, int offset) {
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
        entity.setReadNum(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setIsLike(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setViewpointUserId(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
    }

    @Override
    protected Long updateKeyAfterInsert(ViewPoint entity, long rowId) {
        entity.setViewpointId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ViewPoint entity) {
        if (entity != null) {
            return entity.getViewpointId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
