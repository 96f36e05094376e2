package app.privacy.lib.proxy.core.log

import android.util.Log

/**
 * Records every call the privacy proxies see, under the method name that was called.
 */
class PrivacyLogger {

    fun log(methodName: String, msg: String) {
        Log.i(TAG, "$methodName: $msg")
    }

    companion object {
        private const val TAG = "PrivacyProxy"

        @JvmField
        val logger = PrivacyLogger()
    }
}
