package com.braritor.litecommonlib.http.databean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * One tab of the F10 index tables: the title shown, the index type code that the request names,
 * and whether the tab is the selected one.
 */
@Keep
data class F10IndexVo(
        var title: String,
        var type: String,
        @get:JvmName("isCheck")
        var check: Boolean
) : Serializable
