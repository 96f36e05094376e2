/*
 * Generic response envelope holding a code, a message and a nullable payload; dataRight returns
 * true only when the code equals "000000".
 */
package com.braritor.litecommonlib.http.databean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class BaseResult<T>(val code: String, val message: String, var result: T?):Serializable {

    fun dataRight(): Boolean {
        if ("000000" == code) {
            return true
        }

        return false
    }
}
