package com.valbetor.android.valbetor.dao;

import android.database.Cursor;

import net.sqlcipher.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the cities of city.db (table sys_city, made by CityDbOpenHelper).
 */
public class CityDao {

    private static final String TABLE = "sys_city";
    private static final String COLUMNS = "id, name, province_id, key_title, status";

    private final SQLiteDatabase db;

    public CityDao(SQLiteDatabase db) {
        this.db = db;
    }

    /** The city with this id, or null. */
    public City queryById(long id) {
        List<City> list = query("SELECT " + COLUMNS + " FROM " + TABLE + " WHERE id = ?",
                new String[]{String.valueOf(id)});
        return list.isEmpty() ? null : list.get(0);
    }

    /** As queryById. */
    public City queryCity(long id) {
        return queryById(id);
    }

    /** The cities of a province, in catalog-letter order. */
    public List<City> queryByProvinceId(long provinceId) {
        return query("SELECT " + COLUMNS + " FROM " + TABLE + " WHERE province_id = ? ORDER BY key_title, id",
                new String[]{String.valueOf(provinceId)});
    }

    /** As queryByProvinceId. */
    public List<City> getCitiesByProvinceId(long provinceId) {
        return queryByProvinceId(provinceId);
    }

    /** As queryByProvinceId. */
    public List<City> queryCitiesByProvince(long provinceId) {
        return queryByProvinceId(provinceId);
    }

    private List<City> query(String sql, String[] args) {
        List<City> list = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                list.add(new City(cursor.getLong(0), cursor.getString(1), cursor.getLong(2),
                        cursor.getString(3), cursor.getInt(4)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
