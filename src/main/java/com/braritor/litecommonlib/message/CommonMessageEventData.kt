/*
 * Event pairing an integer message code with a Long id.
 */
package com.braritor.litecommonlib.message

import androidx.annotation.Keep

@Keep
data class CommonMessageEventData(var msgEnum: Int, var id: Long)
