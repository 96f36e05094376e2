/*
 * Declares the HTTP endpoints that the app's stock and brokerage screens call: account assets and
 * profit, trade orders, watch lists, market data, company financials, new-share subscription and
 * ads. It is a Retrofit interface, so there is no code here; Retrofit builds each request from the
 * annotations, and every method is a suspend function that returns the decoded reply body. Some
 * methods post to absolute URLs, which replace the base URL entirely. The rest use relative paths
 * and carry `url_type` and sometimes `bring_sid` headers. The methods share no state and can be
 * called in any order, from a coroutine only.
 */
package app.net.api

import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.data.EtfDetailsBean
import com.braritor.litecommonlib.data.EtfFontBean
import com.braritor.litecommonlib.data.EtfListBean
import com.braritor.litecommonlib.data.EthNewStkVo
import com.braritor.litecommonlib.data.EthUpdateInfo
import com.braritor.litecommonlib.data.FundAccountBean
import com.braritor.litecommonlib.data.IsMarginBean
import com.braritor.litecommonlib.data.MarginListBean
import com.braritor.litecommonlib.data.MarginSemeal
import com.braritor.litecommonlib.data.OrderListOuterBean
import com.braritor.litecommonlib.data.OrderTradeResultBean
import com.braritor.litecommonlib.data.StockUpdateBean
import com.braritor.litecommonlib.data.TradeAccountDetailsBean
import com.braritor.litecommonlib.data.TradePermissionBean
import com.braritor.litecommonlib.data.TradePrice
import com.braritor.litecommonlib.http.databean.AccountManagerData
import com.braritor.litecommonlib.http.databean.AnpanTimeResult
import com.braritor.litecommonlib.http.databean.BaseResult
import com.braritor.litecommonlib.http.databean.CanMaxBuyResult
import com.braritor.litecommonlib.http.databean.CombinationResult
import com.braritor.litecommonlib.http.databean.ConditionListVo
import com.braritor.litecommonlib.http.databean.DealAllAssetModel
import com.braritor.litecommonlib.http.databean.DealAssetDetailModel
import com.braritor.litecommonlib.http.databean.DealGainModel
import com.braritor.litecommonlib.http.databean.DealPositionModel
import com.braritor.litecommonlib.http.databean.DiscoverBannerModel
import com.braritor.litecommonlib.http.databean.DiscoverHotNewsModel
import com.braritor.litecommonlib.http.databean.DiscoverHotStockModel
import com.braritor.litecommonlib.http.databean.DiscoverNewStockModel
import com.braritor.litecommonlib.http.databean.EF01110004Data
import com.braritor.litecommonlib.http.databean.EthBaseResult
import com.braritor.litecommonlib.http.databean.F10AssetsDebtVO
import com.braritor.litecommonlib.http.databean.F10CashFlowVO
import com.braritor.litecommonlib.http.databean.F10CompanyInfoVo
import com.braritor.litecommonlib.http.databean.F10CoreIndexVO
import com.braritor.litecommonlib.http.databean.F10ProfitVO
import com.braritor.litecommonlib.http.databean.HomeProfitData
import com.braritor.litecommonlib.http.databean.IPOCountryCountModel
import com.braritor.litecommonlib.http.databean.IndexBean
import com.braritor.litecommonlib.http.databean.MaxBuyResult
import com.braritor.litecommonlib.http.databean.MeHomeData
import com.braritor.litecommonlib.http.databean.NoticeBean
import com.braritor.litecommonlib.http.databean.OptionListMainData
import com.braritor.litecommonlib.http.databean.OptionSearchModel
import com.braritor.litecommonlib.http.databean.QuoDetailsBean
import com.braritor.litecommonlib.http.databean.StockItemData
import com.braritor.litecommonlib.http.databean.StockPositionBean
import com.braritor.litecommonlib.http.databean.TodayCommissionBean
import com.braritor.litecommonlib.http.databean.TradeCostResult
import com.braritor.litecommonlib.http.databean.TurnOverInfo
import com.braritor.litecommonlib.http.databean.UnReadMessage
import com.braritor.server.data.TradeVolumeList
import com.valbetor.common.vo.EthAdTradeTabVo
import com.valbetor.litequo.data.NewsBean

