/*
 * Declares the suspend POST calls a Retrofit client uses to read and change a user's watchlist
 * groups and stocks on the server. Every call but getGroupStockCount sends a fastjson JSONObject
 * as the request body, so callers build the field names themselves and nothing checks them at
 * compile time. Each call returns a BaseResult holding a typed model, a list of stocks or a plain
 * String. Being suspend functions, they can only be called from a coroutine or another suspend
 * function.
 */
package app.quotes.optional.group.api

import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.http.databean.BaseResult
import com.braritor.quotes.optional.model.OptionalGroup
import com.braritor.quotes.optional.model.OptionalGroupAddResult
import com.braritor.quotes.optional.model.OptionalStock
import com.braritor.quotes.optional.model.Optionals
import com.braritor.quotes.optional.model.StockInGroup
import com.braritor.quotes.optional.model.SycnOptionalGroupSize
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit builds the implementation from these annotations; each path is joined to the client's
 * base URL. getGroupStockCount is the only call with no body parameter, so it sends its POST with
 * no body.
 */
interface OptionalApi {

    /**
     * 查询自选股组
     */
    @POST("/ethstock-api/optional/v1/get-user-stock-list")
    suspend fun getUserStockList(@Body content: JSONObject) : BaseResult<Optionals>

    /**
     * 删除自选股
     */
    @POST("/ethstock-api/optional/v1/del-one-or-all-group-stock")
    suspend fun deleteStocks(@Body content: JSONObject) : BaseResult<String>

    /**
     * 修改分组
     */
    @POST("/ethstock-api/optional/v1/modify-group")
    suspend fun modifyGroup(@Body content: JSONObject) : BaseResult<String>

    /**
     * 删除分组
     */
    @POST("/ethstock-api/optional/v1/del-group")
    suspend fun deleteGroup(@Body content: JSONObject) : BaseResult<String>

    /**
     * 加入自选其它股组
     */
    @POST("/ethstock-api/optional/v1/add-other-group")
    suspend fun addOtherGroup(@Body content: JSONObject) : BaseResult<String>

    /**
     * 查询该股所在的组
     */
    @POST("/ethstock-api/optional/v1/query-stock-in-group")
    suspend fun queryStockInGroup(@Body content: JSONObject) : BaseResult<StockInGroup>

    /**
     * 查询分组中的自选股数量
     */
    @POST("/ethstock-api/optional/v1/get-group-stock-count")
    suspend fun getGroupStockCount() : BaseResult<SycnOptionalGroupSize>

    /**
     * 查询分组信息
     */
    @POST("/ethstock-api/optional/v1/get-group-info")
    suspend fun getGroupInfo(@Body content: JSONObject) : BaseResult<OptionalGroup>

    /**
     * 保存排序
     */
    @POST("/ethstock-api/optional/v1/change-sort-index")
    suspend fun changeSortIndex(@Body content: JSONObject) : BaseResult<String>


    /**
     * 查询自选股的行情数据
     */
    @POST("/ethstock-api/optional/v1/get-stock-quot-data")
    suspend fun getStockQuotData(@Body content: JSONObject) : BaseResult<List<OptionalStock>>


    /**
     * 创建自选股组
     */
    @POST("/ethstock-api/optional/v1/create-user-group")
    suspend fun createUserGroup(@Body content: JSONObject) : BaseResult<OptionalGroupAddResult>

    /**
     * 同步用户分组信息
     */
    @POST("/ethstock-api/optional/v1/upload-group-info")
    suspend fun uploadGroupInfo(@Body content: JSONObject) : BaseResult<String>

}
