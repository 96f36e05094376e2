package app.user.callback

import app.callback2.ApiCallback
import app.model.PageIndex
import app.ui.EventBusUtils
import com.braritor.litecommonlib.http.databean.DealPositionModel
import com.braritor.liteusermodule.user.DealPresenterHelp

internal class DealPositionCallback(private val presenter: DealPresenterHelp) :
    ApiCallback<DealPositionModel>() {

    override fun onError(code: String, msg: String?) {
        super.onError(code, msg)
        // The first result to flip this flag reports completion, so a later error or success
        // cannot trigger it again.
        if (presenter.getGainLoaded().compareAndSet(false, true)) {
            presenter.triggerTryComplete()
        }
    }

    override fun onSuccess(dealPositionModel: DealPositionModel?) {
        super.onSuccess(dealPositionModel)
        if (presenter.getGainLoaded().compareAndSet(false, true)) {
            // The model is stored even when null.
            presenter.setPositionModel(dealPositionModel)
            presenter.triggerTryComplete()
        }
    }

    override fun onCancel() {
        EventBusUtils.postSticky(PageIndex())
    }

    override fun onFinish() {
        presenter.getCompleteListener()?.onDealError()
    }

    override fun isCancelled(): Boolean {
        presenter.getRefreshLayout()?.d()
        return true
    }
}
