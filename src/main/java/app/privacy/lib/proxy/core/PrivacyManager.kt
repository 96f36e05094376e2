package app.privacy.lib.proxy.core

/**
 * Holds the privacy policy the proxies consult. While no policy is set, calls go through.
 */
object PrivacyManager {

    @Volatile
    var policy: PrivacyPolicy? = null
}
