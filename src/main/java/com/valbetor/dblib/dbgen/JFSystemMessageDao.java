package com.valbetor.dblib.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valbetor.dblib.entity.JFSystemMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO that maps JFSystemMessage to the JFSYSTEM_MESSAGE table, keyed by the Long msgId.
 */
public class JFSystemMessageDao extends AbstractDao<JFSystemMessage, Long> {

    public static final String TABLENAME = "JFSYSTEM_MESSAGE";

    /**
     * Column properties of the JFSystemMessage entity.
    */
    public static class Properties {
        public final static Property MsgId = new Property(0, Long.class, "msgId", true, "MSG_ID");
        public final static Property MsgTitle = new Property(1, String.class, "msgTitle", false, "MSG_TITLE");
        public final static Property MsgContent = new Property(2, String.class, "msgContent", false, "MSG_CONTENT");
        public final static Property MsgLev = new Property(3, Integer.class, "msgLev", false, "MSG_LEV");
        public final static Property Url = new Property(4, String.class, "url", false, "URL");
        public final static Property Ts = new Property(5, Long.class, "ts", false, "TS");
        public final static Property IsRead = new Property(6, Integer.class, "isRead", false, "IS_READ");
        public final static Property Status = new Property(7, Integer.class, "status", false, "STATUS");
    }


    public JFSystemMessageDao(DaoConfig config) {
        super(config);
    }

    public JFSystemMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"JFSYSTEM_MESSAGE\" (" +
                "\"MSG_ID\" INTEGER PRIMARY KEY," + // 0: msgId
                "\"MSG_TITLE\" TEXT," + // 1: msgTitle
                "\"MSG_CONTENT\" TEXT," + // 2: msgContent
                "\"MSG_LEV\" INTEGER," + // 3: msgLev
                "\"URL\" TEXT," + // 4: url
                "\"TS\" INTEGER," + // 5: ts
                "\"IS_READ\" INTEGER," + // 6: isRead
                "\"STATUS\" INTEGER);"); // 7: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JFSYSTEM_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, JFSystemMessage entity) {
        stmt.clearBindings();
 
        Long msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindLong(1, msgId);
        }
 
        String msgTitle = entity.getMsgTitle();
        if (msgTitle != null) {
            stmt.bindString(2, msgTitle);
        }
 
        String msgContent = entity.getMsgContent();
        if (msgContent != null) {
            stmt.bindString(3, msgContent);
        }
 
        Integer msgLev = entity.getMsgLev();
        if (msgLev != null) {
            stmt.bindLong(4, msgLev);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
 
        Long ts = entity.getTs();
        if (ts != null) {
            stmt.bindLong(6, ts);
        }
 
        Integer isRead = entity.getIsRead();
        if (isRead != null) {
            stmt.bindLong(7, isRead);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(8, status);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, JFSystemMessage entity) {
        stmt.clearBindings();
 
        Long msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindLong(1, msgId);
        }
 
        String msgTitle = entity.getMsgTitle();
        if (msgTitle != null) {
            stmt.bindString(2, msgTitle);
        }
 
        String msgContent = entity.getMsgContent();
        if (msgContent != null) {
            stmt.bindString(3, msgContent);
        }
 
        Integer msgLev = entity.getMsgLev();
        if (msgLev != null) {
            stmt.bindLong(4, msgLev);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
 
        Long ts = entity.getTs();
        if (ts != null) {
            stmt.bindLong(6, ts);
        }
 
        Integer isRead = entity.getIsRead();
        if (isRead != null) {
            stmt.bindLong(7, isRead);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(8, status);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public JFSystemMessage readEntity(Cursor cursor, int offset) {
        JFSystemMessage entity = new JFSystemMessage();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, JFSystemMessage entity, int offset) {
        entity.setMsgId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsgTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMsgContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMsgLev(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTs(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setIsRead(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setStatus(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
     }

    @Override
    protected final Long updateKeyAfterInsert(JFSystemMessage entity, long rowId) {
        entity.setMsgId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(JFSystemMessage entity) {
        if(entity != null) {
            return entity.getMsgId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(JFSystemMessage entity) {
        return entity.getMsgId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
