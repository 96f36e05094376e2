/*
 * Mutable holder pairing an optional group with flags, enabled and not-in-group by default.
 */
package com.braritor.quotes.optional.model

class StockInTopicGroup {
    var isEnable = true
    var inGroup = false
    var group: OptionalGroupInfo? = null

}
