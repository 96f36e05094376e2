/*
 * Receives the reply to IpoCanPurchasePresent.loadCanPurchase and hands the body to the
 * presenter's parser. Failures reach the view's onError.
 */
package app.ipo.detail;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.R;

import app.ui.LogUtil;

public class IpoCanPurchaseListener extends HttpResponseListener<String> {
    public final IpoCanPurchasePresent presenter;

    public IpoCanPurchaseListener(IpoCanPurchasePresent present) {
        this.presenter = present;
    }


    @Override
    public void onErrorCode(ApiException apiException) {

        // The transport error detail is only logged, under the presenter's tag. The view gets the
        // generic load-error text.
        LogUtil.printLongAtLevel2(presenter.tag, apiException.getMessage());
        IpoCanPurchasePresent.getView(presenter).onError(IpoCanPurchasePresent.getContext(presenter).getString(R.string.ipo_load_error));
    }

    @Override
    public void onSuccess(String body) {
        try {
            IpoCanPurchasePresent.handleResponse(presenter, body);

        } catch (Exception ex) {
            // Catches exceptions thrown while parsing and by the view's own callbacks, and shows
            // the message from ApiException.handleException.
            ex = ApiException.handleException(ex);
            IpoCanPurchasePresent.getView(presenter).onError(ex.getMessage());
        }
    }
}
