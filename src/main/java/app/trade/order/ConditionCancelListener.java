/*
 * Reports the result of cancelling one condition order to the presenter's CancelView. It keeps the
 * cancelled ConditionListVo so that success can pass that item's asset id along with the reply.
 */
package app.trade.order;

import com.braritor.litecommonlib.http.databean.ConditionListVo;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

public class ConditionCancelListener extends HttpResponseListener<String> {

    public final ConditionPresenter presenter;

    public final ConditionListVo condition;

    /**
     * ConditionPresenter.cancelOrder builds one per request, so each listener holds the item it
     * cancels.
     */
    public ConditionCancelListener(ConditionPresenter presenter, ConditionListVo condition){
        this.presenter = presenter;
        this.condition = condition;
    }

    @Override
    public void onSuccess(String result) {

        ConditionPresenter.getView(presenter).showCancelResult(result, condition.getAssetId());

    }

    @Override
    public void onErrorCode(ApiException e) {

        ConditionPresenter.getView(presenter).showError(e.getDisplayMessage());

    }
}
