/*
 * Room-style implementation of OptionalGroupDao over the OPTIONAL_GROUP table. The constructor
 * creates one insertion adapter and two pooled delete statements, all tied to the same
 * RoomDatabase. Every write runs inside a database transaction that commits only if
 * setTransactionSuccessful is reached. Every read acquires a pooled query, maps cursor rows into
 * OptionalGroupInfo objects and gives back both the cursor and the query in a finally block.
 * Blocking calls first check that the caller is not inside a suspending transaction.
 */
package app.optional.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.braritor.quotes.optional.model.OptionalGroupInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class OptionalGroupDaoImpl implements OptionalGroupDao {
    /**
     * The database that every statement, query and transaction in this class runs against.
     */
    public final RoomDatabase __db;
    /**
     * Pooled statement behind deleteAllRows, acquired and released on each call.
     */
    public final SharedSQLiteStatement __deleteAllRowsStatement;
    /**
     * Pooled statement behind deleteAll, used the same way.
     */
    public final SharedSQLiteStatement __deleteAllStatement;
    /**
     * Turns OptionalGroupInfo objects into INSERT OR REPLACE rows.
     */
    public final EntityInsertionAdapter<OptionalGroupInfo> __insertionAdapterOfOptionalGroupInfo;

    public OptionalGroupDaoImpl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfOptionalGroupInfo = new OptionalGroupInsertAdapter(this, roomDatabase);
        this.__deleteAllRowsStatement = new DeleteGroupsStatement(this, roomDatabase);
        this.__deleteAllStatement = new DeleteAllGroupsStatement(this, roomDatabase);
    }

    @Override
    public void insertAll(List<OptionalGroupInfo> list) {
        // Checks that the caller is not inside a suspending (coroutine) transaction and throws
        // otherwise.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        // The whole list is written in one transaction: if any row throws,
        // setTransactionSuccessful is skipped and endTransaction in finally rolls back every row
        // of the batch.
        try {
            this.__insertionAdapterOfOptionalGroupInfo.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insert(OptionalGroupInfo optionalGroupInfo) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        // Same commit-or-rollback pattern as insertAll, for a single row.
        try {
            this.__insertionAdapterOfOptionalGroupInfo.insert(optionalGroupInfo);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteAllRows() {
        this.__db.assertNotSuspendingTransaction();
        // The compiled statement is taken from the shared pool before the transaction and given
        // back in finally, after endTransaction, so it returns to the pool even when the delete
        // throws.
        SupportSQLiteStatement acquire = this.__deleteAllRowsStatement.acquire();
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__deleteAllRowsStatement.release(acquire);
        }
    }

    @Override
    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        // Same acquire, transaction and release sequence as deleteAllRows, using the other pooled
        // statement.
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
    public List<OptionalGroupInfo> getAll() {
        // Zero bind arguments; the query object is pooled and must be released, which the finally
        // block does.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM OPTIONAL_GROUP ORDER BY SORT DESC", 0);
        this.__db.assertNotSuspendingTransaction();
        // No cancellation signal is passed, and the returned cursor is closed in finally.
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            // Column indexes are looked up by name once, before the loop; a missing column throws
            // instead of yielding -1.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "GROUP_ID");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "GROUP_NAME");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "GROUP_TYPE");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "IS_SHOWING");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "STOCK_COUNT");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "SORT");
            // Sized to the row count; an empty table gives an empty list, never null.
            ArrayList<OptionalGroupInfo> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                OptionalGroupInfo optionalGroupInfo = new OptionalGroupInfo();
                // SQL NULL in a text column maps to Java null.
                optionalGroupInfo.setGroupId(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow));
                optionalGroupInfo.setGroupName(query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2));
                // Integer flags become booleans by a nonzero test: GROUP_TYPE 2 gives true,
                // IS_SHOWING 0 gives false and any other value gives true.
                boolean showing = true;
                optionalGroupInfo.setGroupType(query.getInt(columnIndexOrThrow3) != 0);
                if (query.getInt(columnIndexOrThrow4) == 0) {
                    showing = false;
                }
                optionalGroupInfo.setShowing(showing);
                optionalGroupInfo.setStockCount(query.getInt(columnIndexOrThrow5));
                optionalGroupInfo.setSort(query.getInt(columnIndexOrThrow6));
                arrayList.add(optionalGroupInfo);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public OptionalGroupInfo findByGroupId(String str) {
        // One placeholder, bound at index 1 because SQLite parameters are 1-based.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM OPTIONAL_GROUP WHERE GROUP_ID = ?", 1);
        // A null id binds NULL, and GROUP_ID = NULL is never true in SQL, so such a call returns
        // null.
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        OptionalGroupInfo optionalGroupInfo = null;
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "GROUP_ID");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "GROUP_NAME");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "GROUP_TYPE");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "IS_SHOWING");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "STOCK_COUNT");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "SORT");
            // Only the first matching row is read; with no match the method returns null.
            if (query.moveToFirst()) {
                optionalGroupInfo = new OptionalGroupInfo();
                optionalGroupInfo.setGroupId(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow));
                optionalGroupInfo.setGroupName(query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2));
                optionalGroupInfo.setGroupType(query.getInt(columnIndexOrThrow3) != 0);
                boolean showing = true;
                if (query.getInt(columnIndexOrThrow4) == 0) {
                    showing = false;
                }
                optionalGroupInfo.setShowing(showing);
                optionalGroupInfo.setStockCount(query.getInt(columnIndexOrThrow5));
                optionalGroupInfo.setSort(query.getInt(columnIndexOrThrow6));
            }
            return optionalGroupInfo;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Empty because this DAO needs no type converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
