package com.valbetor.dblib.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valbetor.dblib.entity.NewFriends;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO that maps NewFriends to the NEW_FRIENDS table, keyed by the Long orderId.
 */
public class NewFriendsDao extends AbstractDao<NewFriends, Long> {

    public static final String TABLENAME = "NEW_FRIENDS";

    /**
     * Column properties of the NewFriends entity.
    */
    public static class Properties {
        public final static Property OrderId = new Property(0, Long.class, "orderId", true, "ORDER_ID");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property Nickname = new Property(2, String.class, "nickname", false, "NICKNAME");
        public final static Property TarNickname = new Property(3, String.class, "tarNickname", false, "TAR_NICKNAME");
        public final static Property UserIcon = new Property(4, String.class, "userIcon", false, "USER_ICON");
        public final static Property Message = new Property(5, String.class, "message", false, "MESSAGE");
        public final static Property Status = new Property(6, Integer.class, "status", false, "STATUS");
        public final static Property ReqSrc = new Property(7, String.class, "reqSrc", false, "REQ_SRC");
        public final static Property RcmdUserId = new Property(8, Long.class, "rcmdUserId", false, "RCMD_USER_ID");
        public final static Property UType = new Property(9, Integer.class, "uType", false, "U_TYPE");
        public final static Property IsRead = new Property(10, Integer.class, "isRead", false, "IS_READ");
    }


    public NewFriendsDao(DaoConfig config) {
        super(config);
    }

    public NewFriendsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"NEW_FRIENDS\" (" +
                "\"ORDER_ID\" INTEGER PRIMARY KEY," + // 0: orderId
                "\"USER_ID\" INTEGER," + // 1: userId
                "\"NICKNAME\" TEXT," + // 2: nickname
                "\"TAR_NICKNAME\" TEXT," + // 3: tarNickname
                "\"USER_ICON\" TEXT," + // 4: userIcon
                "\"MESSAGE\" TEXT," + // 5: message
                "\"STATUS\" INTEGER," + // 6: status
                "\"REQ_SRC\" TEXT," + // 7: reqSrc
                "\"RCMD_USER_ID\" INTEGER," + // 8: rcmdUserId
                "\"U_TYPE\" INTEGER," + // 9: uType
                "\"IS_READ\" INTEGER);"); // 10: isRead
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEW_FRIENDS\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, NewFriends entity) {
        stmt.clearBindings();
 
        Long orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindLong(1, orderId);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(3, nickname);
        }
 
        String tarNickname = entity.getTarNickname();
        if (tarNickname != null) {
            stmt.bindString(4, tarNickname);
        }
 
        String userIcon = entity.getUserIcon();
        if (userIcon != null) {
            stmt.bindString(5, userIcon);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(6, message);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(7, status);
        }
 
        String reqSrc = entity.getReqSrc();
        if (reqSrc != null) {
            stmt.bindString(8, reqSrc);
        }
 
        Long rcmdUserId = entity.getRcmdUserId();
        if (rcmdUserId != null) {
            stmt.bindLong(9, rcmdUserId);
        }
 
        Integer uType = entity.getUType();
        if (uType != null) {
            stmt.bindLong(10, uType);
        }
 
        Integer isRead = entity.getIsRead();
        if (isRead != null) {
            stmt.bindLong(11, isRead);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, NewFriends entity) {
        stmt.clearBindings();
 
        Long orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindLong(1, orderId);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(3, nickname);
        }
 
        String tarNickname = entity.getTarNickname();
        if (tarNickname != null) {
            stmt.bindString(4, tarNickname);
        }
 
        String userIcon = entity.getUserIcon();
        if (userIcon != null) {
            stmt.bindString(5, userIcon);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(6, message);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(7, status);
        }
 
        String reqSrc = entity.getReqSrc();
        if (reqSrc != null) {
            stmt.bindString(8, reqSrc);
        }
 
        Long rcmdUserId = entity.getRcmdUserId();
        if (rcmdUserId != null) {
            stmt.bindLong(9, rcmdUserId);
        }
 
        Integer uType = entity.getUType();
        if (uType != null) {
            stmt.bindLong(10, uType);
        }
 
        Integer isRead = entity.getIsRead();
        if (isRead != null) {
            stmt.bindLong(11, isRead);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NewFriends readEntity(Cursor cursor, int offset) {
        NewFriends entity = new NewFriends();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NewFriends entity, int offset) {
        entity.setOrderId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setNickname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTarNickname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserIcon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMessage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStatus(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setReqSrc(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRcmdUserId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setUType(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setIsRead(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
     }

    @Override
    protected final Long updateKeyAfterInsert(NewFriends entity, long rowId) {
        entity.setOrderId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NewFriends entity) {
        if(entity != null) {
            return entity.getOrderId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NewFriends entity) {
        return entity.getOrderId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
