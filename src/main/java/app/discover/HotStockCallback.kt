/*
 * Handles the hot stock list reply. Only the first reply, success or error, flips secondLoaded and
 * calls dispatchResult.
 */
package app.discover

import app.callback2.ApiCallback
import com.braritor.litecommonlib.http.databean.DiscoverHotStockModel
import com.braritor.litecommonlib.http.databean.DiscoverModel
import com.braritor.litehomemodule.util.DiscoverPresenterHelp

class HotStockCallback (private val helper: DiscoverPresenterHelp) : ApiCallback<List<DiscoverHotStockModel>>() {

        override fun onError(code: String, msg: String?) {
            super.onError(code, msg)
            // An error still sets the flag and dispatches, so this load counts as finished without
            // data.
            if (helper.secondLoaded.compareAndSet(false, true)) helper.dispatchResult()
        }

        override fun onSuccess(data: List<DiscoverHotStockModel>?) {
            super.onSuccess(data)
            if (helper.secondLoaded.compareAndSet(false, true)) {
                // Only a non-empty list creates secondModel with type 3; a null or empty list
                // leaves secondModel untouched.
                if (!data.isNullOrEmpty()) {
                    helper.secondModel = DiscoverModel()
                    helper.secondModel?.type = 3
                    helper.secondModel?.hotStockList = data
                }
                helper.dispatchResult()
            }
        }
    }
