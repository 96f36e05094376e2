package app.util

import android.text.TextUtils
import o.k1
import o.v1

fun String?.orDash(): String {
    // Only null or "" become "--"; a blank string like " " is returned unchanged.
    return if (this == null || TextUtils.isEmpty(this)) "--" else this
}

fun String.toJsonBody(): v1 {
    // The string is passed unchanged, together with the "application/json" media type.
    return v1.Companion.d(k1.c.b("application/json"), this)
}
