package com.valbetor.android.valbetor.dao;

import android.database.Cursor;

import net.sqlcipher.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the provinces of city.db (table sys_province, made by CityDbOpenHelper).
 */
public class ProvinceDao {

    private static final String TABLE = "sys_province";
    private static final String COLUMNS = "id, name, simple_name, key_title, status";

    private final SQLiteDatabase db;

    public ProvinceDao(SQLiteDatabase db) {
        this.db = db;
    }

    /** Every province, in catalog-letter order. */
    public List<Province> loadAll() {
        return query("SELECT " + COLUMNS + " FROM " + TABLE + " ORDER BY key_title, id", new String[0]);
    }

    /** The province with this id, or null. */
    public Province queryById(long id) {
        List<Province> list = query("SELECT " + COLUMNS + " FROM " + TABLE + " WHERE id = ?",
                new String[]{String.valueOf(id)});
        return list.isEmpty() ? null : list.get(0);
    }

    /** As queryById. */
    public Province queryProvince(long id) {
        return queryById(id);
    }

    private List<Province> query(String sql, String[] args) {
        List<Province> list = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                list.add(new Province(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
