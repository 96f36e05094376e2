/*
 * Handles the gain response for DealPresenterHelp, claiming the presenter's positionLoaded flag
 * with compareAndSet so only the first error or success result counts and calls tryComplete.
 */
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
        // An error still claims the flag, so tryComplete is not held back by this request.
        if (presenter.positionLoaded.compareAndSet(false, true)) {
            presenter.tryComplete()
        }
    }

    override fun onSuccess(dealGainModel: DealGainModel?) {
        super.onSuccess(dealGainModel)
        if (presenter.positionLoaded.compareAndSet(false, true)) {
            // A null model leaves gainModel unchanged; tryComplete runs either way.
            dealGainModel?.let {
                presenter.gainModel = it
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
