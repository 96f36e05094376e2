package com.braritor.litecommonlib.http.databean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * The answer of the message-group query; its callers only check that the call succeeded.
 */
@Keep
class UnReadMessage : Serializable
