/*
 * Lets Room keep a nullable list of strings in one text column by writing it as a JSON array with
 * Gson and reading it back, so ["a", "b"] is stored as ["a","b"].
 */
package com.braritor.litecommonlib.room.typeConverter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object StringListToGsonConverter {

    /**
     * 将对象转换为String保存到数据库
     */
    @TypeConverter
    fun objectToString(data: List<@JvmSuppressWildcards String>?): String? {
        val gson = Gson()
        return gson.toJson(data)
    }

    /**
     * 从数据库获取String 转换为原类型
     */
    @TypeConverter
    fun stringToObject(json: String?): List<@JvmSuppressWildcards String>? {
        val gson = Gson()
        // The anonymous TypeToken carries the element type to Gson at runtime, because the generic
        // type of the list is erased; a null column gives back null.
        return gson.fromJson<List<String>>(json, object : TypeToken<List<String?>?>() {}.type)
    }
}
