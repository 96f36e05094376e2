package app.user.callback

import app.callback2.ApiCallback
import app.model.PageIndex
import app.ui.EventBusUtils
import com.braritor.litecommonlib.http.databean.DealGainModel
import com.braritor.liteusermodule.user.DealPresenterHelp

internal class DealGainCallback(private val presenter: DealPresenterHelp) :
    ApiCallback<DealGainModel>() {

    override fun onError(code: String, msg: String?) {
        super.onError(code, msg)
        // Only the first callback to flip this flag reports completion. Any later error or success
        // is ignored.
        if (presenter.getPositionLoaded().compareAndSet(false, true)) {
            presenter.triggerTryComplete()
        }
    }

    override fun onSuccess(dealGainModel: DealGainModel?) {
        super.onSuccess(dealGainModel)
        if (presenter.getPositionLoaded().compareAndSet(false, true)) {
            // A null model keeps whatever gain model was set before, and completion still fires.
            dealGainModel?.let {
                presenter.setGainModel(it)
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

    override fun isCancelled(): Boolean {
        presenter.getRefreshLayout()?.d()
        return true
    }
}
