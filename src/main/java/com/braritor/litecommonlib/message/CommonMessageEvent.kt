/*
 * Event carrying only an integer message code, kept intact under code shrinking.
 */
package com.braritor.litecommonlib.message

import androidx.annotation.Keep

@Keep
data class CommonMessageEvent(var msgEnum: Int)
