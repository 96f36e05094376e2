/*
 * Provides log entry points that are gated by a switch and return early on a blank tag or message,
 * but write nothing.
 */
package app.quote.format

import app.util.isBlankOrNullText

object LiteLog {

    /** 全局开关：禁用后所有日志不输出 */
    const val ENABLED = true

    const val TAG = "ETHLiteLog"

    @JvmStatic
    fun logError(tag:String?,message: String?, throwable: Throwable?) {

        if (!ENABLED) return
        // The message is checked before the tag, and either one being blank ends the call.
        if (isBlankOrNullText(message)) return
        if (isBlankOrNullText(tag)) return
        if (throwable == null) {
            // 仅断言非空，无其他输出
            message!!
        }
    }

    @JvmStatic
    fun logMessage(tag:String?,message: String?) {
        if (!ENABLED) return
        if (isBlankOrNullText(message)) return
        if (isBlankOrNullText(tag)) return
        // 仅断言非空，无其他输出
        message!!
    }
}
