/*
 * Routes the submitted-IPO list reply to IpoSubmittedPresent.handleSubmittedResponse. A transport
 * error becomes the generic load-error string. An exception thrown while handling becomes the
 * message from ApiException.handleException.
 */
package app.ipo.detail;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.R;

public class IpoListResponseListener extends HttpResponseListener<String> {
    
    public final IpoSubmittedPresent presenter;

    public IpoListResponseListener(IpoSubmittedPresent presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onErrorCode(ApiException e) {
        IpoSubmittedPresent.getView(presenter).onError(IpoSubmittedPresent.getContext(presenter).getString(R.string.ipo_load_error));
    }

    @Override
    public void onSuccess(String response) {
        try {
            // Parsing and the view updates for a success happen inside the presenter.
            IpoSubmittedPresent.handleSubmittedResponse(presenter, response);
        } catch (Exception e) {
            Exception ipoException = ApiException.handleException(e);
            IpoSubmittedPresent.getView(presenter).onError(ipoException.getMessage());
        }
    }
}
