package app.quote.market;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

/**
 * Passes the response of one request to IndexDataPresenter; errors go to its listener.
 */
public class IndexedResponseListener extends HttpResponseListener<String> {

    public final IndexDataPresenter presenter;
    /**
     * Tags which request this response answers, so handleResponse can route replies from several
     * requests sharing one presenter.
     */
    public final int requestId;

    public IndexedResponseListener(IndexDataPresenter p, int id) {
        this.presenter = p;
        this.requestId = id;
    }

    @Override
    public void onErrorCode(ApiException e) {
        // Errors do not carry requestId; the listener gets only the code and display message.
        IndexDataPresenter.getListener(presenter).showError(e.getCode(), e.getDisplayMessage());
    }

    @Override
    public void onSuccess(String data) {
        IndexDataPresenter.handleResponse(presenter, requestId, data);
    }
}
