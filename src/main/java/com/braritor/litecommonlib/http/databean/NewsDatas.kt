/*
 * Wraps one page of News items with the paging figures that place it in the full result.
 */
package com.braritor.litecommonlib.http.databean

import androidx.annotation.Keep

@Keep
data class NewsDatas(
    val currentPage: Int,
    val endPage: Int,
    val lastPage: Boolean,
    val list: List<News>,
    val rowsPerPage: Int,
    val startPage: Int,
    val totalPage: Int,
    val totalRows: Int,
    val visualSize: Int
)
