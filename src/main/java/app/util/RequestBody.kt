/*
 * String helpers that give "--" for null or empty text and build a JSON-typed OkHttp request body.
 */
package app.util

import android.text.TextUtils
import okhttp3.MediaType
import okhttp3.RequestBody

fun String?.orDash(): String {
    return if (this == null || TextUtils.isEmpty(this)) "--" else this
}

fun String.toJsonBody(): RequestBody {
    return RequestBody.create(MediaType.parse("application/json"), this)
}
