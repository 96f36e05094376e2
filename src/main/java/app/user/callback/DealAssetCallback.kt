package app.user.callback

import app.callback2.ApiCallback
import app.model.PageIndex
import app.ui.EventBusUtils
import com.braritor.litecommonlib.http.databean.DealAssetDetailModel
import com.braritor.litecommonlib.http.databean.DealModel
import com.braritor.liteusermodule.user.DealPresenterHelp
import com.valbetor.common.base.BaseApplication

/**
 * Fills the asset and gain deal models for the presenter. Each loaded flag is set at most once, so
 * completion is reported once per load.
 */
internal class DealAssetCallback(private val presenter: DealPresenterHelp) :
    ApiCallback<DealAssetDetailModel>() {

    override fun onError(code: String, msg: String?) {
        super.onError(code, msg)
        // Code 1006 reports an invalid login session
        if (presenter.isRefreshing() && !code.isNullOrBlank() && code.equals("1006")) {
            BaseApplication.getInstance().showSessionInvalidLoginDialog(msg)
        }
        // Only the first of error or success flips the flag and reports completion. A later
        // callback does nothing here.
        if (presenter.getAssetLoaded().compareAndSet(false, true)) {
            presenter.triggerTryComplete()
        }
    }

    override fun onSuccess(dealAssetDetailModel: DealAssetDetailModel?) {
        super.onSuccess(dealAssetDetailModel)
        if (presenter.getAssetLoaded().compareAndSet(false, true)) {
            // Null or empty data leaves both models unchanged, but completion is still reported.
            if ((dealAssetDetailModel?.data?.isNotEmpty()) == true) {
                presenter.setAssetDetail(DealModel())
                presenter.getAssetDetail()?.type = 1
                presenter.getAssetDetail()?.allAssetModel = dealAssetDetailModel
                presenter.setGainDeal(DealModel())
                presenter.getGainDeal()?.type = 2
                presenter.getGainDeal()?.assetDetailModel = dealAssetDetailModel
            }
            presenter.triggerTryComplete()
        }
    }

    override fun onCancel() {
        EventBusUtils.postSticky(PageIndex())
    }

    override fun onFinish() {
        presenter.getCompleteListener()?.onDealError()
    }

    /**
     * Always reports cancelled, after calling d() on the refresh layout when one exists.
     */
    override fun isCancelled(): Boolean {
        presenter.getRefreshLayout()?.d()
        return true
    }
}
