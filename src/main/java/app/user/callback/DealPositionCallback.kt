/*
 * Handles the position response for DealPresenterHelp, claiming the presenter's gainLoaded flag
 * with compareAndSet so only the first error or success result stores a value and calls
 * tryComplete.
 */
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
        // An error still claims the flag, so tryComplete is not held back by this request.
        if (presenter.gainLoaded.compareAndSet(false, true)) {
            presenter.tryComplete()
        }
    }

    override fun onSuccess(dealPositionModel: DealPositionModel?) {
        super.onSuccess(dealPositionModel)
        if (presenter.gainLoaded.compareAndSet(false, true)) {
            // A null response is stored as is, replacing any earlier positionModel.
            presenter.positionModel = dealPositionModel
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
