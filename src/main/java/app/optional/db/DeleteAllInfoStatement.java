/*
 * Pooled Room statement that deletes every OPTIONAL_INFO row; OptionalInfoDaoImpl acquires it for
 * deleteAll, executes it in a transaction, then releases it.
 */
package app.optional.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class DeleteAllInfoStatement extends SharedSQLiteStatement {
    public final OptionalInfoDaoImpl dao;

    public DeleteAllInfoStatement(OptionalInfoDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        return "delete from OPTIONAL_INFO";
    }
}
