/*
 * Lets Room keep a nullable list of integers in one text column by writing it as a JSON array with
 * Gson and reading it back, so [1, 2] is stored as "[1,2]".
 */
package com.braritor.litecommonlib.room.typeConverter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object IntegerListToGsonConverter {

    /**
     * 将对象转换为String保存到数据库
     */
    @TypeConverter
    fun objectToString(data: List<@JvmSuppressWildcards Int>?): String? {
        val gson = Gson()
        return gson.toJson(data)
    }

    /**
     * 从数据库获取String 转换为原类型
     */
    @TypeConverter
    fun stringToObject(json: String?): List<@JvmSuppressWildcards Int>? {
        val gson = Gson()
        // The anonymous TypeToken carries the list's element type to Gson at runtime, so the
        // numbers are rebuilt as Int values; a null column gives back null.
        return gson.fromJson<List<Int>>(json, object : TypeToken<List<Int?>?>() {}.type)
    }
}
