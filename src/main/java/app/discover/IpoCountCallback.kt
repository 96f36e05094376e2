/*
 * Handles the IPO count reply. The first reply flips fifthLoaded and calls dispatchResult, and
 * non-null data goes into the helper's stockModel.
 */
package app.discover

import app.callback2.ApiCallback
import com.braritor.litecommonlib.http.databean.DiscoverModel
import com.braritor.litecommonlib.http.databean.IPOCountryCountModel
import com.braritor.litehomemodule.util.DiscoverPresenterHelp

class IpoCountCallback (private val helper: DiscoverPresenterHelp) : ApiCallback<IPOCountryCountModel>() {

        override fun onError(code: String, msg: String?) {
            super.onError(code, msg)
            if (helper.fifthLoaded.compareAndSet(false, true)) helper.dispatchResult()
        }

        override fun onSuccess(data: IPOCountryCountModel?) {
            super.onSuccess(data)
            if (helper.fifthLoaded.compareAndSet(false, true)) {
                if (data != null) {
                    // stockModel is shared with NewStockCallback. Whichever reply comes first
                    // creates it, and the other only adds its own field, so both land on one type
                    // 4 model.
                    if (helper.stockModel == null) helper.stockModel = DiscoverModel()
                    helper.stockModel?.type = 4
                    helper.stockModel?.ipoCountModel = data
                }
                helper.dispatchResult()
            }
        }
    }
