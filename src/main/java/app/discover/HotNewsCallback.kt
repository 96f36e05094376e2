/*
 * Records the hot news reply in the helper. The first reply sets fourthLoaded and calls
 * dispatchResult. On success it stores data as hotNews, even when data is null; an error
 * dispatches without storing anything.
 */
package app.discover

import app.callback2.ApiCallback
import com.braritor.litecommonlib.http.databean.DiscoverHotNewsModel
import com.braritor.litehomemodule.util.DiscoverPresenterHelp

class HotNewsCallback (private val helper: DiscoverPresenterHelp) : ApiCallback<DiscoverHotNewsModel>() {

        override fun onError(code: String, msg: String?) {
            super.onError(code, msg)
            if (helper.fourthLoaded.compareAndSet(false, true)) helper.dispatchResult()
        }

        override fun onSuccess(data: DiscoverHotNewsModel?) {
            super.onSuccess(data)
            if (helper.fourthLoaded.compareAndSet(false, true)) {
                helper.hotNews = data
                helper.dispatchResult()
            }
        }
    }
