/*
 * Searches the local stock table through the DAO for a user's search key and merges the hits into
 * a StockCombineSearch with two deduplicated lists: exact code matches and looser matches.
 * combineSearch drives the work. It calls the private per-column query wrappers in a fixed order
 * and groups most results by market code through sortByMarket. It runs the "like" fallbacks only
 * when the related exact query found nothing. Each wrapper returns null when the database manager
 * or DAO is unavailable, so that source is simply skipped.
 */
package app.data.query

import android.text.TextUtils
import app.ui.LogUtil
import com.braritor.litecommonlib.room.dao.StockInfoDao
import com.braritor.litecommonlib.room.entity.StockCombineSearch
import com.braritor.litecommonlib.room.entity.StockInfo
import com.braritor.litecommonlib.room.stock.EthStockDBManager
import com.valbetor.quolib.utils.MarketUtils
import java.util.Locale
import java.util.regex.Pattern

object StockSearchHelper {

    private val CHINESE_NAME_PATTERN = Pattern.compile("[\u4e00-\u9fa5]*")
    /**
     * Digits only, with the whole key required to match; e.g. "600519" matches and "AAPL" does
     * not. The `*` would accept an empty key, but callers reject empty keys before matching.
     */
    private val assetIdPattern = Pattern.compile("[0-9]*")
    /**
     * Letters only, anchored at both ends; "BRK.B" or "A1" fail, so those keys never reach a code
     * query through this pattern.
     */
    private val usAssetIdPattern = Pattern.compile("^[A-Za-z]+$")

    @JvmStatic
    fun removeDuplicates(data: List<StockInfo>): List<StockInfo> {
        val result = mutableListOf<StockInfo>()
        for (stk in data) {
            if (!result.contains(stk))
                result.add(stk)
        }
        return result
    }

    /** 拿到数据库 */
    private val stockInfoDao: StockInfoDao?
        get() = EthStockDBManager.getInstance()?.stockInfoDao()

    /**
     * 根据assetId查询
     */
    @JvmStatic
    fun getStockByAssetId(assetId: String?): StockInfo? {
        // A null or empty id returns null without touching the database.
        return if (TextUtils.isEmpty(assetId)) {
            null
        } else stockInfoDao?.searchByAssetid(assetId) ?: run {
            null
        }
    }

    private fun searchByZn(key: String): List<StockInfo>? {
        return stockInfoDao?.searchLocalByZN(key) ?: run {
            null
        }
    }

    /**
     * Runs the exact code query only when the whole key matches the given pattern. A null result
     * means the query was skipped or the DAO was missing, while an empty list means it ran and
     * found nothing.
     */
    fun searchByCodePattern(key: String?, pattern: Pattern): List<StockInfo>? {
        if (TextUtils.isEmpty(key)) {
            return null
        } else if (pattern.matcher(key).matches()) {
            return stockInfoDao?.searchByCode(key) ?: run {
                null
            }
        } else {
            return null
        }

    }

    private fun searchByEnglishName(key: String): List<StockInfo>? {
        return stockInfoDao?.searchLocalByENG_NAME(key) ?: run {
            null
        }
    }

    private fun searchByFullName(key: String): List<StockInfo>? {
        return stockInfoDao?.searchLocalByFullName(key) ?: run {
            null
        }
    }

    private fun searchBySc(key: String): List<StockInfo>? {
        return stockInfoDao?.searchLocalBySC(key) ?: run {
            null
        }
    }

    /**
     * Same gating as searchByCodePattern, but runs the DAO's like-code query instead of the exact
     * one.
     */
    fun searchByLikeCode(code: String, pattern: Pattern): List<StockInfo>? {
        if (TextUtils.isEmpty(code)) {
            return null
        } else if (pattern.matcher(code).matches()) {
            return stockInfoDao?.searchByLikeCode(code) ?: run {
                null
            }
        } else {
            return null
        }

    }

    private fun searchBySctypeLike(key: String): List<StockInfo>? {
        return stockInfoDao?.searchLocalBySCTypeLike(key) ?: run {
            null
        }
    }

    private fun searchByLikeEngName(key: String): List<StockInfo>? {
        return stockInfoDao?.searchLocalLikeENG_NAME(key) ?: run {
            null
        }
    }

    private fun searchByHotSs(key: String): List<StockInfo>? {
        return stockInfoDao?.searchLocalByHotSs(key) ?: run {
            null
        }
    }