import java.util.ArrayList

import okhttp3.RequestBody as RequestPayload

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * 股票相关接口服务
 */
interface StockApiService {

    @POST("https://api.brokerage.example:9000/user_account/query_assets")
    suspend fun queryAssets(@Body json: JSONObject): EthBaseResult<DealAssetDetailModel>

    /**
     * The `_togo` variant of the asset query above; it takes the same JSON body type and decodes
     * into the same `DealAssetDetailModel`, so only the endpoint path tells the two apart.
     */
    @POST("https://api.brokerage.example:9000/user_account/query_assets_togo")
    suspend fun queryAssetsToGo(@Body json: JSONObject): EthBaseResult<DealAssetDetailModel>

    /**
     * This returns `DealAllAssetModel`, whereas the relative-path `query_total_assets_new` below
     * returns `TradeAccountDetailsBean`, so callers moving between the two have to map different
     * result types.
     */
    @POST("https://api.brokerage.example:9000/user_account/query_total_assets")
    suspend fun queryTotalAssets(@Body json: JSONObject): EthBaseResult<DealAllAssetModel>

    /**
     * This is the absolute-URL `_togo` counterpart of `queryTotalAssets`, decoded into the same
     * `DealAllAssetModel` and sent without any headers.
     */
    @POST("https://api.brokerage.example:9000/user_account/query_total_assets_togo")
    suspend fun queryTotalAssetsToGo(@Body json: JSONObject): EthBaseResult<DealAllAssetModel>

    /**
     * Here the path starts with a slash, so Retrofit resolves it against the host root of the base
     * URL and drops any path segment that the base URL carries. The two headers are added to the
     * outgoing request exactly as written.
     */
    @Headers("url_type:User", "bring_sid:true")
    @POST("/user_account/query_total_assets_new")
    suspend fun queryTotalAssetsNew(@Body json: JSONObject): EthBaseResult<TradeAccountDetailsBean>

    /**
     * Same headers and result type as `queryTotalAssetsNew`; only the `_togo_new` path differs.
     */
    @Headers("url_type:User", "bring_sid:true")
    @POST("/user_account/query_total_assets_togo_new")
    suspend fun queryTotalAssetsToGoNew(@Body json: JSONObject): EthBaseResult<TradeAccountDetailsBean>

    /**
     * The payload is declared as a plain `Boolean`, so the whole answer is a single flag wrapped
     * in `EthBaseResult`.
     */
    @Headers("url_type:User", "bring_sid:true")
    @POST("/user_account/query_asset_compliance")
    suspend fun checkAssetCompliance(@Body json: JSONObject): EthBaseResult<Boolean>

    /**
     * Same absolute-URL, header-less pattern as the asset queries, decoded into `DealGainModel`;
     * `todayStockProfit` below is the non-`togo` twin with the same types.
     */
    @POST("https://api.brokerage.example:9000/user_account/get_today_stock_profit_togo")
    suspend fun todayStockProfitToGo(@Body json: JSONObject): EthBaseResult<DealGainModel>

    /**
     * This is the non-`togo` endpoint for today's stock profit and returns the same
     * `DealGainModel` as `todayStockProfitToGo`.
     */
    @POST("https://api.brokerage.example:9000/user_account/get_today_stock_profit")
    suspend fun todayStockProfit(@Body json: JSONObject): EthBaseResult<DealGainModel>

    /**
     * Positions are also available through `queryStockPosition` on the shared `api/ef` path, which
     * decodes into `StockPositionBean` rather than `DealPositionModel`, so the two are not
     * interchangeable for callers.
     */
    @POST("https://api.brokerage.example:9000/user_account/stock_position")
    suspend fun getStockPosition(@Body json: JSONObject): EthBaseResult<DealPositionModel>

