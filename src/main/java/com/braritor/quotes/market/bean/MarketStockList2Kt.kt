/*
 * Turns the positional string rows of MarketStockList2 into typed objects: one function builds
 * MarketStock entries inside a MarketStockList, the other fills AHStockVo objects. Both read fixed
 * column indexes, so a row shorter than the highest index read throws. They differ on empty data:
 * the first returns null, the second an empty list.
 */
@file:JvmName("MarketStockList2Kt")

package com.braritor.quotes.market.bean

import com.valbetor.quolib.vo.AHStockVo

import app.ui.AppUtils

fun MarketStockList2.convetToMarketStockList(): MarketStockList? {

    val stockList = mutableListOf<MarketStock>()

    if (data.isEmpty()) {
        return null;
    }
    val count = data.size
    for (index in 0 until count) {
        // Column 4 is never read here; a non-numeric column 3, such as "abc", gives stkChgPct 0.0,
        // and rows need at least six entries.
        val stock =MarketStock(
            assetId = data[index][0],
            price = data[index][2],
            stkChgPct = data[index][3].toDoubleOrNull() ?: 0.0,
            stkName = data[index][1],
            stype = AppUtils.parseInt(data[index][5])
        )
        stockList.add(stock)
    }


    return MarketStockList(
        data = stockList
    )
}

fun MarketStockList2.getAhStockVos():List<AHStockVo>?{
    val stockList = mutableListOf<AHStockVo>()

    if (data.isEmpty()) {
        return stockList;
    }
    // Each row needs twelve entries: columns 0 to 4 fill the _h fields, 5 to 9 the _a fields, then
    // 10 is yi_jia and 11 is time.
    for (d in data) {

        var vo = AHStockVo()

        vo.assetId_h= d[0]
        vo.stkName_h= d[1]
        vo.price_h= d[2]
        vo.changePct_h= d[3]
        vo.type_h= d[4]
        vo.assetId_a= d[5]
        vo.stkName_a= d[6]
        vo.price_a= d[7]
        vo.changePct_a= d[8]
        vo.type_a= d[9]
        vo.yi_jia= d[10]
        vo.time= d[11]
        stockList.add(vo)
    }
    return stockList;

}
