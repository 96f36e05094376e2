/*
 * Handles the banner reply for the discover loader. The first reply, success or error, sets
 * firstLoaded and calls dispatchResult.
 */
package app.discover

import app.callback2.ApiCallback
import com.braritor.litecommonlib.http.databean.DiscoverBannerModel
import com.braritor.litecommonlib.http.databean.DiscoverModel
import com.braritor.litehomemodule.util.DiscoverPresenterHelp

class BannerCallback (private val helper: DiscoverPresenterHelp) : ApiCallback<List<DiscoverBannerModel>>() {

        override fun onError(code: String, msg: String?) {
            super.onError(code, msg)
            if (helper.firstLoaded.compareAndSet(false, true)) helper.dispatchResult()
        }

        override fun onSuccess(data: List<DiscoverBannerModel>?) {
            super.onSuccess(data)
            // compareAndSet(false, true) succeeds only while the flag is still false, so a later
            // reply neither overwrites data nor dispatches again.
            if (helper.firstLoaded.compareAndSet(false, true)) {
                // A null or empty list leaves firstModel unchanged, but dispatch still runs.
                if (!data.isNullOrEmpty()) {
                    helper.firstModel = DiscoverModel()
                    helper.firstModel?.type = 2
                    helper.firstModel?.bannerList = data
                }
                helper.dispatchResult()
            }
        }
    }
