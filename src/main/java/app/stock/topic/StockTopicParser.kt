/*
 * Turns ranking-list responses, which are JSON arrays of rows, into Stock objects by pairing each
 * row position with a field code and passing the code and value to StockProxy.inject.
 * getFieldCodes picks the code array from type and, when type is 2, from the subType category.
 * parseStocks builds a new Stock from every row, while fillExistingStock writes matching rows into
 * a Stock the caller already holds. Both paths share the gson and stockProxy singletons.
 */
package app.stock.topic

import com.braritor.litecommonlib.util.EthMarketUtils
import com.braritor.quotes.topic.TopicList
import com.braritor.quotes.topic.TopicSubList
import com.braritor.server.data.Stock
import com.braritor.server.data.StockProxy
import com.google.gson.Gson

/**
 * 榜单数据解析
 * 根据 type 和 subType 选择字段编号映射，将数组数据注入到 Stock
 */
object StockTopicParser {
    /**
     * A single StockProxy is shared by every call; it both creates Stock instances and injects
     * values by field code.
     */
    @JvmField
    val stockProxy = StockProxy()
    @JvmField
    val gson = Gson()

    /**
     * Only rows whose first value, as a string, equals old.assetid are written into old, in place.
     * With no match, old is returned untouched, and several matching rows are applied in order.
     */
    fun fillExistingStock(body: String, type: Int?, mkt: String, subType: Int?, old: Stock):Stock {
        val list = gson.fromJson(body, TopicList::class.java)

        list.forEach { item ->
            if (old.assetid != item[0].toString()) return@forEach

            val fields = getFieldCodes(type, subType)
            // The loop stops at the shorter of the row and the code array. For example, with type
            // 21 (six codes), a row of 8 values fills codes 0, 2, 26, 31, 20 and 25, and its last
            // two values are dropped.
            val count = minOf(item.size, fields.size)
            for (i in 0 until count) {
                stockProxy.inject(old, fields[i], item[i].toString())
            }
        }
        return  old
    }
    /**
     * 解析 JSON 数组为股票对象列表
     * @param body 接口返回的原始数据
     * @param type 分类类型
     * @param subType 子分类，仅在 type 为 2 时使用
     */
    fun parseStocks(body: String,type: Int?,mkt:String,subType: Int?=null): List<Stock> {
        val list = gson.fromJson(body, TopicList::class.java)
        val result = mutableListOf<Stock>()

        list.forEach { item ->
            // 1. 创建基础 Stock 对象并注入位置 0 的值
            val stock = stockProxy.newInstance()
            // Position 0 is injected under code 0 first. Every code array also starts with 0, so
            // the loop below injects the same value again.
            stockProxy.inject(stock, "0", item[0].toString())

            // 2. 根据分类获取对应的字段编号映射数组
            val fields = getFieldCodes(type,subType)

            // 3. 遍历 JSON 数组，按相同索引将值映射到字段编号
            for (i in 0 until item.size) {
                // Values beyond the end of the code array are skipped, and codes beyond the row
                // length are never injected.
                if (i<fields.size) {
                    val fieldName = fields[i]
                    stockProxy.inject(stock, fieldName, item[i].toString())
                }
            }
            result.add(stock)
        }
        return result
    }
    /**
     * 根据 type 和 subType 返回数组各位置对应的字段编号
     */
    fun getFieldCodes(type: Int?,subType: Int?): Array<String> = when {
        // A null type also takes this branch, since null != 2, and then falls through to the else
        // default.
        type!=2 -> when {
            // This array is identical to the else default below.
            type==10 -> arrayOf("0", "1", "2", "9", "10", "38", "50000", "42")
            type==17 -> arrayOf("0", "2", "26", "27", "28", "29", "30", "50", "51", "52", "53", "54", "31", "32", "33", "34", "35", "55", "56", "57", "58", "59", "73", "74", "75", "76", "77", "78", "79", "80", "81", "82", "20", "19", "18", "17", "16", "64", "63", "62", "61", "60", "25", "24", "23", "22", "21", "69", "68", "67", "66", "65", "83", "84", "85", "86", "87", "88", "89", "90", "91", "92")
            type==3 -> arrayOf("0", "2", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31", "32", "33", "34", "35")
            // Types 21, 42 and 52 share one six-code layout.
            type==21 || type==42 || type==52 -> arrayOf("0", "2", "26", "31", "20", "25")
            type==41 || type==51 || type==4 -> arrayOf("0", "106", "2", "136", "6", "8", "50000", "5")
            else -> arrayOf("0", "1", "2", "9", "10", "38", "50000", "42")
        }
        // For type 2 the subType checks run in order, so a subType matching several categories
        // takes the first: fund, then index, then warrant or future.
        subType != null && EthMarketUtils.isFundCategory(subType) ->
            arrayOf("0", "2", "3", "4", "5", "6", "7", "9", "10", "43", "44", "45", "36", "15", "106", "107", "42", "108", "12", "8")
        // The final else for type 2 is this same array without the trailing 50000, so index rows
        // carry one more field.
        subType != null && EthMarketUtils.isIndexCategory(subType) ->
            arrayOf("0", "2", "3", "4", "5", "6", "7", "8", "9", "10", "37", "38", "39", "40", "41", "42", "36", "15", "106", "107", "12", "11", "136", "139", "104", "50000")
        // Positions 10, 11 and 12 all map to code 50000.
        subType != null && (EthMarketUtils.isWarrantCategory(subType) || EthMarketUtils.isFutureCategory(subType)) ->
            arrayOf("0", "2", "3", "4", "5", "6", "7", "8", "9", "10", "50000", "50000", "50000", "42", "36", "15", "106", "107")
        else ->
            arrayOf("0", "2", "3", "4", "5", "6", "7", "8", "9", "10", "37", "38", "39", "40", "41", "42", "36", "15", "106", "107", "12", "11", "136", "139", "104")
    }
}
