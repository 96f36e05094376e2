/*
 * Pooled Room statement removing the OPTIONAL_INFO rows of one group;
 * OptionalInfoDaoImpl.deleteByGroupId binds the group id to its single placeholder before
 * executing it.
 */
package app.optional.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class DeleteByGroupIdStatement extends SharedSQLiteStatement {
    public final OptionalInfoDaoImpl dao;

    public DeleteByGroupIdStatement(OptionalInfoDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "DELETE FROM OPTIONAL_INFO WHERE GROUP_ID = ?";
    }
}
