/*
 * Forwards a string reply to the presenter's CancelView: showSuccess gets the raw reply, and
 * showError gets the exception's display message. ConditionPresenter.loadEntrusts posts with this
 * listener.
 */
package app.trade.order;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

public class CancelResultListener extends HttpResponseListener<String> {

    public final ConditionPresenter presenter;

    public CancelResultListener(ConditionPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String successed) {

        ConditionPresenter.getView(presenter).showSuccess(successed);

    }

    @Override
    public void onErrorCode(ApiException e) {

        ConditionPresenter.getView(presenter).showError(e.getDisplayMessage());
    }
}
