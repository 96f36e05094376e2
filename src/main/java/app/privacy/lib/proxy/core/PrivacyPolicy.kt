package app.privacy.lib.proxy.core

/**
 * Decides whether the privacy proxies refuse a guarded call.
 */
interface PrivacyPolicy {
    fun isBlocked(): Boolean
}