    /**
     * Many methods below post to this same relative `api/ef` path. Between them they differ only
     * in body, headers and declared result type, so the body contents alone determine which
     * operation the server performs. The payload is typed `Any`, so callers must inspect its
     * runtime type themselves.
     */
    @Headers("url_type:Trade", "bring_sid:true")
    @POST("api/ef")
    suspend fun queryTradeStatus(@Body json: JSONObject): EthBaseResult<Any>

    /**
     * The body is an OkHttp `RequestBody`, which Retrofit sends as-is without running a converter,
     * so the caller controls the exact bytes and content type. Unlike the JSON-object calls on
     * `api/ef`, this one declares only `url_type` and no `bring_sid` header.
     */
    @Headers("url_type:Trade")
    @POST("api/ef")
    suspend fun submitTradeRequest(@Body json: RequestPayload): EthBaseResult<String>

    /**
     * 订单列表
     */
    @Headers("url_type:Trade")
    @POST("api/ef")
    suspend fun queryOrderList(@Body json: RequestPayload): EthBaseResult<OrderListOuterBean>

    /**
     * 订单列表
     */
    @Headers("url_type:Trade", "bring_sid:true")
    @POST("api/ef")
    suspend fun queryOrderListWithSid(@Body json: JSONObject): EthBaseResult<OrderListOuterBean>

    /**
     * 查询交易费用接口
     */
    @Headers("url_type:Trade", "bring_sid:true")
    @POST("api/ef")
    suspend fun queryTradeCost(@Body json: JSONObject): EthBaseResult<TradeCostResult>

    /**
     * 最大可买接口
     */
    @Headers("url_type:Trade", "bring_sid:true")
    @POST("api/ef")
    suspend fun queryMaxBuy(@Body json: JSONObject): EthBaseResult<MaxBuyResult>

    /**
     * 最大可买接口
     */
    @Headers("url_type:Trade", "bring_sid:true")
    @POST("api/ef")
    suspend fun queryCanMaxBuy(@Body json: JSONObject): EthBaseResult<CanMaxBuyResult>

    /**
     * Another `api/ef` call; the reply is decoded into `OrderTradeResultBean`, and the request
     * itself is indistinguishable from the other trade calls except by its JSON body.
     */
    @Headers("url_type:Trade", "bring_sid:true")
    @POST("api/ef")
    suspend fun queryOrderTradeResult(@Body json: JSONObject): EthBaseResult<OrderTradeResultBean>

    /**
     * An absolute URL on a different service, so this call bypasses the base URL and the
     * header-driven setup; the reply is decoded into `DiscoverNewStockModel`.
     */
    @POST("https://api.brokerage.example:9003/ipo_api/can_apply_chance")
    suspend fun queryCanApplyChance(@Body json: JSONObject): EthBaseResult<DiscoverNewStockModel>

    /**
     * The payload is a list, so the converter must find a JSON array in the reply to decode it
     * into `List<DiscoverHotStockModel>`.
     */
    @POST("https://api.brokerage.example:9001/tuyere/getList")
    suspend fun getTuyereHotStockList(@Body json: JSONObject): EthBaseResult<List<DiscoverHotStockModel>>

    /**
     * This is a trade-path call like the others on `api/ef`, decoded into `EF01110004Data`.
     */
    @Headers("url_type:Trade", "bring_sid:true")
    @POST("api/ef")
    suspend fun queryEf01110004(@Body json: JSONObject): EthBaseResult<EF01110004Data>

    @FormUrlEncoded
    @POST("ethstock-api/optional/v1/get-stock-list")
    suspend fun getStockList(@Field("groupId") groupId: Long?): BaseResult<List<OptionListMainData>>

