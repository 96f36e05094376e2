/*
 * A serializable key with a nullable value; toString renders a null value as the text null.
 */
package com.braritor.litecommonlib.http.databean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class COParams(var key: String, var value: String?): Serializable {
    override fun toString(): String {
        return "COParams{key='$key', value='$value'}"
    }
}
