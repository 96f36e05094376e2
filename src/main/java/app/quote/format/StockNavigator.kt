/*
 * Opens the stock detail screen through an ARouter route. Single-stock helpers wrap one entry into
 * a list, and the shared list method serializes that list and the selection into one JSON extra.
 */
package app.quote.format

import android.text.TextUtils
import app.ui.GsonHolder
import com.alibaba.android.arouter.launcher.ARouter
import com.braritor.litecommonlib.data.BaseStockInfo
import com.braritor.litecommonlib.data.StockDetailParamBean

object StockNavigator {
    fun openStock(assetId: String, stockType: Int, stockSymbol: String?) {
        // An empty asset id means no navigation, and a null symbol becomes an empty string.
        if (TextUtils.isEmpty(assetId)) return

        val stockList = mutableListOf<BaseStockInfo>()

        val info = BaseStockInfo(assetId, stockSymbol ?: "", stockType)

        stockList.add(info)
        openStockList(stockList,0, "")
    }

    // 二次校验再跳转
    fun openStockIfValid(
        assetId: String?,
        stockType: Int?,
        stockCode: String?,
        source: String?
    ) {
        // Here a null or empty asset id or a missing type aborts, and a null code becomes an empty
        // string.
        if (assetId.isNullOrEmpty() || stockType == null) {
            return
        }

        val stockList = mutableListOf<BaseStockInfo>()

        val info = BaseStockInfo(assetId, stockCode ?: "", stockType)

        stockList.add(info)
        // Single entries always open at index 0 with an empty group id.
        openStockList(stockList,0, "")
    }

    fun openStockList(dataList: MutableList<BaseStockInfo>, selectIndex:Int, currentGroupId:String) {
        // Only an empty list or a negative index is rejected here.
        if (dataList.isEmpty() || selectIndex<0) {
            return
        }
        val list = mutableListOf<String>()
        // Each stock is carried as its toString() text, not as the object itself.
        list.addAll(dataList.map { it.toString() })

        val bean = StockDetailParamBean(list, selectIndex, currentGroupId)

        // The bean is turned into JSON with the shared Gson instance and passed as one string
        // extra, which the detail screen has to parse back.
        ARouter.getInstance().build("/ethQuotes/activity/StockDetailActivity")
            .withString("ETH_STOCK_LIST_PARAM",GsonHolder.gson.toJson(bean))
            .navigation()
    }
}