    @JvmStatic
    fun combineSearch(key: String): StockCombineSearch {
        //完全匹配
        val matchingStkList = mutableListOf<StockInfo>()
        //模糊匹配
        val otherStkList = mutableListOf<StockInfo>()

        //----------------------------数据库查询------------------------------------------

        val stockCombineSearch = StockCombineSearch()

        // The key is wrapped in % on both sides. Unlike the other sources, these hits are added in
        // DAO order and are not grouped by market.
        searchByZn("%$key%")?.let {
            otherStkList.addAll(it)
            LogUtil.printLongAtLevel2("搜索 新", "searchLocalByZN ${it.size}")
        }

        // Only an all-digit key produces a result here; exact hits go to the matching list, e.g.
        // "00700".
        val codeResult = searchByCodePattern(key, assetIdPattern)
        codeResult?.let {
            matchingStkList.addAll(sortByMarket(it))
            LogUtil.printLongAtLevel2("搜索 新", "searchStockByCode ${it.size}")
        }

        searchByFullName(key)?.let {
            otherStkList.addAll(sortByMarket(it))
            LogUtil.printLongAtLevel2("搜索 新", "searchLocalByFullName ${it.size}")
        }

        searchByEnglishName(key)?.let {
            otherStkList.addAll(sortByMarket(it))
            LogUtil.printLongAtLevel2("搜索 新", "searchLocalByEnName ${it.size}")
        }

        // The uppercased key is what gets queried, e.g. "aapl" becomes "AAPL". The pattern already
        // accepts lowercase, so the case change affects only the lookup value.
        val usCodeResult = searchByCodePattern(key.uppercase(Locale.getDefault()), usAssetIdPattern) // 此处将小写字母转换为大写字母
        usCodeResult?.let {
            matchingStkList.addAll(sortByMarket(it))
            LogUtil.printLongAtLevel2("搜索 新", "searchStockByCode ${it.size}")
        }

        // The fallback runs when the exact digit search returned null or nothing. For a key with
        // letters, searchByLikeCode rejects the key itself through the same pattern.
        if (codeResult.isNullOrEmpty()) {
            searchByLikeCode(key, assetIdPattern)?.let {
                otherStkList.addAll(sortByMarket(it))
                LogUtil.printLongAtLevel2("搜索 新", "searchStockByLikeCode ${it.size}")
            }
        }

        if (usCodeResult.isNullOrEmpty()) {
            // This fallback queries the key in its original case, not the uppercased form used for
            // the exact lookup.
            searchByLikeCode(key, usAssetIdPattern)?.let {
                otherStkList.addAll(sortByMarket(it))
                LogUtil.printLongAtLevel2("搜索 新", "searchStockByLikeCode ${it.size}")
            }
        }

        var scResult = searchBySc(key)
        scResult?.let {
            otherStkList.addAll(sortByMarket(it))
            LogUtil.printLongAtLevel2("搜索 新", "searchLocalBySC ${it.size}")
        }

        // The SC-type and English-name like queries are tried only when the SC query returned null
        // or an empty list.
        if (scResult.isNullOrEmpty()) {
            searchBySctypeLike(key)?.let {
                otherStkList.addAll(sortByMarket(it))
                LogUtil.printLongAtLevel2("搜索 新", "searchLocalBySCTypeLike ${it.size}")
            }
            searchByLikeEngName(key)?.let {
                otherStkList.addAll(sortByMarket(it))
                LogUtil.printLongAtLevel2("搜索 新", "searchLocalLikeEnName ${it.size}")
            }
        }

        // The key is wrapped in # delimiters before querying, e.g. "tech" becomes "#tech#".
        searchByHotSs("#" + key + "#")?.let {
            otherStkList.addAll(sortByMarket(it))
            LogUtil.printLongAtLevel2("搜索 新", "searchLocalByHotSs ${it.size}")
        }

        // Each list is deduplicated on its own, so a stock found by both exact and loose queries
        // stays in both lists.
        stockCombineSearch.matchingStk = removeDuplicates(matchingStkList)
        stockCombineSearch.otherStk = removeDuplicates(otherStkList)
        return stockCombineSearch
    }


    /**
     * Stable bucketing by the market code t: each item goes to the first bucket whose predicate
     * matches, keeps its relative order, and buckets are joined in a fixed priority. A null or
     * empty input gives an empty list.
     */
    private fun sortByMarket(list: List<StockInfo>?): List<StockInfo> {
        val res = mutableListOf<StockInfo>()
        if(list.isNullOrEmpty()) {
            return res
        }
        val listM = arrayListOf<StockInfo>()
        val listP = arrayListOf<StockInfo>()
        val listLN = arrayListOf<StockInfo>()

        val listA = arrayListOf<StockInfo>()
        val listT = arrayListOf<StockInfo>()
        val listQ = arrayListOf<StockInfo>()
        val listD = arrayListOf<StockInfo>()
        val listX = arrayListOf<StockInfo>()
        val listOther = arrayListOf<StockInfo>()
        list.forEach {
            // Items with no market code are dropped entirely, so they never appear in the search
            // result.
            if(it.t == null) {
                return@forEach
            }
            val market = it.t?.toInt() ?: 0
            // The order of these checks matters, because a code that satisfies several predicates
            // is placed only in the first matching bucket.
            if (MarketUtils.isCodeRangeM(market)) {
                listM.add(it)
            } else if (MarketUtils.isCode120Or140(market)) {
                listP.add(it)
            } else if (MarketUtils.isCodeRangeL(market) || MarketUtils.isCodeRangeN(market)) {
                listLN.add(it)
            } else if (MarketUtils.isTradableStatus(market)) {
                listA.add(it)
            } else if (MarketUtils.isCode100To102(market)) {
                listT.add(it)
            } else if (MarketUtils.isCode90To92(market)) {
                listQ.add(it)
            } else if (MarketUtils.isCode105(market)) {
                listD.add(it)
            } else if (MarketUtils.isCode80Or110(market)) {
                listX.add(it)
            } else {
               listOther.add(it)
            }
        }

        res.addAll(listM)
        res.addAll(listP)
        res.addAll(listLN)

        res.addAll(listA)
        res.addAll(listT)
        res.addAll(listQ)
        res.addAll(listD)
        res.addAll(listX)
        res.addAll(listOther)
        return res
    }

}
