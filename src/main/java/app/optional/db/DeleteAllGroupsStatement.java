/*
 * Pooled Room statement that wipes every row of OPTIONAL_GROUP; OptionalGroupDaoImpl acquires it
 * for deleteAll, runs it inside a transaction and releases it afterwards.
 */
package app.optional.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class DeleteAllGroupsStatement extends SharedSQLiteStatement {
    public final OptionalGroupDaoImpl dao;

    public DeleteAllGroupsStatement(OptionalGroupDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "delete from OPTIONAL_GROUP";
    }
}
