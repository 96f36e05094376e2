/*
 * Room insertion adapter for OptionalGroupInfo that supplies an INSERT OR REPLACE into
 * OPTIONAL_GROUP and binds each object's six fields to its placeholders.
 */
package app.optional.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.braritor.quotes.optional.model.OptionalGroupInfo;

public class OptionalGroupInsertAdapter extends EntityInsertionAdapter<OptionalGroupInfo> {
    public final OptionalGroupDaoImpl dao;

    public OptionalGroupInsertAdapter(OptionalGroupDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override // androidx.room.EntityInsertionAdapter
    public String createQuery() {
        return "INSERT OR REPLACE INTO `OPTIONAL_GROUP` (`GROUP_ID`,`GROUP_NAME`,`GROUP_TYPE`,`IS_SHOWING`,`STOCK_COUNT`,`SORT`) VALUES (?,?,?,?,?,?)";
    }

    @Override // androidx.room.EntityInsertionAdapter
    public void bind(SupportSQLiteStatement stmt, OptionalGroupInfo value) {
        if (value.getGroupId() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.getGroupId());
        }
        if (value.getGroupName() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.getGroupName());
        }
        // Booleans are stored as 1 or 0, e.g. a showing group whose type is true binds 1 at both
        // index 3 and index 4.
        stmt.bindLong(3, value.getGroupType() ? 1L : 0L);
        stmt.bindLong(4, value.isShowing() ? 1L : 0L);
        stmt.bindLong(5, value.getStockCount());
        stmt.bindLong(6, value.getSort());
    }
}
