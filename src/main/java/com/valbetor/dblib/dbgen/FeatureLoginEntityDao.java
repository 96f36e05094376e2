package com.valbetor.dblib.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valbetor.dblib.entity.FeatureLoginEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO that maps FeatureLoginEntity to the FEATURE_LOGIN_ENTITY table, keyed by the String userCode.
 */
public class FeatureLoginEntityDao extends AbstractDao<FeatureLoginEntity, String> {

    public static final String TABLENAME = "FEATURE_LOGIN_ENTITY";

    /**
     * Column properties of the FeatureLoginEntity entity.
    */
    public static class Properties {
        public final static Property UserCode = new Property(0, String.class, "userCode", true, "USER_CODE");
        public final static Property LoginType = new Property(1, Integer.class, "loginType", false, "LOGIN_TYPE");
        public final static Property FpNoRemind = new Property(2, Boolean.class, "fpNoRemind", false, "FP_NO_REMIND");
        public final static Property FpTime = new Property(3, Long.class, "fpTime", false, "FP_TIME");
        public final static Property Iv = new Property(4, String.class, "iv", false, "IV");
        public final static Property Token = new Property(5, String.class, "token", false, "TOKEN");
    }


    public FeatureLoginEntityDao(DaoConfig config) {
        super(config);
    }

    public FeatureLoginEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FEATURE_LOGIN_ENTITY\" (" +
                "\"USER_CODE\" TEXT PRIMARY KEY NOT NULL," + // 0: userCode
                "\"LOGIN_TYPE\" INTEGER," + // 1: loginType
                "\"FP_NO_REMIND\" INTEGER," + // 2: fpNoRemind
                "\"FP_TIME\" INTEGER," + // 3: fpTime
                "\"IV\" TEXT," + // 4: iv
                "\"TOKEN\" TEXT);"); // 5: token
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FEATURE_LOGIN_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, FeatureLoginEntity entity) {
        stmt.clearBindings();
 
        String userCode = entity.getUserCode();
        if (userCode != null) {
            stmt.bindString(1, userCode);
        }
 
        Integer loginType = entity.getLoginType();
        if (loginType != null) {
            stmt.bindLong(2, loginType);
        }
 
        Boolean fpNoRemind = entity.getFpNoRemind();
        if (fpNoRemind != null) {
            stmt.bindLong(3, fpNoRemind ? 1L: 0L);
        }
 
        Long fpTime = entity.getFpTime();
        if (fpTime != null) {
            stmt.bindLong(4, fpTime);
        }
 
        String iv = entity.getIv();
        if (iv != null) {
            stmt.bindString(5, iv);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(6, token);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, FeatureLoginEntity entity) {
        stmt.clearBindings();
 
        String userCode = entity.getUserCode();
        if (userCode != null) {
            stmt.bindString(1, userCode);
        }
 
        Integer loginType = entity.getLoginType();
        if (loginType != null) {
            stmt.bindLong(2, loginType);
        }
 
        Boolean fpNoRemind = entity.getFpNoRemind();
        if (fpNoRemind != null) {
            stmt.bindLong(3, fpNoRemind ? 1L: 0L);
        }
 
        Long fpTime = entity.getFpTime();
        if (fpTime != null) {
            stmt.bindLong(4, fpTime);
        }
 
        String iv = entity.getIv();
        if (iv != null) {
            stmt.bindString(5, iv);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(6, token);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public FeatureLoginEntity readEntity(Cursor cursor, int offset) {
        FeatureLoginEntity entity = new FeatureLoginEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FeatureLoginEntity entity, int offset) {
        entity.setUserCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLoginType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setFpNoRemind(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setFpTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setIv(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setToken(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }

    @Override
    protected final String updateKeyAfterInsert(FeatureLoginEntity entity, long rowId) {
        return entity.getUserCode();
    }

    @Override
    public String getKey(FeatureLoginEntity entity) {
        if(entity != null) {
            return entity.getUserCode();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FeatureLoginEntity entity) {
        return entity.getUserCode() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