    /**
     * Every field is non-null here, so all six are always sent. `isDelAction` is written as the
     * text `true` or `false`, which lets one endpoint handle both adding and removing a watch-list
     * entry. The leading slash means this path ignores any path segment in the base URL, unlike
     * `getStockList`.
     */
    @FormUrlEncoded
    @POST("/ethstock-api/optional/v1/add-or-del-stock")
    suspend fun addOrDelStock(
        @Field("assetId") assetId: String,
        @Field("groupDetailId") groupDetailId: String,
        @Field("groupId") groupId: String,
        @Field("isDelAction") isDelAction: Boolean,
        @Field("stockCode") stockCode: String,
        @Field("stockType") stockType: String
    ): BaseResult<OptionSearchModel>

    /**
     * This sits under the same `ethstock-api/optional` prefix but sends a JSON body instead of
     * form fields, and it also decodes into `BaseResult` rather than `EthBaseResult`.
     */
    @POST("ethstock-api/optional/v1/get-stock-time-data-list")
    suspend fun getStockTimeDataList(@Body json: JSONObject): BaseResult<List<OptionListMainData>>

    /**
     * `groupId` is a non-null `String` here, whereas `getStockList` takes a nullable `Long`.
     * Callers therefore pass the group id in different types to these two endpoints.
     */
    @FormUrlEncoded
    @POST("/ethstock-api/optional/v1/hot-recommended")
    suspend fun getHotRecommendedStocks(@Field("groupId") groupId: String): BaseResult<OptionSearchModel>

    /**
     * 今日委托
     */
    @Headers("url_type:Trade", "bring_sid:true")
    @POST("api/ef")
    suspend fun queryTodayCommission(@Body json: JSONObject): EthBaseResult<TodayCommissionBean>

    /**
     * 获取客户经理
     */
    @Headers("url_type:User")
    @POST("/user_api/queryCustomerManagerInfo")
    suspend fun getCustomerManagerInfo(@Body json: JSONObject): EthBaseResult<AccountManagerData>

    /**
     * This is the `api/ef` route to positions, decoded into `StockPositionBean`; the absolute-URL
     * `getStockPosition` above returns a different model.
     */
    @Headers("url_type:Trade", "bring_sid:true")
    @POST("api/ef")
    suspend fun queryStockPosition(@Body json: JSONObject): EthBaseResult<StockPositionBean>

    /**
     * The label-group endpoints are tagged `url_type:Market`. This one returns a single
     * `EtfListBean` for one group, while the next returns the group's assets as a list.
     */
    @Headers("url_type:Market")
    @POST("/label-group/get-group-detail")
    suspend fun getGroupDetail(@Body json: JSONObject): EthBaseResult<EtfListBean>

    /**
     * The reply must carry a JSON array for the converter to decode it into
     * `List<EtfDetailsBean>`.
     */
    @Headers("url_type:Market")
    @POST("/label-group/get-group-label-asset")
    suspend fun getGroupLabelAssets(@Body json: JSONObject): EthBaseResult<List<EtfDetailsBean>>

    /**
     * 获取成交量数据
     */
    @Headers("url_type:Market")
    @POST("/mktinfo_api/get_asset_trade_data")
    suspend fun getAssetTradeData(@Body json: JSONObject): EthBaseResult<TradeVolumeList>

    /**
     * 获取交易权限
     */
    @Headers("url_type:WebCubp")
    @POST("/user_page/trade_permission")
    suspend fun getTradePermission(@Body json: JSONObject): EthBaseResult<TradePermissionBean>

    /**
     * 关闭广告
     */
    @Headers("url_type:User")
    @POST("/common_api/close_ad")
    suspend fun closeAd(@Body json: JSONObject): EthBaseResult<String>

    /**
     * 查询条件委托列表
     */
    @Headers("url_type:Web")
    @POST("/strategy/entrust_list")
    suspend fun getConditionList(@Body json: JSONObject): EthBaseResult<List<ConditionListVo>>

