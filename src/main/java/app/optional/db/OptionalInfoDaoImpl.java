/*
 * Room-style implementation of OptionalInfoDao over OPTIONAL_INFO. Writes whose SQL text is fixed
 * reuse pooled statements built in the constructor. The two deletes that take a list of asset ids
 * build their SQL on each call, because the placeholder count depends on the list size. Each write
 * runs inside a transaction that commits only if execution returns normally. Each read binds a
 * pooled RoomSQLiteQuery, copies cursor rows into objects and releases the cursor and query in
 * finally.
 */
package app.optional.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.braritor.quotes.optional.model.OptionalInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class OptionalInfoDaoImpl implements OptionalInfoDao {
    public final RoomDatabase __db;
    /**
     * Pooled statement for deleteAll.
     */
    public final SharedSQLiteStatement __deleteAllStatement;
    /**
     * Pooled statement for deleteByGroupId, with one group-id parameter.
     */
    public final SharedSQLiteStatement __deleteByGroupIdStatement;
    /**
     * Writes OptionalInfo objects as INSERT OR REPLACE rows.
     */
    public final EntityInsertionAdapter<OptionalInfo> __insertionAdapterOfOptionalInfo;

    public OptionalInfoDaoImpl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfOptionalInfo = new OptionalInfoInsertAdapter(this, roomDatabase);
        this.__deleteByGroupIdStatement = new DeleteByGroupIdStatement(this, roomDatabase);
        this.__deleteAllStatement = new DeleteAllInfoStatement(this, roomDatabase);
    }

    @Override
    public void insertAll(List<OptionalInfo> list) {
        // Rejects calls made from inside a suspending transaction before any blocking work starts.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        // All rows go in one transaction; a failure on any element skips setTransactionSuccessful,
        // so endTransaction rolls the whole batch back.
        try {
            this.__insertionAdapterOfOptionalInfo.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteByGroupId(String str) {
        this.__db.assertNotSuspendingTransaction();
        // The group id is bound before the transaction starts; a null id binds NULL, which
        // GROUP_ID = NULL never matches, so nothing is deleted.
        SupportSQLiteStatement acquire = this.__deleteByGroupIdStatement.acquire();
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Released after endTransaction, so the shared statement returns to the pool whether
            // the delete succeeds or fails.
            this.__deleteByGroupIdStatement.release(acquire);
        }
    }

    @Override
    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        // Acquire, execute in a transaction, release: the same sequence as deleteByGroupId,
        // without a parameter.
        SupportSQLiteStatement acquire = this.__deleteAllStatement.acquire();
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__deleteAllStatement.release(acquire);
        }
    }

    @Override
    public List<OptionalInfo> getByGroupId(String str) {
        // One parameter at index 1; rows come back with the highest SORT_INDEX first.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM OPTIONAL_INFO WHERE GROUP_ID = ? ORDER BY SORT_INDEX DESC", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            // Columns are resolved by name once per call; a missing column throws.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "ID");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "ASSEET_ID");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "GROUP_DETAIL_ID");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "SORT_INDEX");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "STOCK_CODE");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "STOCK_TYPE");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "GROUP_ID");
            // Sized to the row count; a group with no rows yields an empty list, not null.
            ArrayList<OptionalInfo> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                OptionalInfo optionalInfo = new OptionalInfo();
                // ID is read as an int; string columns holding SQL NULL map to Java null.
                optionalInfo.setId(query.getInt(columnIndexOrThrow));
                optionalInfo.setAssetId(query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2));
                optionalInfo.setGroupDetailId(query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3));
                optionalInfo.setSortIndex(query.getInt(columnIndexOrThrow4));
                optionalInfo.setStockCode(query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5));
                optionalInfo.setStockType(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6));
                optionalInfo.setGroupId(query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7));
                arrayList.add(optionalInfo);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public void deleteByGroupIdAndAssetIds(String str, List<String> list) {
        this.__db.assertNotSuspendingTransaction();
        // The SQL is assembled on each call: groupId "g" with assets ["a","b"] gives "... GROUP_ID
        // = ? and ASSEET_ID in (?,?) ", binding g at 1, a at 2 and b at 3.
        StringBuilder newStringBuilder = StringUtil.newStringBuilder();
        newStringBuilder.append("DELETE FROM OPTIONAL_INFO WHERE GROUP_ID = ");
        newStringBuilder.append("?");
        newStringBuilder.append(" and ASSEET_ID in (");
        StringUtil.appendPlaceholders(newStringBuilder, list.size());
        newStringBuilder.append(") ");
        // Compiled directly from the database instead of taken from a shared pool, since the text
        // varies with the list size.
        SupportSQLiteStatement compileStatement = this.__db.compileStatement(newStringBuilder.toString());
        if (str == null) {
            compileStatement.bindNull(1);
        } else {
            compileStatement.bindString(1, str);
        }
        // Asset ids start at index 2 because index 1 holds the group id; null elements bind NULL.
        int i = 2;
        for (String str2 : list) {
            if (str2 == null) {
                compileStatement.bindNull(i);
            } else {
                compileStatement.bindString(i, str2);
            }
            i++;
        }
        this.__db.beginTransaction();
        try {
            compileStatement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<String> findGroupIdsByAssetId(String str) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT GROUP_ID FROM OPTIONAL_INFO WHERE ASSEET_ID = ? and GROUP_ID = 'ALL'", 1);
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            // The query selects a single column, so index 0 is GROUP_ID.
            ArrayList<String> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(query.isNull(0) ? null : query.getString(0));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public void deleteByAssetIds(List<String> list) {
        this.__db.assertNotSuspendingTransaction();
        StringBuilder newStringBuilder = StringUtil.newStringBuilder();
        newStringBuilder.append("DELETE FROM OPTIONAL_INFO WHERE ASSEET_ID in (");
        StringUtil.appendPlaceholders(newStringBuilder, list.size());
        newStringBuilder.append(") ");
        SupportSQLiteStatement compileStatement = this.__db.compileStatement(newStringBuilder.toString());
        // There is no leading parameter here, so binding starts at 1: ["a","b","c"] fills
        // placeholders 1 to 3.
        int i = 1;
        for (String str : list) {
            if (str == null) {
                compileStatement.bindNull(i);
            } else {
                compileStatement.bindString(i, str);
            }
            i++;
        }
        this.__db.beginTransaction();
        try {
            compileStatement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * No type converters are needed for this DAO.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
