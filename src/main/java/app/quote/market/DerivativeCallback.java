/*
 * Turns the derivative list reply into presenter calls for a DerivativeListLoader: a usable
 * payload is shown, and anything else becomes a turbo error with a message.
 */
package app.quote.market;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.android.valbetor.main.market.root.model.TurboVo;

public class DerivativeCallback extends HttpResponseListener<TurboVo> {

    public final DerivativeListLoader owner;

    public DerivativeCallback(DerivativeListLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(TurboVo response) {
        try {
            // Both a null response and a response without a derivative payload go to the error
            // view with an empty message, so showDerivatives never receives null.
            if (null == response || null == response.getDerivative()) {
                DerivativeListLoader.getPresenter(owner).showTurboError("");
            } else {
                DerivativeListLoader.getPresenter(owner).showDerivatives(response.getDerivative());
            }
        } catch (Exception e) {
            // handleException turns whatever was thrown, including exceptions from the presenter
            // calls above, into an exception whose message is shown to the user.
            e = ApiException.handleException(e);
            DerivativeListLoader.getPresenter(owner).showTurboError(e.getMessage());
        }

    }

    @Override
    public void onErrorCode(ApiException e) {
        // Server error codes show only the display message; the numeric code is not passed on.
        DerivativeListLoader.getPresenter(owner).showTurboError(e.getDisplayMessage());
    }
}