    /**
     * 取消条件策略
     */
    @Headers("url_type:Web")
    @POST("/strategy/cancel_order")
    suspend fun cancelStrategyOrder(@Body json: JSONObject): EthBaseResult<String>

    /**
     * This is a third label-group call on the same `url_type:Market` tag, decoded into one
     * `EtfFontBean`.
     */
    @Headers("url_type:Market")
    @POST("/label-group/get-app-group")
    suspend fun getAppGroups(@Body json: JSONObject): EthBaseResult<EtfFontBean>

    /**
     * 查询是否设置买入提示
     */
    @Headers("url_type:WebCubp")
    @POST("/trade/buy_tips")
    suspend fun checkBuyState(@Body json: JSONObject): EthBaseResult<Boolean>

    /**
     * 查询用户状态（userId）。No caller in the tree names the server path; this one follows the
     * user_api paths used elsewhere in this interface.
     */
    @Headers("url_type:User", "bring_sid:true")
    @POST("/user_api/check_user_status")
    suspend fun checkUserStatus(@Body json: JSONObject): EthBaseResult<Boolean>

    /**
     * 更新买入提示设置
     */
    @Headers("url_type:WebCubp")
    @POST("/trade/update_tips")
    suspend fun updateTips(@Body json: JSONObject): EthBaseResult<Boolean>

    /**
     * 查询是否融资股票
     */
    @Headers("url_type:Market")
    @POST("/mktinfo_api/isMarginStock")
    suspend fun checkMarginStock(@Body json: JSONObject): EthBaseResult<IsMarginBean>

    /**
     * 查询融资融券列表
     */
    @Headers("url_type:Market")
    @POST("/mktinfo_api/margin_stock_list")
    suspend fun getMarginStockList(@Body json: JSONObject): EthBaseResult<ArrayList<MarginListBean>>

    /**
     * The reply is decoded into `AnpanTimeResult`, the same wrapper pattern as the other
     * `mktinfo_api` calls.
     */
    @Headers("url_type:Market")
    @POST("/mktinfo_api/find_is_confidential")
    suspend fun checkIsConfidential(@Body json: JSONObject): EthBaseResult<AnpanTimeResult>

    /**
     * 获取融资融券套餐数据
     */
    @Headers("url_type:WebCubp")
    @POST("/sec_change_api/get_uset_financing_setmeal")
    suspend fun getMarginSetmeal(@Body param: JSONObject): EthBaseResult<MarginSemeal>

    /**
     *  订阅行情
     */
    @Headers("url_type:Market")
    @POST("/mktinfo_api/subscribe")
    suspend fun subscribeMarketData(@Body json: JSONObject): EthBaseResult<String>

    /**
     *  取消行情订阅
     */
    @Headers("url_type:Market")
    @POST("/mktinfo_api/unsubscribe")
    suspend fun unsubscribeMarketData(@Body json: JSONObject): EthBaseResult<String>

    /**
     * 修改用户费率
     */
    @Headers("url_type:WebCubp")
    @POST("/sec_change_api/update_user_rate")
    suspend fun updateUserRate(@Body json: JSONObject): EthBaseResult<String>

    /**
     * 根据资金账号获取子账户
     */
    @Headers("url_type:Web")
    @POST("/storeHouseApi/storeHouseSubAccount/getByFundAccount")
    suspend fun getFundAccountByFund(@Body json: JSONObject): EthBaseResult<FundAccountBean>

    /**
     * 获取打新额度
     */
    @Headers("url_type:Web")
    @POST("/ipo_api/can_ipobook_amount")
    suspend fun getIpoBookAmount(@Body json: JSONObject): EthBaseResult<IPOCountryCountModel>

    /**
     * 获取今天可申购的新股
     */
    @Headers("url_type:Web")
    @POST("/ipo_api/today_can_apply")
    suspend fun getTodayCanApplyIpo(@Body json: JSONObject): EthBaseResult<EthNewStkVo>

