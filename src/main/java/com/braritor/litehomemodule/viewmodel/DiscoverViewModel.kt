/*
 * Holds one LiveData per discover-page section (banners, hot stocks, new-stock chance, hot news,
 * IPO counts), each value wrapped in Result2. Every load method builds its request data, then
 * passes this ViewModel, a lambda calling EthHttpUtils.httpService and the matching LiveData to
 * requestToLiveData. The methods share no state beyond these fields and need no call order;
 * observers read results from the fields. Most requests nest their fields under a "params" key of
 * an outer JSONObject.
 */
package com.braritor.litehomemodule.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.pager.status.Result2
import app.base.common.arch.util.requestToLiveData
import app.ui.LanguageHelper
import app.ui.SpHelper
import app.user.UserSession
import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.http.EthHttpUtils
import com.braritor.litecommonlib.http.databean.DiscoverBannerModel
import com.braritor.litecommonlib.http.databean.DiscoverHotNewsModel
import com.braritor.litecommonlib.http.databean.DiscoverHotStockModel
import com.braritor.litecommonlib.http.databean.DiscoverNewStockModel
import com.braritor.litecommonlib.http.databean.IPOCountryCountModel
import com.valbetor.common.base.BaseApplication

class DiscoverViewModel : ViewModel() {
    /**
     * Banner数据
     */
    val banners = MutableLiveData<Result2<List<DiscoverBannerModel>>>()

    /**
     * 热门股票
     */
    val hotStocks = MutableLiveData<Result2<List<DiscoverHotStockModel>>>()

    /**
     * 新股
     */
    val newStock = MutableLiveData<Result2<DiscoverNewStockModel>>()

    /**
     * 热门新闻
     */
    val hotNews = MutableLiveData<Result2<DiscoverHotNewsModel>>()

    /**
     * 获取IPO
     */
    val ipoCountry = MutableLiveData<Result2<IPOCountryCountModel>>()

    /**
     * 加载Banners
     */
    fun loadBanners(context: Context?) {
        // Session ID, platform string and ad code go as direct call arguments, not inside a JSON
        // body.
        requestToLiveData(
            this,
            { EthHttpUtils.httpService.findAdLinks(UserSession.getSessionId(context), "android", 1007) },
            banners
        )
    }

    /**
     * IPO
     */
    fun loadIpoCountry() {
        // Flat body holding only requestSrc; no session or user fields are sent for the IPO
        // counts.
        val params = JSONObject()
        params["requestSrc"] = "android"
        requestToLiveData(
            this,
            { EthHttpUtils.httpService.getIpoBookAmount(params) },
            ipoCountry
        )
    }

    /**
     * 加载热门新闻
     *
     * @param newsId 追加新闻数据时需要传出新闻ID
     */
    fun loadHotNews(context: Context?, newsId: String?) {
        val params = JSONObject()
        // A JSONObject typed as MutableMap, so it can be nested as the value of the outer "params"
        // key.
        val paramReq: MutableMap<String, Any?> = JSONObject()
        paramReq["sessionId"] = UserSession.getSessionId(context)
        // A null or empty newsId leaves the key out entirely, so the request then carries only
        // sessionId.
        if (!newsId.isNullOrEmpty()) {
            paramReq["newsId"] = newsId
        }
        params["params"] = paramReq
        requestToLiveData(
            this,
            { EthHttpUtils.httpService.getHotNews(params) },
            hotNews
        )
    }

    /**
     * 加载热门股票
     */
    fun loadHotStocks(context: Context?) {
        val params = JSONObject()
        val req: MutableMap<String, Any?> = JSONObject()
        // Three identifiers go out together: the language tag, the logged-in user's userCode and
        // the visitor code stored in sp_data under visitor_usercode.
        req["lang"] = LanguageHelper.getInstance(context).languageTag
        req["userCode"] = UserSession.getUserInfo(context).userCode
        // This lookup uses the application instance, not the passed context.
        req["devUserCode"] = SpHelper.getString3(
            BaseApplication.getInstance(),
            "sp_data",
            "visitor_usercode"
        )
        params["params"] = req
        requestToLiveData(
            this,
            { EthHttpUtils.httpService.getTuyereHotStockList(params) },
            hotStocks
        )
    }

    /**
     * 加载新股
     */
    fun loadNewStock(context: Context?) {
        val params = JSONObject()
        val reqMap: MutableMap<String, Any?> = JSONObject()
        // Only the session ID is sent; the result is a single DiscoverNewStockModel rather than a
        // list.
        reqMap["sessionId"] = UserSession.getSessionId(context)
        params["params"] = reqMap
        requestToLiveData(
            this,
            { EthHttpUtils.httpService.queryCanApplyChance(params) },
            newStock
        )
    }
}
