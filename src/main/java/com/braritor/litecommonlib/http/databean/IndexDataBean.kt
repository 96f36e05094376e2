/*
 * Mutable holder for one row of stock data, where every field starts with a default and is
 * assigned after construction.
 */
package com.braritor.litecommonlib.http.databean

class IndexDataBean {
    var assetId = ""
    var stkName = ""
    var price = ""
    var orderIndex = 0
    var stkChgPct : Double = 0.0
    var mktVal : Double = 0.0
    var turnoverRate : Double = 0.0
    var stkType = -1
    var status =  -1

    /**
     * Prints only assetId and stkName, so log output leaves out price, percentages and status.
     */
    override fun toString(): String {
        return "IndexDataBean(assetId='$assetId', stkName='$stkName')"
    }


}
