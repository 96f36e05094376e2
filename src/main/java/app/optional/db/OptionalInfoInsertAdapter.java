/*
 * Room insertion adapter for OptionalInfo that writes seven fields into OPTIONAL_INFO with INSERT
 * OR REPLACE, binding each object's fields in the column order of createQuery.
 */
package app.optional.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.braritor.quotes.optional.model.OptionalInfo;

public class OptionalInfoInsertAdapter extends EntityInsertionAdapter<OptionalInfo> {
    public final OptionalInfoDaoImpl dao;

    public OptionalInfoInsertAdapter(OptionalInfoDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override // androidx.room.EntityInsertionAdapter
    public String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL instead of 0, while any other id, e.g. 5, is
        // written unchanged and, on a key conflict, replaces the existing row.
        return "INSERT OR REPLACE INTO `OPTIONAL_INFO` (`ID`,`ASSEET_ID`,`GROUP_DETAIL_ID`,`SORT_INDEX`,`STOCK_CODE`,`STOCK_TYPE`,`GROUP_ID`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
    }

    @Override // androidx.room.EntityInsertionAdapter
    public void bind(SupportSQLiteStatement stmt, OptionalInfo value) {
        // Indexes 1 to 7 follow the column list above; String fields bind NULL when they are null,
        // while the id and sort index are always bound as numbers.
        stmt.bindLong(1, value.getId());
        if (value.getAssetId() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.getAssetId());
        }
        if (value.getGroupDetailId() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.getGroupDetailId());
        }
        stmt.bindLong(4, value.getSortIndex());
        if (value.getStockCode() == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.getStockCode());
        }
        if (value.getStockType() == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, value.getStockType());
        }
        if (value.getGroupId() == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, value.getGroupId());
        }
    }
}
