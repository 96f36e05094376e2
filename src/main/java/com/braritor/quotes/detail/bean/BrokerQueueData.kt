/*
 * Mutable broker queue entry; the format extension fills every field, with flag 0 or 1 choosing
 * how.
 */
package com.braritor.quotes.detail.bean

class BrokerQueueData {
    //券商代码
    var iStocker: String? = null
    //券商名称
    var name: String? = null
    var code: String? = null
    /**
     * 0:代表该单据属于券商点位排队数据,
     * 1:代表该单据属于pl的合并点位排队数据
     */
    var flag: Int? = null
}
