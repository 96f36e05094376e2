/*
 * Handles the new stock reply. The first reply, success or error, flips thirdLoaded and calls
 * dispatchResult, and non-null data is stored as stockModel.newStockModel.
 */
package app.discover

import app.callback2.ApiCallback
import com.braritor.litecommonlib.http.databean.DiscoverModel
import com.braritor.litecommonlib.http.databean.DiscoverNewStockModel
import com.braritor.litehomemodule.util.DiscoverPresenterHelp

class NewStockCallback (private val helper: DiscoverPresenterHelp) : ApiCallback<DiscoverNewStockModel>() {

        override fun onError(code: String, msg: String?) {
            super.onError(code, msg)
            if (helper.thirdLoaded.compareAndSet(false, true)) helper.dispatchResult()
        }

        override fun onSuccess(data: DiscoverNewStockModel?) {
            super.onSuccess(data)
            if (helper.thirdLoaded.compareAndSet(false, true)) {
                if (data != null) {
                    // Creating stockModel only when it is absent keeps an ipoCountModel already
                    // set by IpoCountCallback. Both callbacks set type 4, so the order of replies
                    // does not change the type.
                    if (helper.stockModel == null) helper.stockModel = DiscoverModel()
                    helper.stockModel?.type = 4
                    helper.stockModel?.newStockModel = data
                }
                helper.dispatchResult()
            }
        }
    }
