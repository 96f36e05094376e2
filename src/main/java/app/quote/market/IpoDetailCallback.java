/*
 * Routes the lite IPO-detail reply to the IpoCallback weakly held by IpoDetailPresenter: showIpo
 * on success, onIpoEmpty on an API error. Nothing is shown once the view has been collected, and
 * exceptions thrown from showIpo are printed and swallowed.
 */
package app.quote.market;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.vo.IpoVO;

public class IpoDetailCallback extends HttpResponseListener<IpoVO> {
    public final IpoDetailPresenter presenter;

    public IpoDetailCallback(IpoDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(IpoVO data) {
        try {
            if (presenter.viewRef.get() != null) {
                presenter.viewRef.get().showIpo(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorCode(ApiException e) {
        if (presenter.viewRef.get() != null) {
            presenter.viewRef.get().onIpoEmpty();
        }
    }
}
