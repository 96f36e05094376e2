/*
 * Builds one shared Gson when the file loads, with serializers that write primitive double and
 * long values through BigDecimal; toJson uses that instance.
 */
package app.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer
import java.math.BigDecimal

val gson = createGson()

fun toJson(any: Any): String? {
    return gson.toJson(any)
}

/**
 * double 与 long 按 BigDecimal 序列化
 */
private fun createGson(): Gson {
    val gsonBuilder = GsonBuilder()
    // Only the primitive classes are registered, so boxed Double and Long values keep Gson's
    // default handling.
    gsonBuilder.registerTypeAdapter(Double::class.javaPrimitiveType, JsonSerializer<Double>
    { src, _, _ ->  JsonPrimitive(BigDecimal.valueOf(src)) })
    gsonBuilder.registerTypeAdapter(Long::class.javaPrimitiveType, JsonSerializer<Long>
    { src, _, _ ->  JsonPrimitive(BigDecimal.valueOf(src))})
    return gsonBuilder.create()
}