    /**
     * 组合数量
     */
    @Headers("url_type:Web")
    @POST("/portfolioApi/portfolioInfo/queryCount")
    suspend fun getCombinationCount(): EthBaseResult<CombinationResult>

    /**
     * 获取调整状态
     */
    @Headers("url_type:User")
    @POST("/user_api/get_adjust_status")
    suspend fun getAdjustStatus(@Body param: JSONObject): EthBaseResult<Int>

    /**
     * 检查APP更新
     */
    @Headers("url_type:User")
    @POST("/common_api/app_update_check")
    suspend fun checkAppUpdate(@Body json: JSONObject): EthBaseResult<EthUpdateInfo>

    /**
     * 同步用户信息接口
     */
    @Headers("url_type:Web")
    @POST("/user_api/getUserInfoLite")
    suspend fun getUserInfoLite(@Body json: JSONObject): EthBaseResult<MeHomeData>

    /**
     * 行情详情
     */
    @Headers("url_type:Market")
    @POST("mktinfo_api/get_quot")
    suspend fun getQuote(@Body json: JSONObject): EthBaseResult<QuoDetailsBean>

    /**
     * 获取股票分价表
     */
    @Headers("url_type:Market")
    @POST("/mktinfo_api/get_price_point_figure")
    suspend fun getPricePointFigure(@Body json: JSONObject): EthBaseResult<List<TradePrice>>

    /**
     * 资产盈亏
     */
    @Headers("url_type:WebCubp")
    @POST("statistical_curve/assets_profit_loss")
    suspend fun getAssetsProfitLoss(@Body json: JSONObject): EthBaseResult<HomeProfitData>

    /**
     * 消息分组（未读消息）
     */
    @Headers("url_type:User")
    @POST("/common_api/get_message_group")
    suspend fun getMessageGroup(@Body json: JSONObject): EthBaseResult<UnReadMessage>

    /**
     * 公告信息
     */
    @Headers("url_type:Market")
    @POST("/mktinfo_api/public_report_info")
    suspend fun getPublicReportInfo(@Body json: JSONObject): EthBaseResult<NoticeBean>

    /**
     * 行业成分股列表
     */
    @Headers("url_type:Market")
    @POST("/mktinfo_api/fetch_ind_stk_list")
    suspend fun fetchIndustryStockList(@Body json: JSONObject): EthBaseResult<IndexBean>

    /**
     * This posts to a `mktinfo_api` path like the other market calls and decodes the reply into
     * `StockUpdateBean`.
     */
    @Headers("url_type:Market")
    @POST("/mktinfo_api/update_stock_list")
    suspend fun updateStockList(@Body json: JSONObject): EthBaseResult<StockUpdateBean>

    /**
     * 公司资料
     */
    @GET("/stkF10V2/stockInfo/allInfo/{symbol}")
    @Headers("url_type:Web")
    suspend fun getStockCompanyInfo(@Path("symbol") symbol: String): EthBaseResult<F10CompanyInfoVo>

    /**
     * 核心指标和主要指标
     */
    @Headers("url_type:Web", "is_body:true")
    @POST("/stkF10V2/hkStkFinFinancialratios/coreIndex")
    suspend fun getHkCoreIndex(@Body json: JSONObject): EthBaseResult<List<F10CoreIndexVO>>

    /**
     * 核心指标和主要指标
     */
    @Headers("url_type:Web", "is_body:true")
    @POST("/stkF10V2/usStkFinFinancialratios/coreIndex")
    suspend fun getUsCoreIndex(@Body json: JSONObject): EthBaseResult<List<F10CoreIndexVO>>

    /**
     * 利润表
     */
    @Headers("url_type:Web", "is_body:true")
    @POST("/stkF10V2/hkStkFinIncome/queryBarGraph")
    suspend fun getHkProfitBarGraph(@Body json: JSONObject): EthBaseResult<List<F10ProfitVO>>

