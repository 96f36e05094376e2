/*
 * Packages the group stock-count call as a no-argument suspend function, so callers can pass it
 * wherever a request lambda returning BaseResult is expected.
 */
package app.optional.group

import com.braritor.litecommonlib.http.EthHttpUtils
import com.braritor.litecommonlib.http.databean.BaseResult
import com.braritor.quotes.optional.model.SycnOptionalGroupSize
import app.quotes.optional.group.api.OptionalApi

class FetchGroupSizeRequest : suspend () -> BaseResult<SycnOptionalGroupSize> {

    override suspend operator fun invoke(): BaseResult<SycnOptionalGroupSize> = EthHttpUtils.get(OptionalApi::class.java).getGroupStockCount()
}
