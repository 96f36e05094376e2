package net.sqlcipher.database;

/**
 * Stand-in for SQLCipher's compiled statement (see SQLiteDatabase in this package for why): each
 * call goes to the android.database.sqlite.SQLiteStatement it wraps. Bind indexes start at 1.
 */
public class SQLiteStatement {

    private final android.database.sqlite.SQLiteStatement statement;

    SQLiteStatement(android.database.sqlite.SQLiteStatement statement) {
        this.statement = statement;
    }

    public void bindNull(int index) {
        statement.bindNull(index);
    }

    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    public void bindDouble(int index, double value) {
        statement.bindDouble(index, value);
    }

    public void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    public void bindBlob(int index, byte[] value) {
        statement.bindBlob(index, value);
    }

    public void clearBindings() {
        statement.clearBindings();
    }

    public void execute() {
        statement.execute();
    }

    public long executeInsert() {
        return statement.executeInsert();
    }

    public int executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }

    public long simpleQueryForLong() {
        return statement.simpleQueryForLong();
    }

    public String simpleQueryForString() {
        return statement.simpleQueryForString();
    }

    public void close() {
        statement.close();
    }
}
