package com.braritor.litecommonlib.http.databean

import androidx.annotation.Keep

//任务
@Keep
data class Mission(
    val imgUrl: String,
    val url: String
)
