/*
 * Opens a SQLCipher database at schema version 1 and, on first creation, builds a province table
 * and a city table. Each table is built by a small builder that appends quoted column definitions
 * to a CREATE TABLE IF NOT EXISTS statement and then runs it.
 */
package com.valbetor.android.valbetor.utils;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class CityDbOpenHelper extends SQLiteOpenHelper {

    public CityDbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        // Schema version is fixed at 1, so onUpgrade is only reached if this number is raised.
        super(context, name, factory, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Province status is TEXT, while the city table below stores status as INTEGER and links
        // to a province through province_id.
        new CreateTableHelper(db, "sys_province")
                .addColumnWithKey("id", "INTEGER", true)
                .addColumn("name", "TEXT")
                .addColumn("simple_name", "TEXT")
                .addColumn("key_title", "TEXT")
                .addColumn("status", "TEXT")
                .execute();

        new CreateTableHelper(db, "sys_city")
                .addColumnWithKey("id", "INTEGER", true)
                .addColumn("name", "TEXT")
                .addColumn("province_id", "INTEGER")
                .addColumn("key_title", "TEXT")
                .addColumn("status", "INTEGER")
                .execute();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Call at least one add method before execute. With no columns, execute deletes the "("
     * instead of a trailing comma.
     */
    private static class CreateTableHelper {
        private StringBuilder sql;
        private SQLiteDatabase database;
        public CreateTableHelper(SQLiteDatabase database, String tableName) {
            this.sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName)
                    .append(" (");
            this.database = database;
        }

        public CreateTableHelper addColumn(String name, String type) {
            return addColumnWithKey(name, type, false);
        }

        public CreateTableHelper addColumnWithKey(String name, String type, boolean primaryKey) {
            // Each column becomes "'name' TYPE," with optional PRIMARY KEY, and the type is
            // appended as given.
            sql.append("'").append(name).append("'")
                    .append(" ").append(type);
            if (primaryKey) {
                sql.append(" ").append("PRIMARY KEY");
            }
            sql.append(",");
            return this;      // return this,便于连写
        }

        public void execute() {
            // Drops the comma left by the last column, e.g. "'name' TEXT," becomes "'name'
            // TEXT);".
            sql.deleteCharAt(sql.length() - 1);
            sql.append(");");
            database.execSQL(sql.toString());
        }
    }
}
