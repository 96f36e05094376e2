package net.sqlcipher.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.CursorWrapper;

import java.io.File;

import net.sqlcipher.Cursor;

/**
 * Stand-in for SQLCipher's SQLiteDatabase, which no usable registry build serves for this host: the
 * served SQLCipher needs native libraries that do not load on a desktop JVM (Robolectric). Every call
 * goes to android.database.sqlite.SQLiteDatabase, which does the real SQL work.
 *
 * Passwords are accepted and ignored: nothing here can encrypt, so every database is a plain
 * SQLite file, any password opens it, and changePassword leaves the file as it is.
 */
public class SQLiteDatabase {

    /** Accepted where SQLCipher takes a cursor factory; callers pass null and it is not used. */
    public interface CursorFactory {
    }

    private final android.database.sqlite.SQLiteDatabase db;

    private SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    /** SQLCipher loads its native libraries here; plain SQLite needs none, so nothing is done. */
    public static void loadLibs(Context context) {
    }

    /** Opens or creates the file; the password is ignored (see the class comment). */
    public static SQLiteDatabase openOrCreateDatabase(File file, String password, CursorFactory factory) {
        return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, null));
    }

    /** Opens or creates the file at path; the password is ignored (see the class comment). */
    public static SQLiteDatabase openOrCreateDatabase(String path, String password, CursorFactory factory) {
        return openOrCreateDatabase(new File(path), password, factory);
    }

    /** A database held in memory only. */
    static SQLiteDatabase createInMemory() {
        return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.create(null));
    }

    /** The password cannot be applied here (see the class comment); the file stays as it is. */
    public void changePassword(String password) {
        if (!db.isOpen()) {
            throw new IllegalStateException("database not open");
        }
    }

    public void execSQL(String sql) {
        db.execSQL(sql);
    }

    public void execSQL(String sql, Object[] bindArgs) {
        db.execSQL(sql, bindArgs);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return wrap(db.rawQuery(sql, selectionArgs));
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy) {
        return wrap(db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy));
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy, String limit) {
        return wrap(db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit));
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return db.insert(table, nullColumnHack, values);
    }

    public long replace(String table, String nullColumnHack, ContentValues values) {
        return db.replace(table, nullColumnHack, values);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return db.update(table, values, whereClause, whereArgs);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return db.delete(table, whereClause, whereArgs);
    }

    public SQLiteStatement compileStatement(String sql) {
        return new SQLiteStatement(db.compileStatement(sql));
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public boolean inTransaction() {
        return db.inTransaction();
    }

    public boolean isDbLockedByCurrentThread() {
        return db.isDbLockedByCurrentThread();
    }

    public int getVersion() {
        return db.getVersion();
    }

    public void setVersion(int version) {
        db.setVersion(version);
    }

    public boolean isOpen() {
        return db.isOpen();
    }

    public String getPath() {
        return db.getPath();
    }

    public void close() {
        db.close();
    }

    private static Cursor wrap(android.database.Cursor cursor) {
        return cursor == null ? null : new RowCursor(cursor);
    }

    /** The Android cursor seen through SQLCipher's cursor type. */
    private static final class RowCursor extends CursorWrapper implements Cursor {
        RowCursor(android.database.Cursor cursor) {
            super(cursor);
        }
    }
}