    /**
     * 利润表
     */
    @Headers("url_type:Web", "is_body:true")
    @POST("/stkF10V2/usStkFinIncome/queryBarGraph")
    suspend fun getUsProfitBarGraph(@Body json: JSONObject): EthBaseResult<List<F10ProfitVO>>

    /**
     * 资产负债表
     */
    @Headers("url_type:Web", "is_body:true")
    @POST("/stkF10V2/hkStkFinBalance/queryBarGraph")
    suspend fun getHkAssetsDebtBarGraph(@Body json: JSONObject): EthBaseResult<List<F10AssetsDebtVO>>

    /**
     * 资产负债表
     */
    @Headers("url_type:Web", "is_body:true")
    @POST("/stkF10V2/usStkFinBalance/queryBarGraph")
    suspend fun getUsAssetsDebtBarGraph(@Body json: JSONObject): EthBaseResult<List<F10AssetsDebtVO>>

    /**
     * 现金流量
     */
    @Headers("url_type:Web", "is_body:true")
    @POST("/stkF10V2/hkStkFinCashflow/queryBarGraph")
    suspend fun getHkCashFlowBarGraph(@Body json: JSONObject): EthBaseResult<List<F10CashFlowVO>>

    /**
     * 现金流量
     */
    @Headers("url_type:Web", "is_body:true")
    @POST("/stkF10V2/usStkFinCashflow/queryBarGraph")
    suspend fun getUsCashFlowBarGraph(@Body json: JSONObject): EthBaseResult<List<F10CashFlowVO>>

    /**
     * 成交信息
     */
    @Headers("url_type:Web", "is_body:true")
    @POST("/stkF10V2/usStkTurnoverInfo/queryList")
    suspend fun getUsTurnoverInfoList(@Body json: JSONObject): EthBaseResult<List<TurnOverInfo>>

    /**
     * 成交信息
     */
    @Headers("url_type:Web", "is_body:true")
    @POST("/stkF10V2/hkStkTurnoverInfo/queryList")
    suspend fun getHkTurnoverInfoList(@Body json: JSONObject): EthBaseResult<List<TurnOverInfo>>

    /**
     * 相关新闻
     */
    @Headers("url_type:Market")
    @POST("/mktinfo_api/asset_news")
    suspend fun getAssetNews(@Body json: JSONObject): EthBaseResult<List<NewsBean>>

    /**
     * This uses an absolute URL with a form body. A null `moneyType` is left out of the form
     * entirely rather than sent as an empty value, and the reply uses the `BaseResult` wrapper.
     */
    @FormUrlEncoded
    @POST("https://api.brokerage.example:8083/ethstock-api/home/v1/stock-position")
    suspend fun getHomeStockPosition(@Field("moneyType") moneyType: Int?): BaseResult<StockItemData>

    /**
     * All three fields are nullable, and Retrofit drops each one whose value is null. For example,
     * with only `positionGroup = 2` set, the body is just `positionGroup=2`, and with all three
     * null the form is empty. This form-encoded, absolute-URL call differs from the relative
     * JSON-body `findAdLink` below, which returns a single `EthAdTradeTabVo` rather than a list.
     */
    @FormUrlEncoded
    @POST("https://api.brokerage.example:9003/ad_api/findAdLinks")
    suspend fun findAdLinks(
        @Field("sessionId") sessionId: String?,
        @Field("requestSrc") requestSrc: String?,
        @Field("positionGroup") positionGroup: Int?
    ): EthBaseResult<List<DiscoverBannerModel>>

    /**
     * 获取广告链接
     */
    @Headers("url_type:User")
    @POST("/common_api/find_ad_link")
    suspend fun findAdLink(@Body json: JSONObject): EthBaseResult<EthAdTradeTabVo>

    /**
     * 热门新闻
     */
    @POST("https://api.brokerage.example:9001/mktinfo_api/hot_news")
    suspend fun getHotNews(@Body json: JSONObject): EthBaseResult<DiscoverHotNewsModel>

}
