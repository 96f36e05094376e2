/*
 * Holds an optional refresh flag, false by default, in a data class.
 */
package deal.event

data class DealAllAssetEvent(var isRefresh: Boolean? = false)
