package com.valbetor.dblib.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valbetor.dblib.entity.UserFriends;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO that maps UserFriends to the USER_FRIENDS table, keyed by the Long userId.
 */
public class UserFriendsDao extends AbstractDao<UserFriends, Long> {

    public static final String TABLENAME = "USER_FRIENDS";

    /**
     * Column properties of the UserFriends entity.
    */
    public static class Properties {
        public final static Property UserId = new Property(0, Long.class, "userId", true, "USER_ID");
        public final static Property Nickname = new Property(1, String.class, "nickname", false, "NICKNAME");
        public final static Property UserIcon = new Property(2, String.class, "userIcon", false, "USER_ICON");
        public final static Property ImId = new Property(3, String.class, "imId", false, "IM_ID");
        public final static Property Cmnt = new Property(4, String.class, "cmnt", false, "CMNT");
        public final static Property FirstLetter = new Property(5, String.class, "firstLetter", false, "FIRST_LETTER");
        public final static Property Pinyin = new Property(6, String.class, "pinyin", false, "PINYIN");
        public final static Property Status = new Property(7, Integer.class, "status", false, "STATUS");
        public final static Property UType = new Property(8, Integer.class, "uType", false, "U_TYPE");
    }


    public UserFriendsDao(DaoConfig config) {
        super(config);
    }

    public UserFriendsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_FRIENDS\" (" +
                "\"USER_ID\" INTEGER PRIMARY KEY," + // 0: userId
                "\"NICKNAME\" TEXT," + // 1: nickname
                "\"USER_ICON\" TEXT," + // 2: userIcon
                "\"IM_ID\" TEXT," + // 3: imId
                "\"CMNT\" TEXT," + // 4: cmnt
                "\"FIRST_LETTER\" TEXT," + // 5: firstLetter
                "\"PINYIN\" TEXT," + // 6: pinyin
                "\"STATUS\" INTEGER," + // 7: status
                "\"U_TYPE\" INTEGER);"); // 8: uType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_FRIENDS\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, UserFriends entity) {
        stmt.clearBindings();
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(1, userId);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(2, nickname);
        }
 
        String userIcon = entity.getUserIcon();
        if (userIcon != null) {
            stmt.bindString(3, userIcon);
        }
 
        String imId = entity.getImId();
        if (imId != null) {
            stmt.bindString(4, imId);
        }
 
        String cmnt = entity.getCmnt();
        if (cmnt != null) {
            stmt.bindString(5, cmnt);
        }
 
        String firstLetter = entity.getFirstLetter();
        if (firstLetter != null) {
            stmt.bindString(6, firstLetter);
        }
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(7, pinyin);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(8, status);
        }
 
        Integer uType = entity.getUType();
        if (uType != null) {
            stmt.bindLong(9, uType);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, UserFriends entity) {
        stmt.clearBindings();
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(1, userId);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(2, nickname);
        }
 
        String userIcon = entity.getUserIcon();
        if (userIcon != null) {
            stmt.bindString(3, userIcon);
        }
 
        String imId = entity.getImId();
        if (imId != null) {
            stmt.bindString(4, imId);
        }
 
        String cmnt = entity.getCmnt();
        if (cmnt != null) {
            stmt.bindString(5, cmnt);
        }
 
        String firstLetter = entity.getFirstLetter();
        if (firstLetter != null) {
            stmt.bindString(6, firstLetter);
        }
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(7, pinyin);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(8, status);
        }
 
        Integer uType = entity.getUType();
        if (uType != null) {
            stmt.bindLong(9, uType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserFriends readEntity(Cursor cursor, int offset) {
        UserFriends entity = new UserFriends();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserFriends entity, int offset) {
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNickname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserIcon(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCmnt(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFirstLetter(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPinyin(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStatus(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setUType(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
     }

    @Override
    protected final Long updateKeyAfterInsert(UserFriends entity, long rowId) {
        entity.setUserId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserFriends entity) {
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserFriends entity) {
        return entity.getUserId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
