package com.valbetor.android.valbetor.dbGenerator;

import android.database.Cursor;

import com.valbetor.android.valbetor.main.market.quotation.root.vo.TurboHisVO;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

/**
 * Maps TurboHisVO (涡轮搜索历史) to table TURBO_HIS. The table has no key column: rows are found
 * by userCode and assetId, and a repeated stock is deleted before it is saved again.
 */
public class TurboHisDao extends AbstractDao<TurboHisVO, Void> {

    public static final String TABLENAME = "TURBO_HIS";

    /**
     * Properties of entity TurboHisVO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property userCode = new Property(0, String.class, "userCode", false, "USER_CODE");
        public final static Property assetId = new Property(1, String.class, "assetId", false, "ASSET_ID");
        public final static Property stkName = new Property(2, String.class, "stkName", false, "STK_NAME");
        public final static Property stkType = new Property(3, int.class, "stkType", false, "STK_TYPE");
        public final static Property time = new Property(4, long.class, "time", false, "TIME");
    }

    public TurboHisDao(DaoConfig config) {
        super(config);
    }

    public TurboHisDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TURBO_HIS\" (" +
                "\"USER_CODE\" TEXT ," + // 0: userCode
                "\"ASSET_ID\" TEXT ," + // 1: assetId
                "\"STK_NAME\" TEXT ," + // 2: stkName
                "\"STK_TYPE\" INTEGER NOT NULL ," + // 3: stkType
                "\"TIME\" INTEGER NOT NULL );"); // 4: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TURBO_HIS\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, TurboHisVO entity) {
        stmt.clearBindings();

        String userCode = entity.getUserCode();
        if (userCode != null) {
            stmt.bindString(1, userCode);
        }

        String assetId = entity.getAssetId();
        if (assetId != null) {
            stmt.bindString(2, assetId);
        }

        String stkName = entity.getStkName();
        if (stkName != null) {
            stmt.bindString(3, stkName);
        }
        stmt.bindLong(4, entity.getStkType());
        stmt.bindLong(5, entity.getTime());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public TurboHisVO readEntity(Cursor cursor, int offset) {
        TurboHisVO entity = new TurboHisVO();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TurboHisVO entity, int offset) {
        entity.setUserCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAssetId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStkName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStkType(cursor.getInt(offset + 3));
        entity.setTime(cursor.getLong(offset + 4));
    }

    @Override
    protected Void updateKeyAfterInsert(TurboHisVO entity, long rowId) {
        return null;
    }

    @Override
    public Void getKey(TurboHisVO entity) {
        return null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return false;
    }

}
