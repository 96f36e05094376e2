/*
 * Routes an asset id to one of three shared quote socket clients by the suffix after its last dot,
 * returning that client's channel id or next sequence number.
 */
package app.quotes.socket

class AssetMarketResolver {
    fun getMarketName(assetId: String): String {
        return when (lastSegment(assetId)) {
            "HK" -> hkexClient().getChannelId()
            "US" -> usClient().getChannelId()
            else -> mlClient().getChannelId()
        }
    }

    /**
     * With no dot, lastIndexOf gives -1 and the whole id comes back, so "700.HK" gives "HK" but
     * "AAPL" falls to the ML client.
     */
    fun lastSegment(value: String): String {
        return try {
            value.substring(value.lastIndexOf(".") + 1)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun hkexClient(): QuotesSocketClient = QuotesSocketClient.hkexLazy.value
    fun mlClient(): QuotesSocketClient = QuotesSocketClient.mlLazy.value
    fun usClient(): QuotesSocketClient = QuotesSocketClient.usLazy.value

    fun sequenceFor(assetId: String): Long {
        return when (lastSegment(assetId)) {
            "HK" -> hkexClient().nextSequence()
            "US" -> usClient().nextSequence()
            else -> mlClient().nextSequence()
        }
    }
}
