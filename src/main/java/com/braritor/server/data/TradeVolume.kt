package com.braritor.server.data

import androidx.annotation.Keep
import java.io.Serializable

/**
 * One trade tick of the trade detail list. TradeVolumeProxy fills it from the keys "price",
 * "volume", "type", "time", "pos" and "up". time is the trade time as HHmmss (93005 is 09:30:05);
 * type is the direction (0 flat, 1 down, 2 up); pos is the tick's position in the day's list.
 * isNull marks a placeholder row that shows "--".
 */
@Keep
data class TradeVolume(
    var price: Double? = null,
    var volume: Double? = null,
    var type: Int? = null,
    var time: Int? = null,
    var pos: Int? = null,
    var up: Boolean? = null,
    var isNull: Boolean = false
) : Serializable

/**
 * A page of trade ticks as the quote server returns it.
 */
@Keep
data class TradeVolumeList(
    var data: List<TradeVolume>? = null
) : Serializable

/**
 * The tick's time as text: "09:30:05" with seconds; without them hours and minutes unpadded
 * ("9:5"), the key form that the time picker looks up.
 */
fun TradeVolume.getTimeStr(withSecond: Boolean = true): String {
    val t = time ?: return "--"
    val h = t / 10000
    val m = t / 100 % 100
    val s = t % 100
    return if (withSecond) String.format("%02d:%02d:%02d", h, m, s) else "$h:$m"
}

@JvmName("timeStrOf")
fun getTimeStr(volume: TradeVolume, withSecond: Boolean = true): String = volume.getTimeStr(withSecond)

/**
 * The "fields" value of a quote request: the field ids joined by "|" ("6|15|42|1005").
 */
fun fields(ids: Array<String>): String = ids.joinToString("|")
