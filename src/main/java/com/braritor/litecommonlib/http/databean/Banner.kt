/*
 * Banner bean holding an image string and a link URL, preserved by @Keep.
 */
package com.braritor.litecommonlib.http.databean

import androidx.annotation.Keep

@Keep
data class Banner(val img: String, val url: String) {
}
