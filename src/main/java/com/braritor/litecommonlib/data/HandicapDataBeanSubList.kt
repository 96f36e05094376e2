package com.braritor.litecommonlib.data

import androidx.annotation.Keep

/**
 * One row of a handicap (quote snapshot) response: the values stand by position
 * (0 asset id, 1 price, ...), so a row is read as a list; a missing value is null.
 */
@Keep
class HandicapDataBeanSubList : ArrayList<Any?>()
