/*
 * Delivers the derivative-list HTTP result to the view held weakly by a DerivativeListRequester.
 * Both paths first call onEmpty to end the loading state, then either setData or onError. If the
 * view has already been collected, the result is dropped.
 */
package app.quote.market;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.android.valbetor.main.market.root.model.TurboVo;

public class DerivativeListCallback extends HttpResponseListener<TurboVo> {
    public final DerivativeListRequester presenter;

    public DerivativeListCallback(DerivativeListRequester presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(TurboVo data) {
        // Exceptions thrown by the view while taking the data are printed and swallowed.
        try {
            if (presenter.viewRef.get() != null) {
                presenter.viewRef.get().onEmpty();
                presenter.viewRef.get().setData(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorCode(ApiException e) {
        if (presenter.viewRef.get() != null) {
            presenter.viewRef.get().onEmpty();
            presenter.viewRef.get().onError(e.getDisplayMessage());
        }
    }
}
