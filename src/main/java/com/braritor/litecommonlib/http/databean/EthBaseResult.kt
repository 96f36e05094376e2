package com.braritor.litecommonlib.http.databean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Payload may sit in result or data; both are nullable.
 */
@Keep
data class EthBaseResult<T>(
    var errorId: String,
    var errorMsg: String,
    val notifyMsg: String,
    var code: String,
    var result: T?,
    var data: T?,
    val msg: String,
    var message: String
) : Serializable {
    /**
     * Success check: with an error id set, only "EM0512000000" counts as success;
     * without one, the code must be "0" or "200".
     */
    fun dataRight(): Boolean {
        // A non-empty errorId decides alone; code is then ignored, even when "0".
        return if (errorId != null && errorId.isNotEmpty()) {
            errorId == "EM0512000000"
        } else {
            code == "0" || code == "200"
        }
    }
}
