/*
 * Pooled Room statement deleting all OPTIONAL_GROUP rows, used by
 * OptionalGroupDaoImpl.deleteAllRows; its SQL matches DeleteAllGroupsStatement except for letter
 * case.
 */
package app.optional.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class DeleteGroupsStatement extends SharedSQLiteStatement {
    public final OptionalGroupDaoImpl dao;

    public DeleteGroupsStatement(OptionalGroupDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "DELETE FROM OPTIONAL_GROUP";
    }
}
