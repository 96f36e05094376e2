/*
 * Sends the Stock Connect detail reply to the HsgtDetailLoader parser. Parse or display exceptions
 * become error -1 with a null message, and server errors pass on their code and message.
 */
package app.quote.market;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

public class HsgtDetailCallback extends HttpResponseListener<String> {

    public final HsgtDetailLoader owner;

    public HsgtDetailCallback(HsgtDetailLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String response) {
        try {
            // The parser itself reports non-zero response codes. This catch only sees thrown
            // exceptions.
            HsgtDetailLoader.handleHsgtResponse(owner, response);
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike the other callbacks in this package, a local failure here sends a null
            // message rather than an empty string.
            HsgtDetailLoader.getPresenter(owner).showError(-1, null);
        }
    }

    @Override
    public void onErrorCode(ApiException e) {
        HsgtDetailLoader.getPresenter(owner).showError(e.getCode(), e.getDisplayMessage());
    }

}
