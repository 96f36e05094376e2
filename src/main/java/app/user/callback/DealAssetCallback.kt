/*
 * Handles the asset-detail response for DealPresenterHelp, one of the callbacks whose results the
 * presenter gathers through tryComplete. The presenter's assetLoaded flag is claimed with
 * compareAndSet, so only the first of onError or onSuccess records its outcome and calls
 * tryComplete; later calls are ignored.
 */
package app.user.callback

import app.callback2.ApiCallback
import app.model.PageIndex
import app.ui.EventBusUtils
import com.braritor.litecommonlib.http.databean.DealAssetDetailModel
import com.braritor.litecommonlib.http.databean.DealModel
import com.braritor.liteusermodule.user.DealPresenterHelp
import com.valbetor.common.base.BaseApplication

internal class DealAssetCallback(private val presenter: DealPresenterHelp) :
    ApiCallback<DealAssetDetailModel>() {

    override fun onError(code: String, msg: String?) {
        super.onError(code, msg)
        // Code 1006 reports an invalid login session
        if (presenter.refreshing && !code.isNullOrBlank() && code.equals("1006")) {
            BaseApplication.getInstance().showSessionInvalidLoginDialog(msg)
        }
        // An error still claims the flag, so tryComplete is not held back by this request.
        if (presenter.assetLoaded.compareAndSet(false, true)) {
            presenter.tryComplete()
        }
    }

    override fun onSuccess(dealAssetDetailModel: DealAssetDetailModel?) {
        super.onSuccess(dealAssetDetailModel)
        if (presenter.assetLoaded.compareAndSet(false, true)) {
            // Asset and gain entries, with type 1 and 2, are created only for a non-empty data
            // list; for a null or empty response both keep their previous values and tryComplete
            // still runs.
            if ((dealAssetDetailModel?.data?.isNotEmpty()) == true) {
                presenter.assetDetail = DealModel()
                presenter.assetDetail?.type = 1
                presenter.assetDetail?.allAssetModel = dealAssetDetailModel
                presenter.gainDeal = DealModel()
                presenter.gainDeal?.type = 2
                presenter.gainDeal?.assetDetailModel = dealAssetDetailModel
            }
            presenter.tryComplete()
        }
    }

    override fun onCancel() {
        EventBusUtils.postSticky(PageIndex())
    }

    override fun onFinish() {
        presenter.completeListener?.onDealError()
    }

    override fun isCancelled(): Boolean {
        presenter.refreshLayout?.d()
        return true
    }
}
